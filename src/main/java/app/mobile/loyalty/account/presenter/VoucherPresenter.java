/*
 * Relays voucher states to a loading callback and a voucher-list callback, and hands voucher
 * actions to EventBus.b. subscribeVouchers passes the presenter with VoucherStateListMapper to
 * EventBus.a, while detachVouchers and attachVouchers pass it alone. requestVouchers,
 * requestVoucherUse and requestVoucherList each send one new action, and the middle one carries
 * the caller's JSON string.
 */
package app.mobile.loyalty.account.presenter;

import app.voucher.Voucher;
import app.core.mobile.account.store.action.HideTagsAction;
import app.core.mobile.account.store.action.SetTagsAction;
import app.core.mobile.account.store.action.ShowTagsAction;
import app.booking.state.VoucherState;
import app.bus.EventBus;

import k.d.i_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class VoucherPresenter implements i_2<VoucherState> {
    private Function1<? super Boolean, Unit> loadingCallback;
    private Function1<? super ArrayList<Voucher>, Unit> voucherListCallback;

    public final void setVoucherListCallback(Function1<? super ArrayList<Voucher>, Unit> callback) {
        this.voucherListCallback = callback;
    }

    public final void detachVouchers() {
        EventBus.getInstance().a(this);
    }

    public final void requestVouchers() {
        EventBus.getInstance().b(new ShowTagsAction());
    }

    public final void setLoadingCallback(Function1<? super Boolean, Unit> callback) {
        this.loadingCallback = callback;
    }

    public final void subscribeVouchers() {
        EventBus.getInstance().a(this, VoucherStateListMapper.INSTANCE);
    }

    @Override
    public void a(VoucherState state) {
        if (state != null) {
            // Per state, the loading flag goes first, then the list only when loading is false. A
            // loading state gives loading(true) and no list; the next idle state gives
            // loading(false) and then the voucher data.
            Function1<? super Boolean, Unit> loaderCb = this.loadingCallback;
            if (loaderCb != null) {
                loaderCb.invoke(state.isLoading());
            }
            if (!state.isLoading()) {
                Function1<? super ArrayList<Voucher>, Unit> listCb = this.voucherListCallback;
                if (listCb != null) {
                    listCb.invoke(state.getVoucherData());
                }
            }
        }
    }

    public final void requestVoucherUse(String voucherJson) {
        // A null JSON string is rejected before any action is built.
        Intrinsics.checkParameterIsNotNull(voucherJson, "voucherJson");
        EventBus.getInstance().b(new SetTagsAction(voucherJson));
    }

    public final void requestVoucherList() {
        EventBus.getInstance().b(new HideTagsAction());
    }

    /** Called when the screen stops: the voucher state is no longer followed. */
    public final void attachVouchers() {
        detachVouchers();
    }

    /**
     * These aliases write the same fields as the plain setters, so whichever call comes last wins.
     */
    public final void setLoadingListener(Function1<? super Boolean, Unit> callback) {
        setLoadingCallback(callback);
    }

    public final void setVouchersListener(Function1<? super ArrayList<Voucher>, Unit> callback) {
        setVoucherListCallback(callback);
    }
}
