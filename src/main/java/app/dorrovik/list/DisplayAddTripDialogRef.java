/*
 * Wraps TripListPresenter's add-trip dialog as a zero-argument Kotlin function. Callers holding a
 * Function0 can trigger the dialog on the presenter bound at construction, and the name, owner and
 * signature methods describe the target for reflection.
 */
package app.dorrovik.list;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

// Function reference to TripListPresenter.displayAddTripDialog().
final class DisplayAddTripDialogRef extends FunctionReference implements Function0 {
    DisplayAddTripDialogRef(TripListPresenter receiver) {
        // Arity 0 and the bound presenter become the receiver that callTarget casts back.
        super(0, receiver);
    }

    public final void callTarget() {
        // The call goes through the presenter's static accessor rather than a direct method call.
        TripListPresenter.accessDisplayAddTripDialog((TripListPresenter) this.receiver);
    }

    @Override
    public Object invoke() {
        callTarget();
        return Unit.INSTANCE;
    }

    @Override
    public final String getName() {
        return "displayAddTripDialog";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(TripListPresenter.class);
    }

    @Override
    public final String getSignature() {
        return "displayAddTripDialog()V";
    }
}
