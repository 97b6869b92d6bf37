/*
 * Zero-argument bound function reference to MilesPresenter's handleHideLoadingDialog. Invoking it
 * calls hideLoading on the presenter given at construction and returns Unit, while getName,
 * getOwner and getSignature describe that target for Kotlin reflection.
 */
package app.loyalty.miles.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

final class HandleHideLoadingReference extends FunctionReference implements Function0 {
    HandleHideLoadingReference(MilesPresenter milesPresenter) {
        // Arity 0 matches Function0, and the presenter becomes the receiver that callHideLoading
        // casts back.
        super(0, milesPresenter);
    }

    @Override
    public final String getName() {
        return "handleHideLoadingDialog";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(MilesPresenter.class);
    }

    @Override
    public final String getSignature() {
        return "handleHideLoadingDialog()V";
    }

    @Override
    public Object invoke() {
        callHideLoading();
        return Unit.INSTANCE;
    }

    public final void callHideLoading() {
        ((MilesPresenter) this.receiver).hideLoading();
    }
}
