/*
 * Supplies top-level helpers for the flight search screen: cabin labels from remote configuration,
 * airport texts for a selector, cabin lookups, passenger and cabin restriction strings, a
 * past-date check, toasts, and a web view opened by posting a navigation event. The four airport
 * text functions feed both setAirportText and bindAirports. Those two fill the same four selector
 * fields on different selector types.
 */
package app.search

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.mobile.core.domain.event.navigation.NavigationEvent
import app.bus.EventBus
import app.config.getCabinNameByCode as getCabinClassName
import app.config.getPaxInfoByType
import app.config.getRestrictedCabinsByPax
import app.config.parsePaxTypeRestrictions
import app.config.remote.ResourceStore
import app.bridge.card.CardItem
import app.profile.model.ProfileDetails
import app.search.model.AirportData
import app.search.model.CabinObject
import app.search.model.FlightSegment
import app.search.model.PaxObject
import app.search.model.SearchData
import app.util.AnalyticsContextFactory
import app.util.DateUtils
import app.util.FeatureFlags
import com.dalrotia.mdp.uikit.airportselector.AirportSelector
import com.dalrotia.mdp.uikit.airportselector.AirportSelectorType
import app.model.deal.CustomDeal
import app.ui.ToastFactory
import java.lang.ref.WeakReference

/**
 * Maps a cabin code to a label from up to five non-empty config entries; an empty string comes
 * back when none is set or none matches.
 */
fun cabinLabelFromConfig(cabinCode: String): String {
    val codeList = ArrayList<String>()
    if (ResourceStore.getConfigValue("dapiCFF1")
            .isNotEmpty()
    ) {
        codeList.add(ResourceStore.getConfigValue("dapiCFF1"))
    }
    if (ResourceStore.getConfigValue("dapiCFF2")
            .isNotEmpty()
    ) {
        codeList.add(ResourceStore.getConfigValue("dapiCFF2"))
    }
    if (ResourceStore.getConfigValue("dapiCFF3")
            .isNotEmpty()
    ) {
        codeList.add(ResourceStore.getConfigValue("dapiCFF3"))
    }
    if (ResourceStore.getConfigValue("dapiCFF4")
            .isNotEmpty()
    ) {
        codeList.add(ResourceStore.getConfigValue("dapiCFF4"))
    }
    if (ResourceStore.getConfigValue("dapiCFF5")
            .isNotEmpty()
    ) {
        codeList.add(ResourceStore.getConfigValue("dapiCFF5"))
    }
    var formatStr = ""
    if (codeList.isNotEmpty()) {
        // Each entry has the form "<code>=<code>|<label>"
        codeList.map { code ->
            val codes: List<String> = code.split("|")
            // Every entry must contain both "|" and "=", or the index lookups throw
            // IndexOutOfBoundsException.
            val cabinOptions = codes[0].split("=")
            // With the showCabinClass flag on, the left code is compared, otherwise the right. For
            // "Y=ECO|Economy", "Y" matches only with the flag on and "ECO" only with it off, and
            // both yield "Economy".
            val value = if (FeatureFlags.isEnabled(ResourceStore.getConfigValue("showCabinClass")))
                cabinOptions[0]
            else
                cabinOptions[1]
            // There is no early exit, so when several entries match, the last one's label wins.
            if (value == cabinCode)
                formatStr = codes[1]
        }
    }
    return formatStr
}


fun loadCabinClasses(
    context: Context,
    searchData: SearchData,
    connectivityManager: ConnectivityManager,
    inputMode: String = "Cash",
    flowSource: String = ""
) {
    // Callers that omit them get the "Cash" input mode and an empty flow source.
    AnalyticsContextFactory.launch(NewSearchLauncher(
        context,
        connectivityManager,
        searchData,
        inputMode,
        flowSource
))
}
/**
 * Returns the text before the first comma, else the code: "Paris, Orly" gives "Paris", while
 * "Orly" with code "ORY" gives "ORY".
 */
fun AirportData.setDepartureMainText() = if (depDesc.contains(",")) depDesc.split(",")[0] else depCode

fun AirportData.setDepartureDescriptionText() = when {
    // Everything after the first comma is kept, further commas included: code "ORY" with "Paris,
    // Orly, South" gives "ORY - Orly, South".
    depDesc.contains(",") -> "$depCode - ${depDesc.substring(depDesc.indexOf(",")+1, depDesc.length).trim()}"
    // A description without a comma is shown alone, with no code prefix, when the code equals the
    // localized departure string.
    depCode == ResourceStore.getLocalizedString("tx_merciapps_departure") -> depDesc
    else -> "$depCode - $depDesc"
}

fun AirportData.setArrivalMainText() = if (arrDesc.contains(",")) arrDesc.split(",")[0] else arrCode

