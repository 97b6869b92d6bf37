/*
 * Zero-argument bound function reference to MilesPresenter's handleShowLoadingDialog. Invoking it
 * calls showLoading on the presenter given at construction and returns Unit, while the three
 * getters describe that target for Kotlin reflection.
 */
package app.loyalty.miles.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

final class HandleShowLoadingReference extends FunctionReference implements Function0 {
    HandleShowLoadingReference(MilesPresenter milesPresenter) {
        // Arity 0 matches Function0, and the presenter is stored as the receiver that
        // callShowLoading casts back.
        super(0, milesPresenter);
    }

    @Override
    public final String getName() {
        return "handleShowLoadingDialog";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(MilesPresenter.class);
    }

    @Override
    public final String getSignature() {
        return "handleShowLoadingDialog()V";
    }

    @Override
    public Object invoke() {
        callShowLoading();
        return Unit.INSTANCE;
    }

    public final void callShowLoading() {
        ((MilesPresenter) this.receiver).showLoading();
    }
}
