/*
 * Singleton Kotlin function reference. Invoking it casts the argument to ArrayList, passes it to
 * SearchHelpersKt.processDealArgs, and returns Unit. getName, getOwner and getSignature supply the
 * reflective description of the referenced function, reported as setDealsData taking an ArrayList
 * and returning void.
 */
package app.config;

import kotlin.Unit;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KDeclarationContainer;

import java.util.ArrayList;

final class SetDealsDataFunction extends FunctionReference implements Function1 {
    public static final SetDealsDataFunction INSTANCE = new SetDealsDataFunction();

    SetDealsDataFunction() {
        super(1);
    }

    public final void applyDealsData(ArrayList<Object> arrayList) {
        // Throws on a null list before processDealArgs is reached.
        Intrinsics.checkParameterIsNotNull(arrayList, "p1");
        SearchHelpersKt.processDealArgs(arrayList);
    }

    @Override
    public Object invoke(Object p1) {
        applyDealsData((ArrayList) p1);
        return Unit.INSTANCE;
    }

    @Override
    public final String getName() {
        return "setDealsData";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinPackage(SearchHelpersKt.class, "reduxCommon_release");
    }

    @Override
    public final String getSignature() {
        return "setDealsData(Ljava/util/ArrayList;)V";
    }
}
