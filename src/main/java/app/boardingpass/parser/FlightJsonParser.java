/*
 * Turns configuration JSON into search-form models and answers lookup questions about single
 * airport rule objects. parseCabins and parsePassengers read arrays of small string arrays.
 * parseAirports reads the "airports" array of an object into AirportSearchData entries holding
 * routes, passenger types and cabins. The has* methods test one rule object's "routes" or "cabin"
 * array against selected codes, and hasMatchingRoute hands each route pair to matchesRoute. The
 * parse methods catch JSONException, log it through Timber and return whatever they collected
 * before the failure, while the has* methods let JSONException reach the caller.
 */
package app.boardingpass.parser;

import app.search.model.AirportSearchData;
import app.search.model.CabinObject;
import app.search.model.PaxObject;
import app.config.remote.ResourceStore;
import app.util.FeatureFlags;
import com.google.gson.JsonSyntaxException;
import kotlin.Pair;
import kotlin.text.StringsKt;
import timber.log.Timber;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FlightJsonParser {

    /**
     * Shared singleton; the private constructor below keeps it the only instance, and the class
     * holds no other state.
     */
    public static final FlightJsonParser INSTANCE = new FlightJsonParser();

    private FlightJsonParser() {}

    /**
     * Expects an array of arrays such as [["A","First"],["B","Second"]], where index 0 of each
     * inner array is the cabin code and index 1 is its display name; extra elements are ignored.
     */
    public final ArrayList<CabinObject> parseCabins(String cabinListJson) {
        ArrayList<CabinObject> list = new ArrayList<>();
        try {
            JSONArray cabinList = new JSONArray(cabinListJson);
            int length = cabinList.length();
            for (int i = 0; i < length; i++) {
                JSONArray cabinArray = cabinList.getJSONArray(i);
                // Inner arrays with fewer than two elements are skipped rather than failing the
                // whole parse.
                if (cabinArray.length() > 1) {
                    String code = cabinArray.getString(0);
                    String name = cabinArray.getString(1);
                    list.add(new CabinObject(code, name, false, null, 12, null));
                }
            }
        } catch (JSONException e) {
            // A malformed string or a non-array entry ends the loop here, so the cabins added
            // before it are still returned, which may be an empty list.
            Timber.e(e);
        }
        return list;
    }

    /**
     * Expects an array of arrays whose first element is a passenger code and whose second is a
     * value handed to FeatureFlags.mapPaxType; each known code becomes one PaxObject with a
     * localized name and description from ResourceStore.
     */
    public final ArrayList<PaxObject> parsePassengers(String json) {
        ArrayList<PaxObject> list;
        ArrayList<PaxObject> paxObjects = new ArrayList<>();
        try {
            JSONArray paxList = new JSONArray(json);
            int length = paxList.length();
            int i = 0;
            while (true) {
                // list and paxObjects always refer to the same ArrayList, so the value returned
                // after the loop or after an exception holds every object added so far.
                list = paxObjects;
                if (i >= length) {
                    break;
                }
                // A fresh object per element keeps values from one entry out of the next.
                PaxObject paxObject = new PaxObject(null, null, null, 0, false, false, null, false, false, false, 1023, null);
                JSONArray paxArray = paxList.getJSONArray(i);
                // An empty inner array makes getString throw, which ends the parse with the
                // objects collected so far.
                String code = paxArray.getString(0);
                if (code != null) {
                    switch (code) {
                        case "ADT":
                            paxObject.setName(ResourceStore.companion.get("tx_merci_text_booking_adult"));
                            paxObject.setDescription(ResourceStore.companion.get("tx_mc_text_addPax_adtAge"));
                            // ADT is the only case that sets count to 1; every other case below
                            // sets 0.
                            paxObject.setCount(1);
                            paxObject.setType("ADT");
                            String adtValue = paxArray.getString(1);
                            // The literal type set just above is replaced here by the mapped
                            // second element, so the stored type comes from mapPaxType; every case
                            // repeats this, and a missing second element throws before the object
                            // is added.
                            paxObject.setType(FeatureFlags.mapPaxType(adtValue));
                            break;
                        case "B15":
                            paxObject.setName(ResourceStore.companion.get("tx_merci_text_booking_ythAdt"));
                            paxObject.setDescription(ResourceStore.companion.get("tx_mc_text_addPax_ythAdtAge"));
                            paxObject.setCount(0);
                            paxObject.setType("B15");
                            String b15Value = paxArray.getString(1);
                            paxObject.setType(FeatureFlags.mapPaxType(b15Value));
                            break;
                        case "CHD":
                            paxObject.setName(ResourceStore.companion.get("tx_merci_text_booking_child"));
                            paxObject.setDescription(ResourceStore.companion.get("tx_mc_text_addPax_chdAge"));
                            paxObject.setCount(0);
                            paxObject.setType("CHD");
                            String chdValue = paxArray.getString(1);
                            paxObject.setType(FeatureFlags.mapPaxType(chdValue));
                            break;
                        case "DIS":
                            paxObject.setName(ResourceStore.companion.get("tx_merci_text_booking_dispax"));
                            paxObject.setDescription(ResourceStore.companion.get("tx_merci_text_addPax_ofDISAge"));
                            paxObject.setCount(0);
                            paxObject.setType("DIS");
                            String disValue = paxArray.getString(1);
                            paxObject.setType(FeatureFlags.mapPaxType(disValue));
                            break;
                        case "INF":
                            paxObject.setName(ResourceStore.companion.get("tx_merci_text_booking_infant"));
                            paxObject.setDescription(ResourceStore.companion.get("tx_mc_text_addPax_infAge"));
                            paxObject.setCount(0);
                            paxObject.setType("INF");
                            String infValue = paxArray.getString(1);
                            paxObject.setType(FeatureFlags.mapPaxType(infValue));
                            break;
                        case "LBR":
                            paxObject.setName(ResourceStore.companion.get("tx_merci_text_booking_lbrpax"));
                            paxObject.setDescription(ResourceStore.companion.get("tx_merci_text_addPax_ofLBRAge"));
                            paxObject.setCount(0);
                            paxObject.setType("LBR");
                            String lbrValue = paxArray.getString(1);
                            paxObject.setType(FeatureFlags.mapPaxType(lbrValue));
                            break;
                        case "MIL":
                            // MIL sets no description, so it keeps the constructor's default.
                            paxObject.setName(ResourceStore.companion.get("tx_mc_text_addPax_mlty"));
                            paxObject.setCount(0);
                            paxObject.setType("MIL");
                            String milValue = paxArray.getString(1);
                            paxObject.setType(FeatureFlags.mapPaxType(milValue));
                            break;
                        case "OFW":
                            paxObject.setName(ResourceStore.companion.get("tx_merci_text_booking_ofw"));
                            paxObject.setDescription(ResourceStore.companion.get("tx_mc_text_addPax_ofwAge"));
                            paxObject.setCount(0);
                            paxObject.setType("OFW");
                            String ofwValue = paxArray.getString(1);
                            paxObject.setType(FeatureFlags.mapPaxType(ofwValue));
                            break;
                        case "SRC":
                            paxObject.setName(ResourceStore.companion.get("tx_merci_text_booking_srcpax"));
                            paxObject.setDescription(ResourceStore.companion.get("tx_merci_text_addPax_ofSRCAge"));
                            paxObject.setCount(0);
                            paxObject.setType("SRC");
                            String srcValue = paxArray.getString(1);
                            paxObject.setType(FeatureFlags.mapPaxType(srcValue));
                            break;
                        case "STU":
                            paxObject.setName(ResourceStore.companion.get("tx_mc_text_addPax_stdnt"));
                            paxObject.setDescription(ResourceStore.companion.get("tx_mc_text_addPax_stuAge"));
                            paxObject.setCount(0);
                            paxObject.setType("STU");
                            String stuValue = paxArray.getString(1);
                            paxObject.setType(FeatureFlags.mapPaxType(stuValue));
                            break;
                        case "YCD":
                            paxObject.setName(ResourceStore.companion.get("tx_mc_text_addPax_snr"));
                            paxObject.setDescription(ResourceStore.companion.get("tx_mc_text_addPax_ycdAge"));
                            paxObject.setCount(0);
                            paxObject.setType("YCD");
                            String ycdValue = paxArray.getString(1);
                            paxObject.setType(FeatureFlags.mapPaxType(ycdValue));
                            break;
                        case "YTH":
                            paxObject.setName(ResourceStore.companion.get("tx_mc_text_addPax_yth"));
                            paxObject.setDescription(ResourceStore.companion.get("tx_mc_text_addPax_ythAge"));
                            paxObject.setCount(0);
                            paxObject.setType("YTH");
                            String ythValue = paxArray.getString(1);
                            paxObject.setType(FeatureFlags.mapPaxType(ythValue));
                            break;
                        default:
                            // An unrecognized code becomes null and is skipped by the check below,
                            // so the output can be shorter than the input.
                            paxObject = null;
                            break;
                    }
                } else {
                    paxObject = null;
                }
                if (paxObject != null) {
                    list.add(paxObject);
                }
                i++;
                paxObjects = list;
            }
        } catch (JSONException e) {
            Timber.e(e);
            list = paxObjects;
        }
        return list;
    }

    /**
     * Reads json.airports, an array of rule objects, into one AirportSearchData each, in input
     * order; "routes" holds [departure, arrival] pairs, "passenger" and "cabin" hold strings, and
     * any of these keys may be absent.
     */
    public final ArrayList<AirportSearchData> parseAirports(JSONObject json) {
        ArrayList<AirportSearchData> list = new ArrayList<>();
        try {
            // A missing or non-array "airports" key throws here, so the method returns an empty
            // list.
            JSONArray airports = json.getJSONArray("airports");
            int length = airports.length();
            for (int i = 0; i < length; i++) {
                JSONObject airport = airports.getJSONObject(i);
                JSONArray routes = airport.optJSONArray("routes");
                // optString yields an empty string when "action" is absent, so the action is set
                // in every case.
                String action = airport.optString("action");
                JSONArray passengers = airport.optJSONArray("passenger");
                JSONArray cabins = airport.optJSONArray("cabin");
                // The entry is appended before it is filled, so list.get(i) points at it; this
                // holds only because each iteration adds exactly one element.
                list.add(new AirportSearchData(null, null, null, null, 15, null));
                if (routes != null) {
                    int routeCount = routes.length();
                    for (int j = 0; j < routeCount; j++) {
                        // A route element that is not an array, or that has fewer than two codes,
                        // throws and ends the whole parse.
                        JSONArray route = routes.getJSONArray(j);
                        String depCode = route.getString(0);
                        String arrCode = route.getString(1);
                        list.get(i).getRoutes().add(new Pair<>(depCode, arrCode));
                    }
                }
                AirportSearchData airportSearchData = list.get(i);
                airportSearchData.setAction(action);
                if (passengers != null) {
                    int passengerCount = passengers.length();
                    for (int j = 0; j < passengerCount; j++) {
                        list.get(i).getPaxTypes().add(passengers.getString(j));
                    }
                }
                if (cabins != null) {
                    int cabinCount = cabins.length();
                    for (int j = 0; j < cabinCount; j++) {
                        list.get(i).getCabins().add(cabins.getString(j));
                    }
                }
            }
        } catch (JSONException e) {
            Timber.e(e);
        } catch (JsonSyntaxException e) {
            Timber.e(e);
        }
        return list;
    }

    // An empty departure or arrival code on the route acts as a wildcard.
    public final boolean matchesRoute(String depCodeSelected, String arrCodeSelected, String depCode, String arrCode) {
        // Operator precedence groups three alternatives, each compared case-insensitively: both
        // codes equal, empty departure with an equal arrival, or empty arrival with an equal
        // departure. For example, route ("", "BBB") with selection ("CCC", "bbb") matches through
        // the second alternative, while route ("CCC", "DDD") with the same selection fails all
        // three.
        return StringsKt.equals(depCode, depCodeSelected, true) && StringsKt.equals(arrCode, arrCodeSelected, true) || (depCode.length() == 0) && StringsKt.equals(arrCode, arrCodeSelected, true) || (arrCode.length() == 0) && StringsKt.equals(depCode, depCodeSelected, true);
    }

    /**
     * Returns true at the first route pair that matchesRoute accepts, and false when the key is
     * missing, the array is empty or every pair fails; a non-array value or element throws to the
     * caller.
     */
    public final boolean hasMatchingRoute(JSONObject jsonObject, String depCodeSelected, String arrCodeSelected) throws JSONException {
        if (jsonObject.has("routes")) {
            JSONArray routes = jsonObject.getJSONArray("routes");
            int length = routes.length();
            int i = 0;
            while (i < length) {
                JSONArray route = routes.getJSONArray(i);
                // Routes with fewer than two codes are skipped instead of throwing.
                if (route.length() >= 2) {
                    String depCode = route.getString(0);
                    String arrCode = route.getString(1);
                    if (matchesRoute(depCodeSelected, arrCodeSelected, depCode, arrCode)) {
                        return true;
                    }
                }
                i++;
            }
        }
        return false;
    }

    /**
     * Searches the cabin array case-insensitively for the selected code; an empty selection
     * returns false even when cabins are listed, so it never matches everything.
     */
    public final boolean hasCabin(JSONObject jsonObject, String cabinCodeSelected) throws JSONException {
        if (jsonObject.has("cabin")) {
            JSONArray cabins = jsonObject.getJSONArray("cabin");
            if (cabinCodeSelected.length() > 0) {
                int length = cabins.length();
                int i = 0;
                while (i < length) {
                    if (!StringsKt.equals(cabinCodeSelected, cabins.getString(i), true)) {
                        i++;
                    } else {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Checks only the departure element of each route, ignoring case, and unlike matchesRoute
     * treats an empty route code as an ordinary value rather than a wildcard; empty route arrays
     * are skipped.
     */
    public final boolean hasDepartureCode(JSONObject jsonObject, String depCodeSelected) throws JSONException {
        boolean found = false;
        if (jsonObject.has("routes")) {
            JSONArray routes = jsonObject.getJSONArray("routes");
            int length = routes.length();
            int i = 0;
            while (i < length) {
                JSONArray route = routes.getJSONArray(i);
                if (route.length() >= 1) {
                    if (StringsKt.equals(route.getString(0), depCodeSelected, true)) {
                        found = true;
                        return found;
                    }
                }
                i++;
            }
        }
        return found;
    }
}
