/*
 * Builds the watch's trip payload and sends byte messages over the Wear data layer. prepareTrip
 * parses the stored trip list, keeps trips with segments, sorts them and hands the first to
 * JsonTripsHandler with the stored boarding-pass data. The handler's result reaches the caller's
 * onPrepared as toWatchTrip JSON. The public static methods take the service explicitly and
 * forward to the single shared instance's private methods.
 */
package com.dalrotia.mdesmdp.tripsync;

import android.content.Context;

import app.analytics.AnalyticsTracker;
import app.boardingpass.BoardingPass;
import app.trip.TripObject;
import app.trip.TripSegment;
import app.trips.TripRepository;
import app.util.ExtensionsKt;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import wear.datalayer.WearDataLayer;

/**
 * Prepares what the watch shows and sends it over the Wear data layer (here its stand-in,
 * wear.datalayer.WearDataLayer). The trip list goes as the watch's TripList: {"flights":[...]},
 * the segments of the next trip with their boarding passes attached.
 */
public final class TripSyncService {
    /**
     * The only instance, since the constructor is private; pass it to the static forwarders.
     */
    public static final TripSyncService companion = new TripSyncService();

    private TripSyncService() {
    }

    public static final void sendData(TripSyncService service, Context context, String endpoint, String path, String payload) {
        service.sendData(context, endpoint, path, payload);
    }

    public static final void prepareTrip(TripSyncService service, String tripListJson, Function1<? super String, Unit> onPrepared) {
        service.prepareTrip(tripListJson, onPrepared);
    }

    public static final List<BoardingPass> findBoardingPasses(TripSyncService service, List<BoardingPass> boardingPasses, TripSegment segment) {
        return service.findBoardingPasses(boardingPasses, segment);
    }

    private void sendData(Context context, String endpoint, String path, String payload) {
        // A null payload is sent as an empty byte array, and text is always encoded as UTF-8.
        WearDataLayer.sendMessage(endpoint, path, (payload == null ? "" : payload).getBytes(StandardCharsets.UTF_8));
    }

    /** Picks the earliest upcoming trip (the stored list text, as TripRepository reads it), attaches the stored boarding passes, and hands on its flights. */
    private void prepareTrip(String tripListJson, Function1<? super String, Unit> onPrepared) {
        List<TripObject> trips = TripRepository.INSTANCE.parseTrips(tripListJson, true);
        List<TripObject> upcoming = new ArrayList<>();
        // parseTrips may give null, which is handled here like an empty list.
        if (trips != null) {
            for (TripObject trip : trips) {
                // Trips without segments are dropped, so toWatchTrip can iterate any trip it gets
                // without a null check on its segments.
                if (trip.getSegments() != null && !trip.getSegments().isEmpty()) {
                    upcoming.add(trip);
                }
            }
        }
        // After sorting with TripStartTimeComparator, only the first trip is sent.
        Collections.sort(upcoming, new TripStartTimeComparator<>());
        if (upcoming.isEmpty()) {
            // With no usable trip, onPrepared gets {"flights":[]} at once, and no boarding passes
            // are read.
            onPrepared.invoke(toWatchTrip(null));
            return;
        }
        Function1<TripObject, Unit> onDone = trip -> {
            onPrepared.invoke(toWatchTrip(trip));
            return Unit.INSTANCE;
        };
        // onPrepared is not called here; it runs only when JsonTripsHandler invokes onDone with
        // the trip.
        AnalyticsTracker.INSTANCE.read("DB_SSCI_BOARDINGPASS", new JsonTripsHandler(upcoming.get(0), onDone));
    }

    /** The passes for the segment's flight (its number, with or without the airline code). */
    private List<BoardingPass> findBoardingPasses(List<BoardingPass> boardingPasses, TripSegment segment) {
        String flightNumber = segment.getFlightNumber() == null ? "" : segment.getFlightNumber();
        String withCarrier = (segment.getAirlineCode() == null ? "" : segment.getAirlineCode()) + flightNumber;
        List<BoardingPass> matching = new ArrayList<>();
        for (BoardingPass pass : boardingPasses) {
            String flight = pass.getFlight() == null ? "" : pass.getFlight().replace(" ", "");
            // The pass's flight has its spaces removed and is compared case-insensitively with the
            // bare number or with airline plus number; for example, segment "XY" "123" matches a
            // pass "xy 123". A segment without a flight number never matches.
            if (!flightNumber.isEmpty() && (flight.equalsIgnoreCase(flightNumber) || flight.equalsIgnoreCase(withCarrier))) {
                matching.add(pass);
            }
        }
        return matching;
    }

    /** The watch's TripList: one flight per segment, in order. */
    private String toWatchTrip(TripObject trip) {
        JsonArray flights = new JsonArray();
        if (trip != null) {
            for (TripSegment segment : trip.getSegments()) {
                JsonObject flight = new JsonObject();
                flight.addProperty("departureTime", segment.getScheduledDeparture());
                flight.addProperty("arrivalTime", segment.getScheduledArrival());
                // endTime is always the same value as arrivalTime.
                flight.addProperty("endTime", segment.getScheduledArrival());
                flight.addProperty("departureCode", segment.getDepartureCode());
                flight.addProperty("arrivalCode", segment.getArrivalCode());
                // The segment keeps its length in milliseconds; the watch shows it as text ("2h 15m").
                flight.addProperty("duration", segment.getDuration() == null ? null
                        : ExtensionsKt.formatDuration(new Date(Long.parseLong(segment.getDuration())), new Date(0)));
                flight.addProperty("departureCity", segment.getSourceCityName());
                flight.addProperty("departureAirport", segment.getDepartureCode());
                flight.addProperty("arrivalCity", segment.getDestCityName());
                flight.addProperty("arrivalAirport", segment.getArrivalCode());
                flight.addProperty("arrivalName", segment.getDestCityName());
                flight.addProperty("airlineCode", segment.getAirlineCode());
                flight.addProperty("flightNumber", segment.getFlightNumber());
                // flights.size() counts the flights added so far, so the first segment gets 0 and
                // each later one gets 1.
                flight.addProperty("connectionType", flights.size() == 0 ? 0 : 1);
                JsonArray passes = new JsonArray();
                // A segment without passes still gets an empty "boardingPasses" array, so the key
                // is never missing.
                if (segment.getBoardingPasses() != null) {
                    for (BoardingPass boardingPass : segment.getBoardingPasses()) {
                        JsonObject pass = new JsonObject();
                        pass.addProperty("barcode", boardingPass.getBoardingPass());
                        pass.addProperty("firstName", boardingPass.getFirstName());
                        pass.addProperty("lastName", boardingPass.getLastName());
                        passes.add(pass);
                    }
                }
                flight.add("boardingPasses", passes);
                flights.add(flight);
            }
        }
        JsonObject tripList = new JsonObject();
        tripList.add("flights", flights);
        // For a one-segment trip, this gives {"flights":[{..., "connectionType":0, ...,
        // "boardingPasses":[]}]}.
        return tripList.toString();
    }
}
