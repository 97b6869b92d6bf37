/*
 * A zero-argument Kotlin function reference bound to a TripListPresenter. When invoked, it calls
 * TripListPresenter.runShowLoading on that presenter and returns Unit.
 */
package app.dorrovik.list;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

final class ShowLoadingReference extends FunctionReference implements Function0 {
    /**
     * The name, owner and signature are what Kotlin reflection reports for this reference, and
     * what FunctionReference compares for equality.
     */
    @Override
    public final String getName() {
        return "showLoading";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(TripListPresenter.class);
    }

    @Override
    public final String getSignature() {
        return "showLoading()V";
    }

    @Override
    public Object invoke() {
        this.invokeShowLoading();
        return Unit.INSTANCE;
    }

    public final void invokeShowLoading() {
        TripListPresenter.runShowLoading((TripListPresenter)this.receiver);
    }

    ShowLoadingReference(TripListPresenter presenter) {
        // Arity 0, with the presenter as the receiver that invokeShowLoading casts back.
        super(0, presenter);
    }
}
