/*
 * Builds the user-state stream that ForgotPasswordPresenter subscribes with, chaining
 * ToUserStateMapper and UserStateEquality over an event stream; INSTANCE is shared, so every
 * subscriber gets the same transformation.
 */
package app.forgotpassword.state;

import app.booking.state.UserState;
import app.state.AppEvent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import k.d.q;

final class UserStateStream extends Lambda<q<UserState>> implements Function1<q<AppEvent>, q<UserState>> {
    public static final UserStateStream INSTANCE = new UserStateStream();

    // Selects the user state and drops unchanged values
    @Override
    public final q<UserState> invoke(q<AppEvent> observable) {
        Intrinsics.checkParameterIsNotNull(observable, "it");
        return observable.a(ToUserStateMapper.INSTANCE).b(UserStateEquality.INSTANCE);
    }

    UserStateStream() {
        super(1);
    }
}
