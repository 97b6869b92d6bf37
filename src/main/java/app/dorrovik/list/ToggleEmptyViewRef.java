/*
 * Presents UpcomingTripPresenter.toggleEmptyView as a one-argument Kotlin function over a boolean,
 * bound to a single presenter. The generic invoke unboxes the argument and returns Unit.
 */
package app.dorrovik.list;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

// Function reference to UpcomingTripPresenter.toggleEmptyView(boolean).
final class ToggleEmptyViewRef extends FunctionReference implements Function1 {
    ToggleEmptyViewRef(UpcomingTripPresenter receiver) {
        super(1, receiver);
    }

    public final void invoke(boolean p1) {
        ((UpcomingTripPresenter) this.receiver).toggleEmptyView(p1);
    }

    @Override
    public Object invoke(Object p1) {
        // Unboxing means a null argument throws NullPointerException, and a non-Boolean throws
        // ClassCastException.
        invoke(((Boolean) p1).booleanValue());
        return Unit.INSTANCE;
    }

    @Override
    public final String getName() {
        return "toggleEmptyView";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(UpcomingTripPresenter.class);
    }

    @Override
    public final String getSignature() {
        return "toggleEmptyView$androidLibs_release(Z)V";
    }
}
