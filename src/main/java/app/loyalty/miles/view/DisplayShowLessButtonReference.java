/*
 * Bound Kotlin function reference to MilesPresenter's displayShowLessButton, usable wherever a
 * (Boolean) -> Unit is expected. getName, getOwner and getSignature give its reflective identity,
 * and invoke unboxes the argument and routes it to MilesPresenter.updateShowLessVisible on the
 * bound receiver.
 */
package app.loyalty.miles.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

final class DisplayShowLessButtonReference extends FunctionReference implements Function1 {
    DisplayShowLessButtonReference(MilesPresenter milesPresenter) {
        // Arity 1 with the presenter as the bound receiver, which setShowLessVisible later casts
        // back to MilesPresenter.
        super(1, milesPresenter);
    }

    @Override
    public final String getName() {
        return "displayShowLessButton";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(MilesPresenter.class);
    }

    @Override
    public final String getSignature() {
        return "displayShowLessButton(Z)V";
    }

    @Override
    public Object invoke(Object p1) {
        // Unboxing a null argument throws NullPointerException.
        setShowLessVisible(((Boolean) p1).booleanValue());
        return Unit.INSTANCE;
    }

    public final void setShowLessVisible(boolean p1) {
        MilesPresenter.updateShowLessVisible((MilesPresenter) this.receiver, p1);
    }
}