fun AirportData.setArrivalDescriptionText() = when {
    arrDesc.contains(",") -> "$arrCode - ${arrDesc.substring(arrDesc.indexOf(",")+1, arrDesc.length).trim()}"
    arrCode == ResourceStore.getLocalizedString("tx_merciapps_arrival") -> arrDesc
    else -> "$arrCode - $arrDesc"
}

fun AirportData.setAirportText(airportSelector: AirportSelector) {
    airportSelector.departureAirportCode.text = setDepartureMainText()
    airportSelector.departureAirportCity.text = setDepartureDescriptionText()
    airportSelector.arrivalAirportCode.text = setArrivalMainText()
    airportSelector.arrivalAirportCity.text = setArrivalDescriptionText()

}

/**
 * Returns the code, not the name, of the first cabin whose name equals cabinClass, or an empty
 * string; getCabinCode(findCabinClass(...)) gives the same result.
 */
fun findCabinLabel(
    cabinClass: String,
    cabinList: ArrayList<CabinObject>
): String {
    for (i in cabinList.indices) {
        if (cabinList[i].name == cabinClass) {
            return cabinList[i].code
        }
    }
    return ""
}

fun openWebView(context: Context?, profileDetails: ProfileDetails?) {
    // Nothing is posted unless both arguments are present; context must be an AppCompatActivity or
    // the cast throws ClassCastException.
    if (profileDetails != null && context != null) {
        val params = bundleOf(
            "WV_TITLE" to profileDetails.title,
            "WV_REQ_URL" to profileDetails.url,
            "WV_TYPE" to profileDetails.type,
            "WV_SOURCE" to "SEARCH",
            "WV_REQ_PARAMS" to profileDetails.params
        )
        // The activity is wrapped in a WeakReference, so the posted event does not keep it from
        // being garbage-collected.
        EventBus.events().post(
            NavigationEvent(
                "SEARCH_PAGE",
                "WEB_VIEW",
                WeakReference(context as AppCompatActivity),
                params
            )
        )
    }
}

fun isNotNull(cardItem: CardItem?) = cardItem != null

fun isNotNull(deal: CustomDeal?) = deal != null

/** Shows [airportData]'s airports in the selector, as setAirportText does. */
fun bindAirports(airportData: AirportData, airportSelector: AirportSelectorType) {
    airportSelector.departureAirportCode.text = airportData.setDepartureMainText()
    airportSelector.departureAirportCity.text = airportData.setDepartureDescriptionText()
    airportSelector.arrivalAirportCode.text = airportData.setArrivalMainText()
    airportSelector.arrivalAirportCity.text = airportData.setArrivalDescriptionText()
}

/** The first cabin named [cabinClass], or null. */
fun findCabinClass(cabinClass: String, cabinList: ArrayList<CabinObject>): CabinObject? =
    cabinList.firstOrNull { it.name == cabinClass }

fun getCabinCode(cabin: CabinObject?): String = cabin?.code ?: ""

/** A multi-city row with no date picked yet. */
fun isDateMissing(segment: FlightSegment): Boolean = segment.date.isNullOrEmpty()

fun showToast(context: Context, msg: String) {
    ToastFactory.makeText(
        context,
        msg,
        Toast.LENGTH_LONG,
        false
    ).show()
}

@SuppressLint("SimpleDateFormat")
fun FlightSegment.isPastDate(): Boolean {
    val flightDate: java.util.Date? = this.departureDate
    // A segment with no departure date counts as 0 ms and is therefore always in the past.
    val flightFlight = flightDate?.time ?: 0L
    val givenDateMilliseconds: Long =
        DateUtils.toCalendar(System.currentTimeMillis()).getTimeInMillis()
    return flightFlight < givenDateMilliseconds
}


/**
 * Lists passenger info for each passenger type restricted on cabinCode, separated by token; a null
 * passenger list, an unknown cabin or no types give an empty string.
 */
fun formatCabinPassengers(cabinCode: String, intent: ArrayList<PaxObject>?, token: String): String {
    var paxStr = ""
    if (intent != null) {
        val map = getRestrictedCabinsByPax()
        val name = StringBuilder()
        map[cabinCode]?.forEach {
            name.append(getPaxInfoByType(it, intent)).append(token).append(" ")
        }.let {
            // Each part ends with token and a space, so dropping two characters removes the final
            // separator when token is one character: parts p1 and p2 with "," give "p1, p2".
            if (name.length > 2) {
                paxStr = name.dropLast(2).toString()
            }
        }
    }
    return paxStr
}


/**
 * Looks up paxType's comma-separated cabin codes and joins their cabin names with token, trimmed
 * as in formatCabinPassengers; an unknown type gives an empty string.
 */
fun formatPaxTypes(paxType: String, token: String): String{
    val map = parsePaxTypeRestrictions()
    val name = StringBuilder()
    var paxNames = "";
    map[paxType]?.split(",")?.forEach {
        name.append(getCabinClassName(it)).append(token).append(" ")
    }.let {
        if (name.length > 2) {
            paxNames = name.dropLast(2).toString()
        }
    }
    return paxNames
}
