package app.search.dx

import android.content.Context
import app.booking.availability.data.AvailabilityData
import app.booking.availability.params.requestAvailability
import app.bridge.DeviceInfoHolder
import app.profile.model.ProfileDetails
import app.config.remote.ResourceStore
import app.prefs.PreferenceStore
import app.request2.ApiConfig
import app.request2.DxUrlBuilder
import app.search.model.SearchData
import app.state.AppEvent
import app.util.FeatureFlags
import com.travel.app.booking.store.event.EventWithFlag
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.TimeZone

/**
 * Launches a flight search in the booking engine (DX): marks the search page loading in the store
 * and hands onSuccess the availability page the search leads to (its address and the form
 * AvailabilityParamsKt builds from what was picked), or onError the reason it failed. A result
 * reaches the callbacks only between subscribe and unsubscribe, so unsubscribe cancels a running
 * search.
 */
class DxSearchFlow(private val store: k.d.h_2<AppEvent>, context: Context) {
    private val contextRef = WeakReference(context)

    @Volatile
    private var subscribed = false

    fun subscribe() {
        subscribed = true
    }

    fun unsubscribe() {
        subscribed = false
    }

    fun launchSearch(
        searchData: SearchData,
        allowCustomMkt: Boolean,
        onSuccess: (ProfileDetails) -> Unit,
        onError: (String) -> Unit
    ) {
        val context = contextRef.get() ?: return
        store.b(EventWithFlag(true))
        try {
            requestAvailability(ResourceStore.getString("tx_merci_text_booking_search"), "DX", availabilityData(context, searchData), JSONObject()) { page ->
                // The search goes first in the recent searches, which keep at most siteSearchCount.
                app.config.saveRecentSearch(FeatureFlags.parseInt(ResourceStore.getConfig("siteSearchCount")), searchData)
                if (subscribed) onSuccess(page)
            }
        } catch (e: RuntimeException) {
            if (subscribed) onError(e.message ?: e.toString())
        }
    }

    /**
     * The form's choices and the site's settings the availability request is built from. The dates
     * are read in the zone they were picked in; with cabin classes on the page (showCabinClass) the
     * picked cabin goes as a cabin, otherwise as a commercial fare family. No page pairs adults.
     */
    private fun availabilityData(context: Context, searchData: SearchData) = AvailabilityData(
        tripType = searchData.tripTypeList.selectedTab.type,
        depCode = searchData.airportData.depCode,
        arrCode = searchData.airportData.arrCode,
        depDate = searchData.dateState.departureMillis,
        retDate = searchData.dateState.arrivalMillis,
        multiCityList = searchData.flightSegments,
        timeZone = PreferenceStore.getPreferences().getString("SELECTED_TIMEZONE", null) ?: TimeZone.getDefault().id,
        paxData = searchData.paxInfo,
        isPairedAdults = false,
        cabinCode = searchData.cabinData.selectedCabin.code,
        isCabinFlagDisabled = FeatureFlags.isEnabled(ResourceStore.getValue("showCabinClass")),
        defaultCabin = ResourceStore.getValue("defaultCabinClass"),
        defaultCommercialFareFamily = ResourceStore.getValue("defaultCFF"),
        isDateRangeEnabled = searchData.flexibleDateData?.isFlexibleDatesEnabled == true,
        dateRangeValue = ResourceStore.getValue("dateRangeChkboxValue"),
        promoCode = searchData.promoCode,
        corporateCode = searchData.corporateCode,
        defaultSite = DxUrlBuilder.getConfigValue(context, "DX_SITE_CODE"),
        externalId = ApiConfig.instance.getExternalParams(context)["EXTERNAL_ID"] as String? ?: "",
        language = DeviceInfoHolder.getLanguage(),
        countryCode = DeviceInfoHolder.getCountryCode(),
        host = ResourceStore.getSetting("host"),
        path = DxUrlBuilder.getConfigValue(context, "DX_SITE_NAME"),
        query = ResourceStore.getSetting("protocol"),
    )
}
