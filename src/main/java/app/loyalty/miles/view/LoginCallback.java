/*
 * Credentials callback that VouchersPresenter.loadVouchers passes in. Given a user name and
 * password, it asks the presenter's vouchers service to fetch vouchers and passes a
 * VouchersResultCallback that reaches the presenter back through this object.
 */
package app.loyalty.miles.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class LoginCallback extends Lambda implements Function3 {
    final VouchersPresenter presenter;

    LoginCallback(VouchersPresenter presenter) {
        super(3);
        this.presenter = presenter;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        onCredentials((String) p1, (String) p2, (String) p3);
        return Unit.INSTANCE;
    }

    public final void onCredentials(String userName, String password, String confirmPassword) {
        Intrinsics.checkParameterIsNotNull(userName, "userName");
        Intrinsics.checkParameterIsNotNull(password, "password");
        // The service is read from the presenter when the credentials arrive, not when this
        // callback is built.
        VouchersPresenter.getVouchersService(this.presenter).fetchVouchers(userName, password, new VouchersResultCallback(this));
    }
}
