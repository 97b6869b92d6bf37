/*
 * invoke unboxes its argument and calls toggleEmptyView on the presenter bound at construction.
 */
package app.dorrovik.list;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

/**
 * One-argument function reference to DorroVikPresenter.toggleEmptyView. It is registered as the
 * empty-state callback.
 */
final class ToggleEmptyViewReference extends FunctionReference implements Function1 {
    @Override
    public final String getName() {
        return "toggleEmptyView";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(DorroVikPresenter.class);
    }

    /**
     * Kotlin reflection and FunctionReference equality use this signature together with the name
     * and owner above.
     */
    @Override
    public final String getSignature() {
        return "toggleEmptyView$androidLibs_release(Z)V";
    }

    @Override
    public Object invoke(Object show) {
        this.invokeToggleEmptyView((Boolean)show);
        return Unit.INSTANCE;
    }

    public final void invokeToggleEmptyView(boolean show) {
        ((DorroVikPresenter)this.receiver).toggleEmptyView(show);
    }

    ToggleEmptyViewReference(DorroVikPresenter presenter) {
        // Arity 1, with the presenter as the bound receiver.
        super(1, presenter);
    }
}
