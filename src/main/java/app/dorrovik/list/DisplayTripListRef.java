/*
 * Exposes UpcomingTripPresenter.displayTripList as a zero-argument Kotlin function bound to one
 * presenter. invoke runs the call and returns Unit, and the descriptive methods report the
 * target's name and JVM signature.
 */
package app.dorrovik.list;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

// Function reference to UpcomingTripPresenter.displayTripList().
final class DisplayTripListRef extends FunctionReference implements Function0 {
    DisplayTripListRef(UpcomingTripPresenter receiver) {
        super(0, receiver);
    }

    public final void callTarget() {
        ((UpcomingTripPresenter) this.receiver).displayTripList();
    }

    @Override
    public Object invoke() {
        callTarget();
        return Unit.INSTANCE;
    }

    @Override
    public final String getName() {
        return "displayTripList";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(UpcomingTripPresenter.class);
    }

    @Override
    public final String getSignature() {
        // The suffixed name matches the method's JVM name, not its plain Kotlin name.
        return "displayTripList$androidLibs_release()V";
    }
}
