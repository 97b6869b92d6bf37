/*
 * Connects booking screens to the shared event bus in both directions. requestAirport and
 * clearResults post events, while the identification, passenger-detail, timestamp and airline
 * requests are sent through the command bus. After subscribeItineraries, booking states reach a(),
 * which hands each state's check-in object to the listener stored by setListener. That listener
 * field is the only state kept here. It can be set before or after subscribing, and a state that
 * arrives while it is null is dropped.
 */
package app.flight.presenter;

import app.bus.EventBus;
import app.booking.action.AirportSearchEvent;
import app.booking.action.ClearResultsEvent;
import app.booking.action.IdentificationFormEvent;
import app.booking.action.RequestAirlineEvent;
import app.booking.action.RequestByTimestampEvent;
import app.booking.action.SubmitPassengerDetailsEvent;
import app.booking.state.BookingState;
import app.checkin.CheckinObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import k.d.i_2;

import java.util.List;
import java.util.Map;

public final class BookingPresenter implements i_2<BookingState> {
    /**
     * May be null. While it is, a() ignores every incoming state.
     */
    private Function1<? super CheckinObject, Unit> listener;

    public final void subscribeItineraries() {
        // Registers this presenter with the itinerary mapper, so a() sees only changed states.
        // Updates keep arriving until unsubscribe is called.
        EventBus.getInstance().subscribe(this, ItineraryObservableMapper.INSTANCE);
    }

    public final void unsubscribe() {
        // Stops delivery to a() but leaves the listener in place, so subscribing again resumes
        // calls to the same listener.
        EventBus.getInstance().unsubscribe(this);
    }

    public final void setListener(Function1<? super CheckinObject, Unit> listener) {
        this.listener = listener;
    }

    public final void requestAirport(String airportCode) {
        Intrinsics.checkParameterIsNotNull(airportCode, "airportCode");
        EventBus.getInstance().post(new AirportSearchEvent(airportCode));
    }

    public final void requestIdentificationForm(String formOfIdentification) {
        Intrinsics.checkParameterIsNotNull(formOfIdentification, "formOfIdentification");
        // Goes through the command bus, unlike airport searches and clearing results, which are
        // posted.
        EventBus.getInstance().getCommandBus().send(new IdentificationFormEvent(formOfIdentification));
    }

    @Override
    public void a(BookingState itinerary) {
        // A null state and a null listener are each skipped without error.
        if (itinerary != null) {
            Function1<? super CheckinObject, Unit> function1 = this.listener;
            if (function1 != null) {
                Function1<? super CheckinObject, Unit> it = function1;
                Unit unit = it.invoke((CheckinObject) itinerary.getCheckinObject());
            }
        }
    }

    public final void clearResults() {
        EventBus.getInstance().post(new ClearResultsEvent());
    }

    /**
     * Only lastName, firstName and the map are null-checked, so middleName, prefix and suffix may
     * be null.
     */
    public final void submitPassengerDetails(String lastName, String firstName, String middleName, String prefix, String suffix, Map<String, ? extends List<String>> identificationFormMap) {
        Intrinsics.checkParameterIsNotNull(lastName, "lastName");
        Intrinsics.checkParameterIsNotNull(firstName, "firstName");
        Intrinsics.checkParameterIsNotNull(identificationFormMap, "identificationFormMap");
        EventBus.getInstance().getCommandBus().send(new SubmitPassengerDetailsEvent(lastName, firstName, middleName, prefix, suffix, identificationFormMap));
    }

    public final void requestByTimestamp(long timestamp) {
        // The timestamp is passed unchanged, with no range check.
        EventBus.getInstance().getCommandBus().send(new RequestByTimestampEvent(timestamp));
    }

    public final void requestAirline(String airlineCode) {
        Intrinsics.checkParameterIsNotNull(airlineCode, "airlineCode");
        EventBus.getInstance().getCommandBus().send(new RequestAirlineEvent(airlineCode));
    }
}
