/*
 * Function reference that takes no arguments. When invoked, it calls showLoading on the
 * ProfilePresenter given to the constructor, which is held as the receiver, and returns Unit.
 */
package app.loyalty.miles.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

final class ShowLoadingFunction extends FunctionReference implements Function0 {
    @Override
    public Object invoke() {
        showLoadingDialog();
        return Unit.INSTANCE;
    }

    public final void showLoadingDialog() {
        ((ProfilePresenter) this.receiver).showLoading();
    }

    ShowLoadingFunction(ProfilePresenter profilePresenter) {
        super(0, profilePresenter);
    }

    /**
     * The name, owner and signature reported here describe a showLoadingDialog method of
     * ProfilePresenter for Kotlin reflection. invoke does not call them.
     */
    @Override
    public final String getName() {
        return "showLoadingDialog";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(ProfilePresenter.class);
    }

    @Override
    public final String getSignature() {
        return "showLoadingDialog()V";
    }
}
