/*
 * Wraps UpcomingTripPresenter.updateAdapter as a one-argument Kotlin function over a map from
 * integer keys to strings, bound to one presenter.
 */
package app.dorrovik.list;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

// Function reference to UpcomingTripPresenter.updateAdapter(Map).
final class UpdateAdapterRef extends FunctionReference implements Function1 {
    UpdateAdapterRef(UpcomingTripPresenter receiver) {
        super(1, receiver);
    }

    public final void invoke(Map<Integer, String> p1) {
        // A null map throws here, so the presenter never receives one.
        Intrinsics.checkParameterIsNotNull(p1, "p1");
        ((UpcomingTripPresenter) this.receiver).updateAdapter(p1);
    }

    @Override
    public Object invoke(Object p1) {
        // The cast is unchecked, so the map's key and value types are not verified here. A
        // mismatch surfaces only when the presenter reads the entries.
        invoke((Map) p1);
        return Unit.INSTANCE;
    }

    @Override
    public final String getName() {
        return "updateAdapter";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(UpcomingTripPresenter.class);
    }

    @Override
    public final String getSignature() {
        return "updateAdapter(Ljava/util/Map;)V";
    }
}
