/*
 * Three-argument Kotlin function object that receives decrypted credentials and starts an
 * activities load for a fixed date range. The presenter and both dates are captured at
 * construction. invoke casts its arguments to String and delegates to onCredentials, then returns
 * Unit.
 */
package app.loyalty.miles.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Date;

final class DateRangeCallback extends Lambda implements Function3 {
    final Date startDate;
    final Date endDate;
    final MilesPresenter presenter;

    DateRangeCallback(Date startDate, Date endDate, MilesPresenter presenter) {
        // The arity of 3 given to Lambda matches the three-parameter invoke.
        super(3);
        this.startDate = startDate;
        this.endDate = endDate;
        this.presenter = presenter;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        // A non-String argument fails here with ClassCastException.
        onCredentials((String) p1, (String) p2, (String) p3);
        return Unit.INSTANCE;
    }

    /**
     * A null userName or password throws from the Kotlin check. The dates are checked as well
     * before loadActivities receives them, start first and end second.
     */
    public final void onCredentials(String userName, String password, String confirmPassword) {
        Intrinsics.checkParameterIsNotNull(userName, "userName");
        Intrinsics.checkParameterIsNotNull(password, "password");
        MilesPresenter presenter = this.presenter;
        Date startDate = this.startDate;
        Intrinsics.checkExpressionValueIsNotNull(startDate, "startDate");
        Date endDate = this.endDate;
        Intrinsics.checkExpressionValueIsNotNull(endDate, "endDate");
        presenter.loadActivities(userName, password, startDate, endDate);
    }
}
