/*
 * Bound callable reference to the screen's showEmailSentConfirmationScreen, usable as a
 * no-argument Kotlin function. invoke calls it on the receiver fixed at construction and returns
 * Unit. getName, getOwner and getSignature give the name, owning class and JVM descriptor that
 * Kotlin reflection reports, so these strings must match the target method.
 */
package app.forgotpassword.ui;

import app.mobile.core.forgotpassword.ui.ForgotPasswordPresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

final class ShowEmailSentFunction extends FunctionReference implements Function0 {
    @Override
    public Object invoke() {
        invokeShowEmailSentConfirmationScreen();
        return Unit.INSTANCE;
    }

    public final void invokeShowEmailSentConfirmationScreen() {
        ((ForgotPasswordPresenter) this.receiver).showEmailSentConfirmationScreen();
    }

    ShowEmailSentFunction(ForgotPasswordPresenter presenter) {
        super(0, presenter);
    }

    @Override // kotlin.jvm.internal.CallableReference
    public final String getName() {
        return "showEmailSentConfirmationScreen";
    }

    @Override // kotlin.jvm.internal.CallableReference
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(ForgotPasswordPresenter.class);
    }

    @Override // kotlin.jvm.internal.CallableReference
    public final String getSignature() {
        return "showEmailSentConfirmationScreen()V";
    }
}
