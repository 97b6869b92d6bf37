/*
 * Bound callable reference to the screen's hideLoadingDialog, wrapped so it can be passed as a
 * no-argument Kotlin function. invoke forwards to the receiver given at construction and returns
 * Unit; getName, getOwner and getSignature supply the metadata Kotlin reflection reads.
 */
package app.forgotpassword.ui;

import app.mobile.core.forgotpassword.ui.ForgotPasswordPresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

final class HideLoadingFunction extends FunctionReference implements Function0 {
    @Override
    public Object invoke() {
        invokeHideLoadingDialog();
        return Unit.INSTANCE;
    }

    public final void invokeHideLoadingDialog() {
        ((ForgotPasswordPresenter) this.receiver).hideLoadingDialog();
    }

    HideLoadingFunction(ForgotPasswordPresenter presenter) {
        super(0, presenter);
    }

    @Override // kotlin.jvm.internal.CallableReference
    public final String getName() {
        return "hideLoadingDialog";
    }

    @Override // kotlin.jvm.internal.CallableReference
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(ForgotPasswordPresenter.class);
    }

    /**
     * JVM descriptor for no parameters and a void return; it must stay in step with the target
     * method.
     */
    @Override // kotlin.jvm.internal.CallableReference
    public final String getSignature() {
        return "hideLoadingDialog()V";
    }
}
