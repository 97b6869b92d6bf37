/*
 * Returns the VoucherState an AppEvent holds, rejecting a null event first. VoucherStateListMapper
 * passes it to q's a, and super(1) gives the Lambda base an arity of one.
 */
package app.mobile.loyalty.account.presenter;

import app.booking.state.VoucherState;
import app.state.AppEvent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class VoucherStateMapper extends Lambda<VoucherState> implements Function1<AppEvent, VoucherState> {
    public static final VoucherStateMapper INSTANCE = new VoucherStateMapper();

    @Override
    public final VoucherState invoke(AppEvent it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        return it.getVoucherState();
    }

    VoucherStateMapper() {
        super(1);
    }
}
