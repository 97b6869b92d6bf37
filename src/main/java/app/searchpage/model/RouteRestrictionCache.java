/*
 * Holds process-wide route data in two static collections: an airport list and an
 * insertion-ordered map from a code to its destinations. The getters return the live collections,
 * so callers fill and read them in place.
 */
package app.searchpage.model;

import com.travel.app.booking.data.airport.Airport;
import app.search.model.Destination;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RouteRestrictionCache {
    private static ArrayList<Airport> routeList = new ArrayList<>();
    private static Map<String, List<Destination>> restrictionMap = new LinkedHashMap<>();

    public static final ArrayList<Airport> getRouteList() {
        return routeList;
    }

    public static final Map<String, List<Destination>> getRestrictionMap() {
        return restrictionMap;
    }
}
