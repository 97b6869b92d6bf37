/*
 * Function that pulls the user state out of an app event; the single shared INSTANCE is what
 * UserStateStream maps every event through before repeats are filtered.
 */
package app.forgotpassword.state;

import app.booking.state.UserState;
import app.state.AppEvent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ToUserStateMapper extends Lambda<UserState> implements Function1<AppEvent, UserState> {
    public static final ToUserStateMapper INSTANCE = new ToUserStateMapper();

    @Override
    public final UserState invoke(AppEvent appEvent) {
        Intrinsics.checkParameterIsNotNull(appEvent, "it");
        return appEvent.getUserState();
    }

    ToUserStateMapper() {
        super(1);
    }
}
