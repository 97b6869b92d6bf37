/*
 * Handles the vouchers service reply for the request LoginCallback started. It first asks the list
 * state for the voucher list, then on success passes the returned data to requestVoucherUse, and
 * on failure shows the presenter's empty state.
 */
package app.loyalty.miles.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class VouchersResultCallback extends Lambda implements Function2 {
    final LoginCallback loginCallback;

    VouchersResultCallback(LoginCallback loginCallback) {
        super(2);
        this.loginCallback = loginCallback;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Boolean unboxing and the String cast both throw on arguments of the wrong type.
        onVouchersFetched(((Boolean) p1).booleanValue(), (String) p2);
        return Unit.INSTANCE;
    }

    public final void onVouchersFetched(boolean success, String milesData) {
        // The data must be non-null even on failure, otherwise this check throws before the list
        // request and the empty state.
        Intrinsics.checkParameterIsNotNull(milesData, "data");
        // This runs for both outcomes and always before the success or failure branch.
        VouchersPresenter.getVouchersInterface(this.loginCallback.presenter).getListState().requestVoucherList();
        if (success) {
            VouchersPresenter.getVouchersInterface(this.loginCallback.presenter).getListState().requestVoucherUse(milesData);
        } else {
            this.loginCallback.presenter.showEmptyState();
        }
    }
}
