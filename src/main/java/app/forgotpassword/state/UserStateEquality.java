/*
 * Two-argument equality that UserStateStream uses to decide whether consecutive user states
 * repeat.
 */
package app.forgotpassword.state;

import app.booking.state.UserState;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class UserStateEquality extends Lambda implements Function2 {
    public static final UserStateEquality INSTANCE = new UserStateEquality();

    // Null-safe equality, used to skip repeated user states
    public final boolean areUsersEqual(UserState userState, UserState userState2) {
        // Two nulls count as equal, null against a non-null state counts as different, and
        // otherwise UserState equality decides.
        return userState != null ? Intrinsics.areEqual(userState, userState2) : userState2 == null;
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return areUsersEqual((UserState) o, (UserState) o1);
    }

    UserStateEquality() {
        super(2);
    }
}
