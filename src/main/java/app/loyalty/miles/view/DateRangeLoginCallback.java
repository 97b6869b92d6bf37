/*
 * Credential callback that ExpiringMilesClickListener builds. When credentials arrive it loads
 * activities between the two dates that listener computed, and it reaches the presenter through
 * the listener's own field.
 */
package app.loyalty.miles.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Date;

final class DateRangeLoginCallback extends Lambda implements Function3 {
    final ExpiringMilesClickListener listener;
    final Date startDate;
    final Date endDate;

    DateRangeLoginCallback(ExpiringMilesClickListener listener, Date startDate, Date endDate) {
        super(3);
        this.listener = listener;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        // Each argument is cast to String, so a value of another type throws ClassCastException
        // before any load starts.
        onCredentials((String) p1, (String) p2, (String) p3);
        return Unit.INSTANCE;
    }

    public final void onCredentials(String userName, String password, String confirmPassword) {
        Intrinsics.checkParameterIsNotNull(userName, "userName");
        Intrinsics.checkParameterIsNotNull(password, "password");
        // The dates are not null-checked here, unlike in DateRangeCallback; they go to
        // loadActivities exactly as captured.
        this.listener.presenter.loadActivities(userName, password, this.startDate, this.endDate);
    }
}
