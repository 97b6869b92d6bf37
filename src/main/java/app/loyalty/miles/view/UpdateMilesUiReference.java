/*
 * Bound function reference to MilesPresenter's updateMilesUI. invoke casts the argument to the
 * nested activities map and hands it to MilesPresenter.showActivities on the bound presenter. The
 * outer map is keyed by MonthKey, each inner map by DateKey, and each value is an ArrayList of
 * MilesEntry, and LinkedHashMap keeps insertion order at both levels.
 */
package app.loyalty.miles.view;

import app.voucher.DateKey;
import app.voucher.MilesEntry;
import app.voucher.MonthKey;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import java.util.ArrayList;
import java.util.LinkedHashMap;

final class UpdateMilesUiReference extends FunctionReference implements Function1 {
    UpdateMilesUiReference(MilesPresenter milesPresenter) {
        super(1, milesPresenter);
    }

    @Override
    public final String getName() {
        return "updateMilesUI";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(MilesPresenter.class);
    }

    @Override
    public final String getSignature() {
        return "updateMilesUI(Ljava/util/LinkedHashMap;)V";
    }

    @Override
    public Object invoke(Object p1) {
        // The cast checks only the LinkedHashMap type, and key and value types are not checked at
        // runtime.
        updateMiles((LinkedHashMap) p1);
        return Unit.INSTANCE;
    }

    public final void updateMiles(LinkedHashMap<MonthKey, LinkedHashMap<DateKey, ArrayList<MilesEntry>>> p1) {
        // A null map throws here, while an empty map still reaches showActivities.
        Intrinsics.checkParameterIsNotNull(p1, "p1");
        MilesPresenter.showActivities((MilesPresenter) this.receiver, p1);
    }
}
