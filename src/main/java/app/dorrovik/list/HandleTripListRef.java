/*
 * Binds TripListPresenter's trip-list handler as a one-argument Kotlin function taking the trip
 * list text. That shape matches the callback a TripCallbackRegistry accepts, and invoke forwards
 * through the presenter's static accessor.
 */
package app.dorrovik.list;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

// Function reference to TripListPresenter.handleTripList(String).
final class HandleTripListRef extends FunctionReference implements Function1 {
    HandleTripListRef(TripListPresenter receiver) {
        super(1, receiver);
    }

    public final void invoke(String p1) {
        // p1 is not null-checked, so a null string reaches the presenter as is.
        TripListPresenter.accessHandleTripList((TripListPresenter) this.receiver, p1);
    }

    @Override
    public Object invoke(Object p1) {
        // Casting null to String succeeds, so a null argument is forwarded rather than rejected.
        invoke((String) p1);
        return Unit.INSTANCE;
    }

    @Override
    public final String getName() {
        return "handleTripList";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(TripListPresenter.class);
    }

    @Override
    public final String getSignature() {
        return "handleTripList(Ljava/lang/String;)V";
    }
}
