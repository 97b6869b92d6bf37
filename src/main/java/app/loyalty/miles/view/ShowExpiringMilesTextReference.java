/*
 * Bound (String) -> Unit reference to MilesPresenter's showExpiringMilesText. invoke casts its
 * argument to String and forwards it to MilesPresenter.setExpiringMiles on the presenter bound at
 * construction. The name, owner and signature getters identify that target for Kotlin reflection.
 */
package app.loyalty.miles.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

final class ShowExpiringMilesTextReference extends FunctionReference implements Function1 {
    ShowExpiringMilesTextReference(MilesPresenter milesPresenter) {
        super(1, milesPresenter);
    }

    @Override
    public final String getName() {
        return "showExpiringMilesText";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(MilesPresenter.class);
    }

    @Override
    public final String getSignature() {
        return "showExpiringMilesText(Ljava/lang/String;)V";
    }

    @Override
    public Object invoke(Object p1) {
        showExpiringMiles((String) p1);
        return Unit.INSTANCE;
    }

    public final void showExpiringMiles(String p1) {
        // Null text is rejected with an exception, while an empty string is passed through
        // unchanged.
        Intrinsics.checkParameterIsNotNull(p1, "p1");
        MilesPresenter.setExpiringMiles((MilesPresenter) this.receiver, p1);
    }
}
