/*
 * Takes a q of AppEvents, rejects null, and returns its a called with VoucherStateMapper, which
 * reads an event's VoucherState. VoucherPresenter.subscribeVouchers hands this object to
 * EventBus.a.
 */
package app.mobile.loyalty.account.presenter;

import app.booking.state.VoucherState;
import app.state.AppEvent;

import k.d.q;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class VoucherStateListMapper extends Lambda<q<VoucherState>> implements Function1<q<AppEvent>, q<VoucherState>> {
    public static final VoucherStateListMapper INSTANCE = new VoucherStateListMapper();

    @Override
    public final q<VoucherState> invoke(q<AppEvent> it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        return it.a(VoucherStateMapper.INSTANCE);
    }

    VoucherStateListMapper() {
        super(1);
    }
}
