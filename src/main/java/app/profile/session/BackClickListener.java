package app.profile.session;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Runs the login step that follows once the profiles are stored under DB_USERPROFILES. */
final class BackClickListener implements Function0<Unit> {
    final ProfileObjectsHandler handler;

    BackClickListener(ProfileObjectsHandler handler) {
        this.handler = handler;
    }

    @Override
    public Unit invoke() {
        handler.onComplete.invoke();
        return Unit.INSTANCE;
    }
}
