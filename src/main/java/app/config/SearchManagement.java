/*
 * Holds the search form's configuration in static fields behind a single instance, assembled from
 * several sources. load resets the progress counter, reads the showCabinClass flag once,
 * subscribes one handler per ResourceStore key, and starts loading the stored search-management
 * data. Each handler writes its field and reports through access$trackLoadProgress.
 * trackLoadProgress invokes the caller's callback when the count reaches the number of sources
 * subscribed for that flag. The JSON sections read by SearchManagementLoader and
 * SearchConfigReader arrive through the setters and the access$ bridges.
 */
package app.config;

import android.content.Context;

import app.analytics.AnalyticsTracker;
import app.boardingpass.parser.FlightJsonParser;
import app.config.remote.ResourceStore;
import app.search.model.AirportSearchData;
import app.search.model.CabinObject;
import app.search.model.PaxObject;
import app.search.model.SearchManagementData;
import app.util.FeatureFlags;
import com.google.gson.Gson;
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SearchManagement {
    private static boolean isCompanionLoaded;
    private static boolean isDataLoaded;
    private static boolean isLoaded;
    private static boolean isReady;
    /** Whether the search form was changed since it was filled; a picked recent search clears it. */
    private static boolean isSearchModified;
    /**
     * Counts reports received since the last load; only load resets it, and only trackLoadProgress
     * raises it.
     */
    private static int loadedCount;
    /**
     * The private constructor makes this the only instance. All state is static, so the instance
     * serves as a handle and as the lock for the synchronized trackLoadProgress.
     */
    public static final SearchManagement instance = new SearchManagement();
    /**
     * Cabins parsed from "cabinClasses"; getCabinClasses returns this same list.
     */
    private static ArrayList<CabinObject> airports = new ArrayList<>();
    /**
     * Holds the cabins from "cffLangDependent", or a copy of every cabin in airports if this list
     * is still empty when cabinClasses arrives.
     */
    private static ArrayList<CabinObject> selectedAirports = new ArrayList<>();
    private static ArrayList<PaxObject> paxInfoTypes = new ArrayList<>();
    /**
     * These three hold the raw string values of "airportRoutesMap", "airportList" and
     * "favAirportsList"; each stays empty until its handler runs.
     */
    private static String searchKey = "";
    private static String language = "";
    private static String currency = "";
    /**
     * Same default value that parseSearchManagementData returns on failure.
     */
    private static SearchManagementData searchData = new SearchManagementData(null, 0, 3, null);
    /**
     * Replaced only by a successful loadRouteBanners; a failure keeps the previous list.
     */
    private static ArrayList<AirportSearchData> routeBanners = new ArrayList<>();
    /**
     * Each of these objects is replaced whole when its key is present in the loaded JSON; an
     * absent key keeps the empty object.
     */
    private static JSONObject companionFlow = new JSONObject();
    private static JSONObject restrictCalendar = new JSONObject();
    private static JSONObject routeBanner = new JSONObject();
    /**
     * Code-to-name map filled by parseAirportNames; entries accumulate across loads, and a
     * repeated code keeps the last name.
     */
    private static HashMap<String, String> airportNames = new HashMap<>();
    /** The payment choice of the search form; both false means cash. */
    public static boolean isPayWithMiles;
    /**
     * Set only from outside this class; setPayWithMilesEnabled changes isPayWithMiles alone.
     */
    public static boolean isPayWithMilesAndCash;
    /** Whether the route disclaimer was shown for the single-route and the multi-city search. */
    public static boolean isBannerShown;
    public static boolean isMultiCityBannerShown;

    private SearchManagement() {
    }

    public final void setPayWithMilesEnabled(boolean enabled) {
        isPayWithMiles = enabled;
    }

    /** The names the search page observer reads the miles payment choices under. */
    public final boolean isMilesSearchEnabled() {
        return isPayWithMiles;
    }

    public final boolean isMilesDisplayEnabled() {
        return isPayWithMilesAndCash;
    }

    public static SearchManagement getInstance() {
        return instance;
    }

    /** The cabin classes ("cabinClasses"); kept in airports. */
    public final ArrayList<CabinObject> getCabinClasses() {
        return airports;
    }

    /**
     * Replaces the same field as setAirports, but without the not-null check.
     */
    public final void setCabinClasses(ArrayList<CabinObject> cabinClasses) {
        airports = cabinClasses;
    }

    /** The cabins offered for return and one-way searches; kept in selectedAirports. */
    public final ArrayList<CabinObject> getCabinCffClasses() {
        return selectedAirports;
    }

    /** Routes and cabins the companion flow is valid for. */
    public final JSONObject getRouteCabinRestrictions() {
        // Returns the same object as getCompanionFlow.
        return companionFlow;
    }

    /** Routes whose calendar starts at an "offset" of days. */
    public final JSONObject getOffsetRouteRestrictions() {
        // Returns the same object as getRestrictCalendar.
        return restrictCalendar;
    }

    /**
     * Public static bridge through which the handler classes reach the private, synchronized
     * counter.
     */
    public static final void access$trackLoadProgress(SearchManagement searchManagement, boolean showCabinClass, Function0 callback) {
        searchManagement.trackLoadProgress(showCabinClass, callback);
    }

    public final ArrayList<CabinObject> getAirports() {
        return airports;
    }

    public final void setAirports(ArrayList<CabinObject> arrayList) {
        // This check, like the one in each other checked setter here, throws on null, so these
        // fields never become null through their setters.
        Intrinsics.checkParameterIsNotNull(arrayList, "<set-?>");
        airports = arrayList;
    }

    public final ArrayList<CabinObject> getSelectedAirports() {
        return selectedAirports;
    }

    public final void setSelectedAirports(ArrayList<CabinObject> arrayList) {
        Intrinsics.checkParameterIsNotNull(arrayList, "<set-?>");
        selectedAirports = arrayList;
    }

    public final ArrayList<PaxObject> getPaxInfoTypes() {
        return paxInfoTypes;
    }

    public final void setPaxInfoTypes(ArrayList<PaxObject> arrayList) {
        Intrinsics.checkParameterIsNotNull(arrayList, "<set-?>");
        paxInfoTypes = arrayList;
    }

    /** The app data's route map (airportRoutesMap), as AirportRoutesHandler keeps it. */
    public final String getSearchKey() {
        return searchKey;
    }

    public final void setSearchKey(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        searchKey = str;
    }

    public final String getLanguage() {
        return language;
    }

    public final void setLanguage(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        language = str;
    }

    public final SearchManagementData getSearchData() {
        return searchData;
    }

    public final void setSearchData(SearchManagementData searchManagementData) {
        Intrinsics.checkParameterIsNotNull(searchManagementData, "<set-?>");
        searchData = searchManagementData;
    }

    public final ArrayList<AirportSearchData> getRouteBanners() {
        return routeBanners;
    }

    public final JSONObject getCompanionFlow() {
        return companionFlow;
    }

    public final void setCompanionFlow(JSONObject jSONObject) {
        Intrinsics.checkParameterIsNotNull(jSONObject, "<set-?>");
        companionFlow = jSONObject;
    }

    public final JSONObject getRestrictCalendar() {
        return restrictCalendar;
    }

    public final void setRestrictCalendar(JSONObject jSONObject) {
        Intrinsics.checkParameterIsNotNull(jSONObject, "<set-?>");
        restrictCalendar = jSONObject;
    }

    public final JSONObject getRouteBanner() {
        return routeBanner;
    }

    public final void setRouteBanner(JSONObject jSONObject) {
        Intrinsics.checkParameterIsNotNull(jSONObject, "<set-?>");
        routeBanner = jSONObject;
    }

    public final boolean isLoaded() {
        return isLoaded;
    }

    public final void setLoaded(boolean z) {
        isLoaded = z;
    }

    public final boolean isReady() {
        return isReady;
    }

    public final void setReady(boolean z) {
        isReady = z;
    }

    public final boolean isSearchModified() {
        return isSearchModified;
    }

    public final void setSearchModified(boolean z) {
        isSearchModified = z;
    }

    public final boolean isDataLoaded() {
        return isDataLoaded;
    }

    public final void setDataLoaded(boolean z) {
        isDataLoaded = z;
    }

    public final boolean isCompanionLoaded() {
        return isCompanionLoaded;
    }

    public final void setCompanionLoaded(boolean z) {
        isCompanionLoaded = z;
    }

    public final void setCurrency(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        currency = str;
    }

    /**
     * The airport-list JSON (an object whose "array" holds code and name entries) that
     * AirportListHandler keeps in language; null until the list has loaded.
     */
    public final String getAirportJson() {
        // The initial empty string also maps to null.
        return language.isEmpty() ? null : language;
    }

    public final HashMap<String, String> getAirportNames() {
        return airportNames;
    }

    public final void load(Context context, Function0<Unit> callback) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        // Reset first, so this load's reports are counted from zero.
        loadedCount = 0;
        // Read once and captured by every handler, so all reports in this load are compared
        // against the same threshold.
        boolean showCabinClass = FeatureFlags.isEnabled(ResourceStore.Companion.getValue("showCabinClass"));
        ResourceStore.Companion.subscribe("cabinClasses", new CabinClassesHandler(showCabinClass, callback));
        // With showCabinClass on, cffLangDependent is not subscribed, which is why the threshold
        // drops from seven to six.
        if (!showCabinClass) {
            ResourceStore.Companion.subscribe("cffLangDependent", new CffLangHandler(showCabinClass, callback));
        }
        ResourceStore.Companion.subscribe("paxType", new PaxTypeHandler(showCabinClass, callback));
        // The stored search-management data counts as one source through LoadCompletionCallback,
        // alongside the resource subscriptions.
        loadSearchData(context, new LoadCompletionCallback(showCabinClass, callback));
        ResourceStore.Companion.subscribe("airportRoutesMap", new AirportRoutesHandler(showCabinClass, callback));
        ResourceStore.Companion.subscribe("airportList", new AirportListHandler(showCabinClass, callback));
        ResourceStore.Companion.subscribe("favAirportsList", new FavAirportsHandler(showCabinClass, callback));
    }

    private final void loadSearchData(final Context context, final Function0<Unit> callback) {
        // SearchManagementLoader handles both stored text and null, and calls the callback after
        // applying or fetching the data.
        AnalyticsTracker.Companion.load("searchManagementData", new SearchManagementLoader(callback, context));
    }

    public static final SearchManagementData access$parseSearchManagementData(SearchManagement searchManagement, String data) {
        return searchManagement.parseSearchManagementData(data);
    }

    /**
     * Decodes the whole text with a fresh Gson. Any Throwable, including a null result failing the
     * not-null check, is logged and replaced by a default SearchManagementData, so callers always
     * get a value.
     */
    private final SearchManagementData parseSearchManagementData(String data) {
        Object searchData2;
        try {
            Object fromJson = new Gson().fromJson(data, SearchManagementData.class);
            Intrinsics.checkExpressionValueIsNotNull(fromJson, "Gson().fromJson(it, Sear…nagementData::class.java)");
            searchData2 = (SearchManagementData) fromJson;
        } catch (Throwable it) {
            Timber.e(it);
            searchData2 = new SearchManagementData(null, 0, 3, null);
        }
        return (SearchManagementData) searchData2;
    }

    public static final void access$loadRouteBanners(SearchManagement searchManagement, JSONObject json) {
        searchManagement.loadRouteBanners(json);
    }

    /**
     * Hands the whole object to parseAirports; on any failure the error is logged and routeBanners
     * keeps its previous list.
     */
    private final void loadRouteBanners(JSONObject json) {
        try {
            routeBanners = FlightJsonParser.INSTANCE.parseAirports(json);
        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    /**
     * Expects an object whose "array" holds objects with string "code" and "name". Entries read
     * before a malformed one stay in the map. A JSONException is rethrown unchecked, so
     * AirportListHandler stops before counting its report.
     */
    public final void parseAirportNames(String json) {
        try {
        JSONArray array = JsonUtils.parseJsonObject$default(json, (String) null, 1, (Object) null).getJSONArray("array");
        int i = 0;
        int count = array.length();
        while (i < count) {
            JSONObject json2 = array.getJSONObject(i);
            HashMap<String, String> hashMap = airportNames;
            String string = json2.getString("code");
            Intrinsics.checkExpressionValueIsNotNull(string, "getString(\"code\")");
            String string2 = json2.getString("name");
            Intrinsics.checkExpressionValueIsNotNull(string2, "getString(\"name\")");
            hashMap.put(string, string2);
            i++;
        }
        } catch (JSONException e) {
            // Propagates to the handler, as the comment above says.
            throw new RuntimeException(e);
        }
    }

    // Fires the callback once every subscribed source has reported: six with cabin classes shown, seven otherwise.
    private final synchronized void trackLoadProgress(boolean showCabinClass, Function0<Unit> callback) {
        // Synchronized, so concurrent reports cannot lose an increment. Both checks test equality,
        // so the callback fires once per load. For example, with showCabinClass on, the count of 6
        // fires it, and later reports reaching 7 or 8 match neither branch.
        loadedCount++;
        if (loadedCount == 6 && showCabinClass) {
            callback.invoke();
        }
        if (loadedCount == 7 && !showCabinClass) {
            callback.invoke();
        }
    }
}
