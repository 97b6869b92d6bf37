package app.actions

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import app.bus.EventBus
import app.config.SearchManagement
import app.config.remote.ResourceStore
import app.mobile.core.domain.event.navigation.NavigationEvent
import app.search.model.AirportData
import app.search.model.CabinData
import app.search.model.DateSearchState
import app.search.model.PassengerGroup
import app.search.model.SearchData
import app.search.model.TabViewObject
import app.search.model.TripTypeList
import app.util.FeatureFlags
import app.util.parseCount
import app.util.parseDate
import com.dalrotia.mdp.webview.FunctionPlugin
import com.dalrotia.mdp.webview.WebViewActivity
import com.dalrotia.mdp.webview.util.ChatReturnObject
import java.lang.ref.WeakReference
import java.util.Date
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONObject

/**
 * Chat function plugin that populates the search form from a chat action.
 */
class FlightSearchBridge: FunctionPlugin, Parcelable {

    /**
     * Held weakly so this plugin does not keep the web view activity alive; it is set in execute
     * and read once in submitSearch, which gives up if it is null or already cleared.
     */
    private var webViewActivity: WeakReference<WebViewActivity>? = null

    /**
     * A null host leaves any earlier reference in place. Only the "ABSearchFlight" type starts a
     * search, and every other type is ignored.
     */
    override fun execute(type: String, data: String, returnObject: ChatReturnObject, host: AppCompatActivity?) {

        // grab a reference to the host activity
        host?.let { webViewActivity = WeakReference(host as WebViewActivity) }

        when (type) {
            // start searching
            "ABSearchFlight" -> submitSearch(data)
        }
    }

    /**
     * The JSON is parsed once and handed to each builder, which fills one section of the
     * SearchData. Flexible dates and validity are then set unconditionally. The result goes into a
     * Bundle under "chatSearchData", the web view is closed with onBackPressed, and only after
     * that is the navigation event to "SEARCH_PAGE" posted on the bus with the closed activity as
     * source.
     */
    fun submitSearch(data: String) {

        val jsonObject = JSONObject(data)

        // feed the search builder
        val searchData = SearchData()
        searchData.tripTypeList = buildTripTypes(jsonObject)
        searchData.dateState = buildTripDates(jsonObject)
        searchData.airportData = buildRoute(jsonObject)
        searchData.cabinData = buildFareFamily(jsonObject)
        searchData.paxInfo = buildPassengers(jsonObject)
        searchData.flexibleDateData.isFlexibleDatesEnabled = true
        searchData.isValid = true

        // close the web view and navigate to the search page with the data
        val args = Bundle()
        args.run { putParcelable("chatSearchData", searchData) }
        // With no live activity, the built search data is dropped: nothing is closed and no event
        // is posted.
        val activity = webViewActivity?.get() ?: return
        activity.onBackPressed()
        EventBus.getBus().post(
            NavigationEvent(
                WebViewActivity::class.java.simpleName, "SEARCH_PAGE", WeakReference(activity), args))
    }

    /**
     * The raw codes are stored as given, and only the descriptions are resolved. optString returns
     * an empty string for a missing key, so an absent origin yields an empty code that is also
     * used as its own description.
     */
    private fun buildRoute(jo: JSONObject): AirportData {

        val airData = AirportData()
        val originAirport = lookupCityName(jo.optString("origin") ?: "")
        val destinationAirport = lookupCityName(jo.optString("destination") ?: "")

        airData.run {
            depDesc = originAirport ?: ""
            depCode = jo.optString("origin")
            arrDesc = destinationAirport ?: ""
            arrCode = jo.optString("destination")
        }

        return airData
    }

    // resolves an airport code to its name, falling back to the code itself
    private fun lookupCityName(code: String): String? {
        // The cached airport JSON keeps its list as a string under "array", so it is parsed twice:
        // once as an object and once as an array.
        val airportsJson = SearchManagement.getInstance().airportJson
        var airportDesc: String? = null
        
        when {
            airportsJson != null -> {
                val cityCodes = JSONObject(airportsJson).getString("array")
                val airportListJson = JSONArray(cityCodes)
                val count = airportListJson.length()
                
                // The whole list is scanned without stopping, so if codes repeat, the last match's
                // name wins. With no match, airportDesc stays null and the code itself is
                // returned.
                for(i in 0 until count) {
                    val airportJson = airportListJson[i] as JSONObject
                    if(airportJson.getString("code") == code) {
                        airportDesc = (airportListJson[i] as JSONObject).getString("name")
                    }
                }
            }
            else -> airportDesc = code
        }

        return airportDesc ?: code
    }

    private fun buildTripTypes(jo: JSONObject): TripTypeList {

        val tvoList = ArrayList<TabViewObject>()
        tvoList.add(TabViewObject("R", ResourceStore.getLocalized("tx_merci_text_tt_round_trip")))
        tvoList.add(TabViewObject("O", ResourceStore.getLocalized("tx_merci_text_tt_one_way")))
        // String.toBoolean is true only for "true" in any case. Any other value leaves just the
        // round-trip and one-way tabs at indexes 0 and 1.
        if(ResourceStore.getParameterValue("siteAllowMulticity").toBoolean()) {
            tvoList.add(TabViewObject("M", ResourceStore.getLocalized("tx_merci_multiCity")))
        }
        val tripTypeList = TripTypeList(tvoList)

        // isRoundTrip only yields "R" or "O". For example, a return_date with trip_type "R"
        // selects tab 0, and an empty return_date selects tab 1.
        val type = if(isRoundTrip(jo)) "R" else "O"

        when (type) {
            "R" -> {
                tripTypeList.selectedTab  = tvoList[0]
                tripTypeList.selectedTab.index = 0
            }
            "M" -> {
                if(ResourceStore.getParameterValue("siteAllowMulticity").toBoolean()) {
                    tripTypeList.selectedTab  = tvoList[2]
                    tripTypeList.selectedTab.index = 2
                } else {
                    tripTypeList.selectedTab  = tvoList[1]
                    tripTypeList.selectedTab.index = 1
                }
            }
            else -> {
                tripTypeList.selectedTab = tvoList[1]
                tripTypeList.selectedTab.index = 1
            }
        }

        return tripTypeList.copy()
    }

