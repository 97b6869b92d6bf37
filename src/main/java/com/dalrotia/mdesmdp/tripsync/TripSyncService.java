package com.dalrotia.mdesmdp.tripsync;

import android.content.Context;

import app.analytics.AnalyticsTracker;
import app.common.core.feature.model.boarding.BoardingPass;
import app.trip.TripObject;
import app.trip.TripSegment;

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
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
        WearDataLayer.sendMessage(endpoint, path, (payload == null ? "" : payload).getBytes(StandardCharsets.UTF_8));
    }

    /** Picks the next trip still to end, attaches the stored boarding passes, and hands on its flights. */
    private void prepareTrip(String tripListJson, Function1<? super String, Unit> onPrepared) {
        List<TripObject> trips = JsonUtils.getGson().fromJson(tripListJson, new TypeToken<ArrayList<TripObject>>() {
        }.getType());
        List<TripObject> upcoming = new ArrayList<>();
        if (trips != null) {
            for (TripObject trip : trips) {
                if (trip.getSegments() != null && !trip.getSegments().isEmpty()) {
                    upcoming.add(trip);
                }
            }
        }
        Collections.sort(upcoming, new TripStartTimeComparator<>());
        if (upcoming.isEmpty()) {
            onPrepared.invoke(toWatchTrip(null));
            return;
        }
        Function1<TripObject, Unit> onDone = trip -> {
            onPrepared.invoke(toWatchTrip(trip));
            return Unit.INSTANCE;
        };
        AnalyticsTracker.INSTANCE.read("DB_SSCI_BOARDINGPASS", new JsonTripsHandler(upcoming.get(0), onDone));
    }

    /** The passes whose flight number is the segment's. */
    private List<BoardingPass> findBoardingPasses(List<BoardingPass> boardingPasses, TripSegment segment) {
        String flightNumber = text(JsonUtils.getGson().toJsonTree(segment).getAsJsonObject(), "flightNumber");
        List<BoardingPass> matching = new ArrayList<>();
        for (BoardingPass pass : boardingPasses) {
            if (flightNumber.equals(text(JsonUtils.getGson().toJsonTree(pass).getAsJsonObject(), "flightNumber"))) {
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
                JsonObject source = JsonUtils.getGson().toJsonTree(segment).getAsJsonObject();
                JsonObject flight = new JsonObject();
                flight.addProperty("departureTime", number(source, "scheduledDeparture"));
                flight.addProperty("arrivalTime", number(source, "scheduledArrival"));
                flight.addProperty("endTime", number(source, "scheduledArrival"));
                flight.addProperty("departureCode", text(source, "departureCode"));
                flight.addProperty("arrivalCode", text(source, "arrivalCode"));
                flight.addProperty("duration", text(source, "duration"));
                flight.addProperty("departureCity", text(source, "sourceCityName"));
                flight.addProperty("departureAirport", text(source, "depAirport"));
                flight.addProperty("arrivalCity", text(source, "destCityName"));
                flight.addProperty("arrivalAirport", text(source, "arrAirport"));
                flight.addProperty("arrivalName", text(source, "destCityName"));
                flight.addProperty("airlineCode", text(source, "airlineCode"));
                flight.addProperty("flightNumber", text(source, "flightNumber"));
                flight.addProperty("connectionType", flights.size() == 0 ? 0 : 1);
                JsonArray passes = new JsonArray();
                JsonElement attached = source.get("boardingPasses");
                if (attached != null && attached.isJsonArray()) {
                    for (JsonElement element : attached.getAsJsonArray()) {
                        JsonObject pass = new JsonObject();
                        pass.addProperty("barcode", text(element.getAsJsonObject(), "barcode"));
                        pass.addProperty("firstName", text(element.getAsJsonObject(), "firstName"));
                        pass.addProperty("lastName", text(element.getAsJsonObject(), "lastName"));
                        passes.add(pass);
                    }
                }
                flight.add("boardingPasses", passes);
                flights.add(flight);
            }
        }
        JsonObject tripList = new JsonObject();
        tripList.add("flights", flights);
        return tripList.toString();
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static long number(JsonObject object, String key) {
        JsonElement value = object.get(key);
        try {
            return value == null || value.isJsonNull() ? 0L : value.getAsLong();
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
