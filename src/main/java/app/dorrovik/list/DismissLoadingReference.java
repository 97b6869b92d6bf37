/*
 * A zero-argument Kotlin function reference bound to a TripListPresenter. When invoked, it calls
 * the presenter's dismissLoading through TripListPresenter.runDismissLoading and returns Unit.
 */
package app.dorrovik.list;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

final class DismissLoadingReference extends FunctionReference implements Function0 {
    /**
     * The name, owner and signature are what Kotlin reflection reports for this reference, and
     * what FunctionReference compares when checking two references for equality.
     */
    @Override
    public final String getName() {
        return "dismissLoading";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(TripListPresenter.class);
    }

    @Override
    public final String getSignature() {
        return "dismissLoading()V";
    }

    @Override
    public Object invoke() {
        this.invokeDismissLoading();
        return Unit.INSTANCE;
    }

    public final void invokeDismissLoading() {
        TripListPresenter.runDismissLoading((TripListPresenter)this.receiver);
    }

    DismissLoadingReference(TripListPresenter presenter) {
        // Arity 0, with the presenter as the bound receiver that invokeDismissLoading casts back.
        super(0, presenter);
    }
}
