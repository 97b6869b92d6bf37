/*
 * Bound function reference to VouchersPresenter's handleDialogLoading, which bindListeners
 * registers as the list state's loading listener. true shows the progress dialog and false hides
 * it, by way of toggleLoading and updateLoading on the presenter given at construction.
 */
package app.loyalty.miles.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

final class HandleDialogLoadingReference extends FunctionReference implements Function1 {
    HandleDialogLoadingReference(VouchersPresenter vouchersPresenter) {
        super(1, vouchersPresenter);
    }

    @Override
    public final String getName() {
        return "handleDialogLoading";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(VouchersPresenter.class);
    }

    @Override
    public final String getSignature() {
        return "handleDialogLoading(Z)V";
    }

    @Override
    public Object invoke(Object p1) {
        // The Boolean is unboxed, so a null value throws NullPointerException.
        setDialogLoading(((Boolean) p1).booleanValue());
        return Unit.INSTANCE;
    }

    public final void setDialogLoading(boolean p1) {
        VouchersPresenter.toggleLoading((VouchersPresenter) this.receiver, p1);
    }
}
