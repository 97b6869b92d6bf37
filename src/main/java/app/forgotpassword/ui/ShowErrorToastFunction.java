/*
 * Bound callable reference to the screen's showErrorToast, usable as a one-argument Kotlin
 * function taking the message string. invoke casts the argument to String and calls a static
 * helper on the screen with the bound receiver. The metadata methods report name, owner and
 * descriptor for Kotlin reflection.
 */
package app.forgotpassword.ui;

import app.mobile.core.forgotpassword.ui.ForgotPasswordPresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

final class ShowErrorToastFunction extends FunctionReference implements Function1 {
    @Override
    public Object invoke(Object o) {
        invokeShowErrorToast((String) o);
        return Unit.INSTANCE;
    }

    public final void invokeShowErrorToast(String p1) {
        // A null message fails here with an exception before the screen is touched.
        Intrinsics.checkParameterIsNotNull(p1, "p1");
        ForgotPasswordPresenter.showErrorToast((ForgotPasswordPresenter) this.receiver, p1);
    }

    ShowErrorToastFunction(ForgotPasswordPresenter presenter) {
        super(1, presenter);
    }

    @Override // kotlin.jvm.internal.CallableReference
    public final String getName() {
        return "showErrorToast";
    }

    @Override // kotlin.jvm.internal.CallableReference
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(ForgotPasswordPresenter.class);
    }

    @Override // kotlin.jvm.internal.CallableReference
    public final String getSignature() {
        return "showErrorToast(Ljava/lang/String;)V";
    }
}
