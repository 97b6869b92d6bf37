/*
 * Adapts UpcomingTripPresenter's boarding-pass handler to a two-argument Kotlin function bound to
 * one presenter. A BoardingPassHandler can receive it as its callback. The generic invoke casts
 * both arguments, delegates through the presenter's static accessor and returns Unit.
 */
package app.dorrovik.list;

import app.trip.TripObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

// Function reference to UpcomingTripPresenter.handleBoardingPassList(String, TripObject).
final class HandleBoardingPassListRef extends FunctionReference implements Function2 {
    HandleBoardingPassListRef(UpcomingTripPresenter receiver) {
        super(2, receiver);
    }

    public final void invoke(String p1, TripObject p2) {
        // Only the trip is required: a null p2 throws here, while a null string p1 is passed
        // through unchecked.
        Intrinsics.checkParameterIsNotNull(p2, "p2");
        UpcomingTripPresenter.accessHandleBoardingPassList((UpcomingTripPresenter) this.receiver, p1, p2);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Arguments of the wrong type fail here with a ClassCastException before reaching the
        // presenter.
        invoke((String) p1, (TripObject) p2);
        return Unit.INSTANCE;
    }

    @Override
    public final String getName() {
        return "handleBoardingPassList";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(UpcomingTripPresenter.class);
    }

    @Override
    public final String getSignature() {
        return "handleBoardingPassList(Ljava/lang/String;Lcom/dalrotia/mdp/reduxAppStore/models/triplist/TripObject;)V";
    }
}
