/*
 * One-argument function reference that passes an ArrayList to ClaimMilesAssistant.setDepartureList
 * on the assistant held as receiver, then returns Unit.
 */
package app.loyalty.miles.view;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

final class ProfileDepartureFunction extends FunctionReference implements Function1 {
    @Override
    public Object invoke(Object obj) {
        // An argument that is not an ArrayList fails the cast with ClassCastException. A null list
        // throws in the parameter check before it reaches the assistant.
        setDepartureList2((ArrayList) obj);
        return Unit.INSTANCE;
    }

    public final void setDepartureList2(ArrayList<Object> arrayList) {
        Intrinsics.checkParameterIsNotNull(arrayList, "p1");
        ClaimMilesAssistant.setDepartureList((ClaimMilesAssistant) this.receiver, arrayList);
    }

    ProfileDepartureFunction(ClaimMilesAssistant claimMilesAssistant) {
        super(1, claimMilesAssistant);
    }

    /**
     * The name, owner and signature describe setDepartureList for Kotlin reflection and take no
     * part in the call itself.
     */
    @Override
    public final String getName() {
        return "setDepartureList";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(ClaimMilesAssistant.class);
    }

    @Override
    public final String getSignature() {
        return "setDepartureList(Ljava/util/ArrayList;)V";
    }
}