    private fun buildTripDates(dataParams: JSONObject): DateSearchState {

        val dates = DateSearchState()
        val isRound = isRoundTrip(dataParams)
        val depData = dataParams.getString("departure_date")
        // Date.toString splits on spaces into day, month, day of month, time, zone and year, so
        // index 5 is the year. A date that fails to parse falls back to today.
        var chatDate = (parseDate(depData, "yyyy-MM-dd") ?: Date()).toString().split(" ")
        dates.minActive = System.currentTimeMillis()
        // searchDateLimit is in days and is converted to milliseconds. For example, 330 gives now
        // plus 330 × 86,400,000 ms.
        dates.maxActive = System.currentTimeMillis() + ResourceStore.getParameterValue("searchDateLimit").toLong() * 24 * 60 * 60 * 1000
        dates.depDay = chatDate[0]
        dates.depMonth = chatDate[1]
        dates.depDate = chatDate[2]
        if (chatDate.size >= 6) {
            dates.depYear = chatDate[5].trim()
        }
        dates.departureMillis = parseDate(depData, "yyyy-MM-dd")?.time ?: System.currentTimeMillis()
        dates.startPair = dates.departureMillis to TimeZone.getDefault().id

        if (isRound) {
            // return_date is read only for round trips, where isRoundTrip has already confirmed it
            // is non-empty.
            val retData = dataParams.getString("return_date")
            chatDate = (parseDate(retData, "yyyy-MM-dd") ?: Date()).toString().split(" ")
            dates.arrDay = chatDate[0]
            dates.arrMonth = chatDate[1]
            dates.arrDate = chatDate[2]
            if (chatDate.size >= 6) {
                dates.arrYear = chatDate[5].trim()
            }
            dates.arrivalMillis = parseDate(retData, "yyyy-MM-dd")?.time ?: System.currentTimeMillis()
            dates.endPair = dates.arrivalMillis to TimeZone.getDefault().id
            dates.tripType = "R"
        } else {
            dates.tripType = "O"
        }

        return dates
    }

    private fun buildFareFamily(dataParams: JSONObject): CabinData {

        // getString throws if commercial_fare_family is missing, and the !! below throws if the
        // cabin classes are not loaded.
        val commercialFareFamily = dataParams.getString("commercial_fare_family")
        var cabinData = CabinData()
        val cabinObjs = SearchManagement.getInstance().cabinCffClasses

        // The loop does not stop at the first match, so the last matching index wins. For example,
        // a match at index 2 gives CabinData(2, "R", 0, 2), and no match keeps the default
        // CabinData.
        cabinObjs!!.forEachIndexed { cabinIndex, cabinObject ->
            if (cabinObject.getCode() == commercialFareFamily) {
                cabinData = CabinData(cabinIndex, "R", 0, cabinIndex)
            }
        }

        val tripType = if(isRoundTrip(dataParams)) {
            "R"
        } else {
            "O"
        }

        cabinData.selectedTripType = tripType

        return cabinData
    }

    private fun buildPassengers(jsonData: JSONObject): PassengerGroup {

        //map passenger count by type
        val adultCount = jsonData.optString("adults")
        val childrenCount = jsonData.optString("children")
        val infantCount = jsonData.optString("infants")

        // build passenger group and incorporate raw data
        val counts = PassengerGroup("1", SearchManagement.getInstance().paxInfoTypes, FeatureFlags.parseInt(ResourceStore.getRaw("numOfTrav")))
        // Types other than ADT, CHD and INF keep the counts PassengerGroup gave them. A missing or
        // non-numeric adult count becomes 1.
        counts.paxList.forEach { pax ->
            when (pax.type) {
                "ADT" -> pax.count = adultCount.toIntOrNull() ?: 1
                "CHD" -> pax.count = parseCount(childrenCount)
                "INF" -> pax.count = parseCount(infantCount)
            }
        }
        // The label is set after the counts are updated, so it shows the new total.
        counts.paxCountLabel = counts.totalCount.toString()

        return counts
    }

    /**
     * Both conditions must hold. An empty or missing return_date means one-way even when trip_type
     * is "R". A missing trip_type still counts as round trip when a return date exists.
     */
    private fun isRoundTrip(jo: JSONObject) = jo.optString("return_date") != "" && jo.optString("trip_type") != "O"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only a marker value of 1 is written, and none of the plugin's state is.
        parcel.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FlightSearchBridge> = object : Parcelable.Creator<FlightSearchBridge> {

            override fun createFromParcel(dest: Parcel): FlightSearchBridge? {
                // Because writeToParcel always writes 1, a round trip through a Parcel gives a
                // fresh instance with no activity reference. That reference is restored on the
                // next execute call with a non-null host.
                return if(dest.readInt() == 0) null else FlightSearchBridge()
            }
            override fun newArray(size: Int): Array<FlightSearchBridge?> {
                return arrayOfNulls(size)
            }
        }
    }
}
