/*
 * Keeps the timetable search state: trip type, the two airports and the departure and return
 * dates. After each load or change it builds a fresh TimeTableResult with the tab labels and
 * formatted dates, and passes it to the listener only while registered. Changes made while
 * unregistered are still kept and show up in the next publish, so setListener and register must
 * come before load for the screen to see anything. searchTimeTable turns a result into a JSON
 * string that holds the booking page URL and its form parameters.
 */
package app.timetable.service

import android.content.Context
import app.config.remote.ResourceStore
import app.request2.DxUrlBuilder
import app.search.model.AirportData
import app.search.model.DateSearchState
import app.search.model.TabViewObject
import app.search.result.SelectedTab
import app.search.result.TimeTableResult
import app.search.result.TripTypeList
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Holds the timetable search (trip type, airports, dates) and hands the screen a new
 * [TimeTableResult] after each change while it is registered (between register and unregister).
 */
class TimeTableService {

    private var listener: ((TimeTableResult?) -> Unit)? = null
    private var registered = false
    /**
     * Starts as round trip "R"; "O" is one way, the only other tab type result() offers.
     */
    private var tripType = "R"
    private val airportData = AirportData("", "", "", "")
    /**
     * The default departure is tomorrow at local midnight and the default return a week after that
     * (day 8).
     */
    private var departureMillis = dayFromToday(1)
    private var returnMillis = dayFromToday(8)

    fun setListener(listener: (TimeTableResult?) -> Unit) {
        this.listener = listener
    }

    fun register() {
        registered = true
    }

    fun unregister() {
        registered = false
    }

    fun load() = publish()

    fun selectTab(tab: TabViewObject) {
        tripType = tab.type
        publish()
    }

    /** "code#name" from the airport picker: request code 4 is the departure, 5 the arrival. */
    fun setAirport(airport: String, requestCode: Int) {
        val code = airport.substringBefore("#")
        // Without a "#", substringAfter returns its fallback, so "ABC" gives code ABC and name
        // ABC.
        val name = airport.substringAfter("#", code)
        // Any request code other than 4 sets the arrival.
        if (requestCode == 4) {
            airportData.depCode = code
            airportData.depDesc = name
        } else {
            airportData.arrCode = code
            airportData.arrDesc = name
        }
        publish()
    }

    fun setDates(from: Long, to: Long) {
        departureMillis = from
        // A to of 0 or below leaves the return date as it was.
        if (to > 0L) returnMillis = to
        publish()
    }

    /**
     * The timetable request for the chosen pair and dates: the booking engine's timetable page and
     * its form parameters, as {"url": ..., "params": {...}}.
     */
    fun searchTimeTable(context: Context, result: TimeTableResult, onResult: (String) -> Unit) {
        val params = HashMap<String, String>()
        DxUrlBuilder.instance.addCommonParams(context, params)
        params["TRIP_TYPE"] = result.tripTypeList.selectedTab.type
        params["B_LOCATION"] = result.airportData.depCode
        params["E_LOCATION"] = result.airportData.arrCode
        // The date goes out as yyyyMMdd with "0000" appended as the time, so eight date digits
        // become twelve.
        params["B_DATE"] = JsonUtils.formatDate(result.dateSearchState.departureMillis, "yyyyMMdd", null, 4, null) + "0000"
        // E_DATE is sent only for round trips.
        if (result.tripTypeList.selectedTab.type == "R") {
            params["E_DATE"] = JsonUtils.formatDate(result.dateSearchState.arrivalMillis, "yyyyMMdd", null, 4, null) + "0000"
        }
        val url = DxUrlBuilder.instance.getBaseUri(context).buildUpon()
                .appendQueryParameter("UI_EMBEDDED_TRANSACTION", "TimeTable").toString()
        // The params map becomes a nested JSON object under "params", next to the plain "url"
        // string.
        onResult(JSONObject().put("url", url).put("params", JSONObject(params as Map<*, *>)).toString())
    }

    private fun publish() {
        // No result is built while unregistered or while no listener is set.
        if (registered) listener?.invoke(result())
    }

    private fun result(): TimeTableResult {
        val tabs = arrayListOf(
                TabViewObject("R", ResourceStore.getText("tx_merci_text_tt_round_trip")),
                TabViewObject("O", ResourceStore.getText("tx_merci_text_tt_one_way")))
        // position is the index of the current type among the tabs; a type that matches neither
        // falls back to 0, the round-trip tab.
        val position = tabs.indexOfFirst { it.type == tripType }.coerceAtLeast(0)
        return TimeTableResult(TripTypeList(tabs, SelectedTab(tripType, position)), airportData, dateState(),
                ResourceStore.getText("tx_merciapps_timetable_search"))
    }

    /**
     * Formats day, short month, year and weekday of both dates in the default locale, passes the
     * raw millis and trip type, adds today and 361 days ahead as the two range bounds, and pairs
     * each date with the default time zone id.
     */
    private fun dateState(): DateSearchState {
        val locale = Locale.getDefault()
        fun text(pattern: String, millis: Long) = SimpleDateFormat(pattern, locale).format(millis)
        val zone = TimeZone.getDefault().id
        return DateSearchState(
                text("dd", departureMillis), text("MMM", departureMillis), text("yyyy", departureMillis), text("EEEE", departureMillis),
                text("dd", returnMillis), text("MMM", returnMillis), text("yyyy", returnMillis), text("EEEE", returnMillis),
                departureMillis, returnMillis, tripType, dayFromToday(0), dayFromToday(361), departureMillis to zone, returnMillis to zone)
    }

    /**
     * Start of the local day that lies days after today: 0 gives today's midnight, 1 tomorrow's.
     */
    private fun dayFromToday(days: Int): Long = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_YEAR, days)
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis
}
