/*
 * Bound function reference to VouchersPresenter's setupVouchersList, which bindListeners registers
 * as the list state's vouchers listener. invoke casts its argument to an ArrayList of Voucher and
 * passes it to showVouchers, which shows either the list or the empty state.
 */
package app.loyalty.miles.view;

import app.voucher.Voucher;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import java.util.ArrayList;

final class SetupVouchersListReference extends FunctionReference implements Function1 {
    SetupVouchersListReference(VouchersPresenter vouchersPresenter) {
        super(1, vouchersPresenter);
    }

    @Override
    public final String getName() {
        return "setupVouchersList";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(VouchersPresenter.class);
    }

    @Override
    public final String getSignature() {
        return "setupVouchersList(Ljava/util/ArrayList;)V";
    }

    @Override
    public Object invoke(Object p1) {
        // Only the ArrayList type is checked by the cast, so element types are not verified at
        // runtime.
        setupVouchers((ArrayList) p1);
        return Unit.INSTANCE;
    }

    public final void setupVouchers(ArrayList<Voucher> p1) {
        // A null list throws here and never reaches showVouchers. An empty list is allowed and
        // leads to the empty state.
        Intrinsics.checkParameterIsNotNull(p1, "p1");
        ((VouchersPresenter) this.receiver).showVouchers(p1);
    }
}
