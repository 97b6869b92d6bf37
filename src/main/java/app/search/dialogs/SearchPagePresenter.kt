/*
 * Presents a flight search form: it binds a SearchPageView to a SearchPageViewModel, turns each
 * SearchData the view model publishes into widget state, and hands the user's picks back to the
 * view model. onViewCreated, which attach also reaches, builds the view model, restores chat,
 * recent, custom-deal or miles searches, registers the observers through onResume and then binds
 * the views. Airport, calendar, passenger, cabin, payment and recent-search pickers open as
 * dialogs targeting the fragment, and their results return through onActivityResult keyed by
 * request code. Shared state sits in fields such as searchType, the airport codes and
 * multiCityIndex, in SearchManagement flags and in preferences.
 */
package app.search.dialogs

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.text.InputFilter
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import app.R
import app.bus.EventBus as AppEventBus
import app.calendar.dialog.CalendarDialogFragment as CalendarDialog
import app.util.dpToPx
import app.util.formatWith
import app.util.startOfDay
import app.util.toBooleanFlag
import app.util.toBooleanOrDefault
import app.util.toDate
import app.util.toLocale
import app.util.updateAppLocale
import app.config.remote.ResourceStore
import app.prefs.PreferenceStore
import app.style.applyBackgroundColor
import app.style.applyTextStyle
import app.common.core.base.config.AppConfig
import app.bridge.BridgeHandlerHolder
import app.bridge.properties.PropertiesLoader as PropertiesReader
import app.data.event.TimestampEvent
import app.data.recent.RecentSearchState
import app.data.recent.source.RecentSearchRepository
import app.data.route.RouteRestrictionHelper
import app.data.search.SearchDataUtils
import app.config.SearchManagement
import app.request2.DxUrlBuilder
import app.model.airport.SaleAirport
import app.search.callbacks.FragmentCallbacks
import app.model.deal.CustomDeal
import app.booking.state.SearchResult
import app.search.model.AirportData
import app.search.model.CabinObject as CabinClass
import app.search.model.DateSearchState as DateData
import app.search.model.FlightSegment as Journey
import app.search.model.MilesAndCashObject
import app.search.model.PassengerGroup as Passengers
import app.search.model.PaxInfoType
import app.search.model.PaxObject as PaxType
import app.search.model.PaymentMode
import app.search.model.SearchData
import app.search.model.TabViewObject as TabItem
import app.search.bindAirports
import app.cabin.dialog.CabinDialogFragment as CabinClassDialog
import app.style.getThemeColor
import app.search.findCabinClass
import app.search.getCabinCode
import app.search.isDateMissing
import app.search.isNotNull
import app.search.paxlist.PaxDialogFragment as PassengerDialog
import b.a.b.milescash.MilesCashDialogFragment as PaymentOptionDialog
import app.recentsearch.RecentSearchDialog
import app.search.routes.RouteSearchForm
import app.search.showToast
import app.searchpage.view.SearchPageView
import app.search.viewmodel.RouteSaleData
import app.searchpage.model.SearchPageObserver
import app.search.viewmodel.SearchPageViewModel
import app.init.AppInitializer
import app.ui.drawable.BorderBackgroundDrawable as BorderDrawable
import app.dialog.ProgressDialogWrapper as LoadingDialog
import app.ui.snackbar.MessageSnackbar
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.DisplayDateFormatter
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.KeyboardObserver as KeyboardHeightProvider
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.ViewAnimations.shakeView as shake
import com.dalrotia.mdp.searchpage.multicity.MultiCityView
import com.dalrotia.mdp.uikit.airportselector.AirportSelector
import com.dalrotia.mdp.uikit.airportselector.AirportSelectorApi
import com.dalrotia.mdp.uikit.airportselector.AirportSelectorType
import app.searchpage.model.SearchController
import com.dalrotia.mdp.uikit.autocomplete.AirportDialogFragment as AutoCompleteDialog
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.doAsync
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern

/**
 * The fragment and context are held only through weak references, so every use goes through get()
 * and skips its work once a reference is cleared. searchPageInterface is the one strong link to
 * the widgets and the view model.
 */
class SearchPagePresenter(
    context: Context,
    fragment: Fragment,
    private val searchPageInterface: SearchPageView
) {
    /**
     * Read by the listener classes at the end of this class and by the companion's getFragmentRef.
     * Each dialog opened from here targets this fragment, so its result comes back through the
     * fragment.
     */
    internal var fragmentRef: WeakReference<Fragment> = WeakReference(fragment)
    internal var contextRef: WeakReference<Context> = WeakReference(context)
    /**
     * Trip type of the selected tab: "R", "O" or "M", as the branches below test it. It stays
     * empty until bindDateSelector first runs, and updateRouteBanner, showRouteBannerMessage,
     * showSearchCodes and the airport results all read it.
     */
    internal var searchType: String = ""
    /**
     * Lets checkRouteSaleAirports ask for route-sale dates once per arming. It is cleared after
     * that request and when an arrival result comes back, and resetRouteSaleRequest sets it again.
     */
    private var airportSelectionPending: Boolean = true

    private var snackBar: MessageSnackbar? = null
    /**
     * Maximum promo code length, shared by the input filter in setupPromoCodeField and by
     * isValidCode; it stays 15 until setupPromoCodeField reads the setting.
     */
    private var promoCodeLength = 15

    /**
     * Whole string returned by the departure picker, compared with the next pick to spot a change.
     * Only its part before '#' is used as the origin when an arrival comes back. It is left alone
     * for multi-city picks and emptied when the airports are swapped.
     */
    private var departureCode: String = ""
    /**
     * Last arrival returned while route sales are on and both cities are chosen; a new non-empty
     * value triggers a route-sale refresh.
     */
    private var arrivalCode: String = ""
    /**
     * Passed to the calendar dialog when it is built. showCalendar sets it for a custom deal
     * before any calendar result and clears it after showing; request code 7 sets it, so the next
     * calendar opened carries it until showCalendar clears it.
     */
    private var calendarFromRecent: Boolean = false
    /**
     * Preference keys for the custom deal JSON, the flags saying travel dates and passengers were
     * saved, and the saved passenger count. saveRecentSearch writes all of them; restoreCustomDeal
     * clears the two flags when a deal arrives in the arguments or none is stored.
     */
    private val customDealKey = "CUSTOM_DEAL_OBJECT"
    private val travelDatesKey = "TRAVEL_DATES_SELECTED"
    private val passengersKey = "PASSENGERS"
    private val passengersSelectedKey = "PASSENGERS_SELECTED"
    /**
     * Form helper that keeps the chosen airports and does the restriction bookkeeping for
     * applyRouteRestrictions, showRestrictedPaxRemoval and showRouteBannerMessage.
     */
    private var passengerState = RouteSearchForm()
    private var localSearchKey: String = "LOCAL_SEARCH_DATA"
    /**
     * Multi-city row whose airport picker is open, or -1 for none. It goes with each airport
     * result to the view model and returns to -1 when a row is deleted.
     */
    private var multiCityIndex: Int = -1
    private var lastAirportCode: String = ""
    /**
     * Bridge whose "airportList" handler requestAirportList calls; the reply arrives through
     * AirportListCallback.
     */
    private val searchFlowState = BridgeHandlerHolder()


    /**
     * Formats only the year. Callers keep its last four characters and put the month text from the
     * data in front, so the selector shows the month followed by a four-digit year.
     */
    private val monthYearFormatter: DisplayDateFormatter = DisplayDateFormatter("yyyy", Locale.getDefault())
    /**
     * Raw airport list from the bridge, kept so loadArrivalAirports can filter it by departure
     * when route restriction is on.
     */
    private var airportListJson: String = ""
    /**
     * Read once when the presenter is built, with toBoolean; several methods instead reread
     * "flightRouteSaleEnabled" with toBooleanFlag each time they run.
     */
    private val flightRouteSaleEnabled = ResourceStore.getSetting("flightRouteSaleEnabled").toBoolean()
    private val routeRestrictionEnabled = ResourceStore.getSetting("routeRestriction").toBooleanFlag()

    /**
     * Multi-city row whose date is being picked. showMultiCityCalendar sets it,
     * showSingleRouteLayout puts it back to -1, and the calendar result hands it to updateDates.
     */
    private var selectedDateIndex = -1
    /**
     * Preference key under which the device time zone id is written each time a calendar result
     * arrives.
     */
    private var timeZoneKey = "SELECTED_TIMEZONE"

    /**
     * Departure and arrival codes from the last bound AirportData. They are the fallback when a
     * picker result carries no code, and they feed the route banner and the route restrictions.
     */
    private var departureAirportText = ""
    private var arrivalAirportText = ""

    /**
     * Codes of the multi-city row at multiCityIndex, captured in bindAirportSection; a multi-city
     * arrival result pairs the new arrival with multiCityDepartureCode.
     */
    private var multiCityDepartureCode = ""
    private var multiCityArrivalCode = ""

    /**
     * Request code of the payment option dialog. onActivityResult checks it after the fixed codes
     * 2 to 8, and onViewCreated replays it to restore a miles search.
     */
    private var milesCashRequestCode = 9
    /**
     * Sent to the calendar dialog as the origin of the search: "Manual" unless a restored recent
     * search or a custom deal changes it.
     */
    private var sourceType: String = "Manual"
    /**
     * Trip type seen by the previous banner call, used to notice a tab switch.
     */
    private var previousSearchType: String = ""

    private var lastSearchKey: String = ""
    /**
     * Filled with the airport codes in bindAirportSection and passed to the calendar dialog.
     */
    private var departureCityName: String = ""
    private var arrivalCityName: String = ""

    /**
     * Cabin code passed to the calendar dialog; bindCabinClass sets it only while instant search
     * is enabled.
     */
    private var routeLabel = ""

    /**
     * Payment options in display order, indexed by milesCashSelection. initViews builds it once,
     * and getMilesAndCashList hands out this same list.
     */
    private val milesAndCashList: ArrayList<MilesAndCashObject> = arrayListOf()

    /**
     * Shows the corporate code field with its label and hint, with a done action on the keyboard.
     */
    private fun setupCorporateCodeField() {
        val view = searchPageInterface.corporateCodeInput
        view.visibility = View.VISIBLE
        view.textInputLabel.text = ResourceStore.getTranslation("tx_merciapps_corporate_code")

        val editText = view.textInputEditText
        editText.hint = ResourceStore.getTranslation("tx_merciapps_corporate_code_hint")
        editText.imeOptions = EditorInfo.IME_ACTION_DONE
    }

    /**
     * The length filter and AllCaps act as text is typed, so a longer entry is cut to
     * promoCodeLength and lower case turns upper case before isValidCode sees it.
     */
    private fun setupPromoCodeField() {
        val view = searchPageInterface.promoCodeInput
        view.visibility = View.VISIBLE
        view.textInputLabel.text = ResourceStore.getTranslation("tx_merciapps_promo_code")

        val editText = view.textInputEditText
        editText.hint = ResourceStore.getTranslation("tx_merciapps_promo_code_hint")
        editText.imeOptions = EditorInfo.IME_ACTION_DONE

        // A missing or non-numeric setting keeps 15; "10" caps the field at ten characters.
        promoCodeLength = ResourceStore.getSetting("promoCodeLength").toIntOrNull() ?: 15
        editText.filters = arrayOf(InputFilter.LengthFilter(promoCodeLength), InputFilter.AllCaps())
    }

    /**
     * Used after a departure is picked: clicking the arrival container of the selector kept by
     * onDepartureSelected runs its arrival listener, so the arrival picker opens next. Nothing
     * happens before any departure tap.
     */
    private fun clickArrivalContainer() {
        airportSelectorRef?.get()?.arrivalContainer?.performClick()
    }

    /**
     * Returns payment to option 0, cash and card: both SearchManagement flags are cleared, the
     * code fields are enabled again and the selector label is reset. Pausing, choosing the
     * multi-city tab and opening recent searches all call it.
     */
    private fun resetPaymentSelection() {
        SearchManagement.isPayWithMiles = false
        SearchManagement.isPayWithMilesAndCash = false
        milesCashSelection = 0
        enableFormFields()
        searchPageInterface.paymentOptionSelector.fieldSelectorText.text =
            ResourceStore.getTranslation("tx_merciapps_cash_and_card")
    }

    /**
     * Binds the recent-search header icon; initViews runs this again through a delayed Runnable.
     */
    private fun bindHeaderIconClick() {
        val iface = searchPageInterface
        iface.pageHeader.pageHeaderIcon3.setOnClickListener(HeaderIconClickListener(iface))
    }

    /**
     * Applies the passenger type restriction and then refreshes it; both steps do nothing unless
     * "paxTypeRestriction" is set.
     */
    private fun refreshRouteState() {
        applyPaxTypeRestriction()
        refreshPaxTypeRestriction()
    }

    /**
     * Selector whose departure was tapped last, kept weak; null until the first tap.
     */
    private var airportSelectorRef: WeakReference<AirportSelectorApi>? = null

    /**
     * Paying with miles shuts the promo and corporate codes: their text is cleared, the fields are
     * dimmed to half opacity and disabled, and the app profile is refreshed.
     */
    private fun disableFormFields() {
        searchPageInterface.promoCodeInput.alpha = 0.5f
        searchPageInterface.corporateCodeInput.alpha = 0.5f
        searchPageInterface.promoCodeInput.textInputEditText.text.clear()
        searchPageInterface.corporateCodeInput.textInputEditText.text.clear()
        searchPageInterface.promoCodeInput.textInputEditText.isEnabled = false
        searchPageInterface.corporateCodeInput.textInputEditText.isEnabled = false
        AppInitializer.getInstance().refreshProfile()
    }

    /**
     * Restores full opacity and input, then sends the current payment option to the view model.
     */
    private fun enableFormFields() {
        searchPageInterface.promoCodeInput.alpha = 1f
        searchPageInterface.corporateCodeInput.alpha = 1f
        searchPageInterface.promoCodeInput.textInputEditText.isEnabled = true
        searchPageInterface.corporateCodeInput.textInputEditText.isEnabled = true
        updateMilesAndCashSelection()
    }

    /**
     * Cash and card is always index 0; the miles and cash-and-miles entries follow only when their
     * settings are on. With only cash-and-miles enabled the list is cash and card at 0 and
     * cash-and-miles at 1.
     */
    private fun buildPaymentOptions() {
        milesAndCashList.add(
            MilesAndCashObject(
                ResourceStore.getTranslation("tx_merciapps_cash_and_card"), false, "",
                PaymentMode.CASH_AND_CARD
            )
        )

        if (ResourceStore.getSetting("enablePayWithMiles").toBooleanOrDefault(false)) {
            milesAndCashList.add(
                MilesAndCashObject(
                    ResourceStore.getTranslation("tx_merci_miles"), false, "",
                    PaymentMode.MILES
                )
            )
        }

        if (ResourceStore.getSetting("enablePayWithMilesAndCash").toBooleanOrDefault(false)) {
            milesAndCashList.add(
                MilesAndCashObject(
                    ResourceStore.getTranslation("tx_merciapps_cash_and_miles"), false, "",
                    PaymentMode.CASH_AND_MILES
                )
            )
        }
    }

    /**
     * A disabled promo field counts as valid; an enabled one is checked and shows or clears its
     * error.
     */
    private fun validatePromoCode(): Boolean {
        return when {
            promoCodeEnabled -> validatePromoField()
            else -> true
        }
    }

    /**
     * Same rule for the corporate code field.
     */
    private fun validateCorporateCode(): Boolean {
        return when {
            corporateCodeEnabled -> validateCorporateField()
            else -> true
        }
    }

    /**
     * Index into milesAndCashList of the chosen payment option; 0 is cash and card.
     */
    private var milesCashSelection = 0

    /**
     * Sends the option only when award-restricted pax types exist and the index lies inside the
     * list, so a selection of 2 on a two-entry list is skipped instead of read.
     */
    private fun updateMilesAndCashSelection() {
        if (awardRestrictedPaxTypes.isNotEmpty() && milesAndCashList.isNotEmpty() && milesAndCashList.size > milesCashSelection) {
            searchPageInterface.searchViewModel.applyPaymentOption(milesAndCashList[milesCashSelection], awardRestrictedPaxTypes)
        }
    }

    /**
     * Runs only when the "paxTypeRestriction" setting is non-empty.
     */
    private fun applyPaxTypeRestriction() {
        if (ResourceStore.getSetting("paxTypeRestriction").isNotEmpty()) {
            searchPageInterface.searchViewModel.applyPaxTypeRestriction()
        }
    }

    /**
     * Lets the view model recompute the payment options for award-restricted passengers; skipped
     * when none are configured.
     */
    private fun notifyMilesAndCashList() {
        if (awardRestrictedPaxTypes.isNotEmpty()) {
            searchPageInterface.searchViewModel.updatePaymentOptions(milesAndCashList, awardRestrictedPaxTypes)
        }
    }

    // Pax types that cannot book award fares, read from the bundled config
    private val awardRestrictedPaxTypes: ArrayList<String> by lazy { readAwardRestrictedPaxTypes(contextRef.get()) }

    /**
     * Set from the settings in initViews; they decide which code fields are validated and which
     * come back when leaving multi-city.
     */
    private var corporateCodeEnabled: Boolean = false
    private var promoCodeEnabled: Boolean = false

    /**
     * Set when the departure picker opens, so the following arrival tap skips rebuilding the
     * arrival list from the selector text, which the departure result already did;
     * onArrivalSelected clears it.
     */
    private var departureSelectionStarted: Boolean = false
    /**
     * Set once a calendar result arrives; before that a custom deal shows dates only if travel
     * dates were saved.
     */
    private var instantSearchDone: Boolean = false
    private var showPaymentOptions: Boolean = false
    private var showNearbyAirports: Boolean = false

    private var dateSelectionTime: Long = 0
    private var searchPageAnalytics: SearchPageObserver = SearchPageObserver(searchPageInterface)
    /**
     * Favourite airports text handed to the autocomplete dialog, set by FavouriteAirportsCallback.
     */
    private var selectedAirport: String? = null

    /**
     * Airport lists for the two pickers: a parsed object, a JSON string or a list, depending on
     * the path that filled them. showAutoComplete branches on whether the value is a String.
     */
    private var departureAirport: Any? = null
    private var arrivalAirport: Any? = null

    /**
     * Styles the labels, selectors, header and page background only while the context is alive.
     */
    private fun applyHeaderStyling() {
        val view = searchPageInterface
        contextRef.get()?.let { ctx ->
            applyTextStyle(view.passengersLabel, "searchHeading2", ctx)
            applyTextStyle(view.cabinClassLabel, "searchHeading2", ctx)
            applyTextStyle(view.passengerSelector.fieldSelectorText, "searchContent2", ctx)
            applyTextStyle(view.cabinClassSelector.fieldSelectorText, "searchContent2", ctx)
            applyTextStyle(view.paymentOptionSelector.fieldSelectorText, "searchContent2", ctx)
            applyTextStyle(view.pageHeader.pageHeaderText, "headerText", ctx)
            applyBackgroundColor(view.rootLayout, "pageBg")
        }
    }

    /**
     * An absent or empty stored value counts as no saved search.
     */
    private fun hasRecentSearch(): Boolean =
        !PreferenceStore.getPreferences().getString(localSearchKey, "").isNullOrEmpty()

    private fun hasCustomDeal(): Boolean =
        !PreferenceStore.getPreferences().getString(customDealKey, "").isNullOrEmpty()

    /**
     * With "enableAppsPreload" on, builds a hidden WebView whose page loads a script from the
     * preload URL and calls dx.preload() once the DOM is ready.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun preloadWebView() {
        contextRef.get()?.let { ctx ->
            if (ResourceStore.getSetting("enableAppsPreload").toBooleanFlag()) {

                val preloadWebView = WebView(ctx)
                val data = "<!DOCTYPE html><head><script src=" +
                        DxUrlBuilder.instance.buildPreloadUrl(ctx) +
                        "></script><script>document.addEventListener('DOMContentLoaded', " +
                        "function() {dx.preload();}, false);</script></head><body></body>"

                preloadWebView.settings.javaScriptEnabled = true
                preloadWebView.settings.javaScriptCanOpenWindowsAutomatically = true
                preloadWebView.clearCache(true)
                preloadWebView.loadData(data, "text/html; charset=UTF-8", null)
                preloadWebView.visibility = View.GONE

                fragmentRef.get()?.let { fragment ->
                    val layout = fragment.view as ViewGroup
                    // The hidden view is attached to the fragment's root view, which the cast
                    // takes to be a ViewGroup.
                    layout.addView(preloadWebView)
                }
            }
        }
    }

    /**
     * Undoes state set while visible: payment goes back to cash, analytics stops listening, the
     * loading dialog hides and, with route sales on, an open calendar is dismissed allowing state
     * loss.
     */
    fun onPause() {
        val ui = searchPageInterface
        ui.searchViewModel.onPause()
        resetPaymentSelection()
        searchPageAnalytics.unregister()
        ui.loadingDialog?.hide()
        if (ResourceStore.getSetting("flightRouteSaleEnabled").toBooleanFlag()) dismissCalendarDialog()
    }

    /**
     * Registers the four view model observers; each wraps this presenter and forwards to
     * setLoadingMessage, onRecentSearchState, onSearchDataLoaded or updateTabs. onViewCreated also
     * calls this directly.
     */
    fun onResume() {
        val ui = searchPageInterface
        ui.searchViewModel.setLoadingObserver(LoadingObserver(this))
        ui.searchViewModel.setRecentSearchStateObserver(RecentSearchStateObserver(this))
        ui.searchViewModel.setSearchDataObserver(SearchDataObserver(this))
        ui.searchViewModel.setTabsStateObserver(TabsStateObserver(this))
    }

    /**
     * Fixed content descriptions for the button, airports, dates, selectors, code fields, checkbox
     * and add-flight button.
     */
    private fun setContentDescriptions() {
        val ui = searchPageInterface
        ui.searchButton.contentDescription = "text_booking_search"

        with(ui.airportSelector) {
            departureAirportCode.contentDescription = "departure"
            arrivalAirportCode.contentDescription = "return"
            departureAirportCity.contentDescription = "select"
            arrivalAirportCity.contentDescription = "select"
        }

        with(ui.dateSelector) {
            contentDescription = "traveldates"
            arrDateView.contentDescription = "date"
            depDateView.contentDescription = "date"
            arrDayView.contentDescription = "day"
            depDayView.contentDescription = "day"
            arrMonthYearView.contentDescription = "monthYear"
            depMonthYearView.contentDescription = "monthYear"
        }

        ui.passengerSelector.fieldSelectorText.contentDescription = "text_booking_passengers"
        ui.cabinClassSelector.fieldSelectorText.contentDescription = "text_booking_class"
        ui.promoCodeInput.textInputEditText.contentDescription = "promo_code"
        ui.corporateCodeInput.textInputEditText.contentDescription = "corporate_code"
        ui.flexibleDatesCheckBox.contentDescription = "text_booking_srch_flexibledate"
        ui.paymentOptionSelector.fieldSelectorText.contentDescription = "select_payment_option"
        ui.multiCityView.addFlightButtonView.contentDescription = "addFlight"
    }

    /**
     * Runs on the background task started by loadAirportList; the reply reaches
     * onAirportListLoaded.
     */
    private fun requestAirportList() {
        searchFlowState.handler("airportList", AirportListCallback(this), ArrayList())
    }

    /**
     * Without route sales both pickers start from the same parsed list; loadArrivalAirports may
     * narrow the arrival list later.
     */
    private fun storeAirportsJson(json: String) {
        departureAirport = SearchDataUtils.parseAirports(json)
        arrivalAirport = departureAirport
    }

    private fun fetchRecentSearches() {
        searchPageInterface.searchViewModel.fetchRecentSearches()
    }

    /**
     * Toasts only while either city text still shows the "select" placeholder; areAirportsSelected
     * treats both sides alike, so the argument order does not matter.
     */
    private fun showNoAirportsToast() {
        if (!areAirportsSelected(
                searchPageInterface.airportSelector.arrivalAirportCity.text.toString(),
                searchPageInterface.airportSelector.departureAirportCity.text.toString(),
                ResourceStore.getTranslation("tx_merciapps_select")
            )
        ) {
            contextRef.get()?.let {
                es.dmoral.toasty.Toasty.info(it, ResourceStore.getTranslation("tx_merciapps_no_airports_selected"), 1, false).show()
            }
        }
    }

    /**
     * The search button gets a listener over the current data, and the swap icon takes taps only
     * once neither city is the placeholder.
     */
    private fun bindSearchDataButtons(data: SearchData) {
        val fragmentWeak = fragmentRef

        val allAirportsLabel = ResourceStore.getTranslation("tx_merciapps_select")
        val airportData = data.airportData

        with(searchPageInterface) {
            searchButton.setOnClickListener(
                SearchClickListener(
                    airportData, allAirportsLabel, this@SearchPagePresenter, data, data
                )
            )

            airportSelector.switchIcon.isClickable = this@SearchPagePresenter.isAirportSelected(airportData, allAirportsLabel)
        }
    }

    /**
     * Tabs are set up once, on the first call that has tabs; later calls only move the selection.
     * With a custom deal, tabs whose type the deal does not list are disabled, so a deal with
     * ["R","O"] leaves the "M" tab unusable.
     */
    private fun updateTabs(data: SearchData) {
        val ui = searchPageInterface
        val tabView = ui.tabView

        if (tabView.onTabSelected == null && data.tabSection.tabs.isNotEmpty()) {
            if (isNotNull(ui.searchViewModel.customDeal)) {
                data.tabSection.tabs.forEach { tab ->
                    tab.isDisabled = true
                    val tripTypes = ui.searchViewModel.customDeal?.tripTypes
                    if (tripTypes!!.contains(tab.type)) {
                        tab.isDisabled = false
                    }
                }
            } else {
                data.tabSection.tabs.forEach { tab -> tab.isDisabled = false }
            }
            tabView.setup(data.tabSection.tabs)
            tabView.onTabSelected = TabSelectedListener(this)
        }

        // Runs on every call so the visible tab follows the view model's selected position.
        tabView.tabLayout.getTabAt(data.tabSection.selectedTab.position)?.select()
    }

    /**
     * True only when a custom deal fixes both origin and destination; the airport pickers then
     * stay closed.
     */
    private fun hasDealRoute(): Boolean {
        val customDeal = searchPageInterface.searchViewModel.customDeal
        return customDeal != null && !customDeal.origin.isNullOrEmpty() && !customDeal.destination.isNullOrEmpty()
    }

    /**
     * Trims before checking; an empty code passes, so the error is cleared.
     */
    internal fun validatePromoField(): Boolean {
        val ui = searchPageInterface
        val promoCode = ui.promoCodeInput.textInputEditText.text.trim().toString()

        return if (!isValidCode(promoCode, "PROMO")) {
            ui.promoCodeInput.setError(ResourceStore.getTranslation("tx_merciapps_promo_code_invalid"))
            false
        } else {
            ui.promoCodeInput.clearError()
            true
        }
    }

    /**
     * Same flow as validatePromoField with the corporate rules of isValidCode.
     */
    internal fun validateCorporateField(): Boolean {
        val ui = searchPageInterface
        val corporateCode = ui.corporateCodeInput.textInputEditText.text.trim().toString()

        return if (!isValidCode(corporateCode, "CORPORATE")) {
            ui.corporateCodeInput.setError(ResourceStore.getTranslation("tx_merciapps_corporate_code_invalid"))
            false
        } else {
            ui.corporateCodeInput.clearError()
            true
        }
    }

    /**
     * Anko's doAsync runs AirportListTask off the main thread.
     */
    private fun loadAirportList() {
        doAsync(task = AirportListTask(this))
    }

    /**
     * Dismissing with state loss allowed lets this run from onPause after the state may already be
     * saved.
     */
    private fun dismissCalendarDialog() {
        val dialog = searchPageInterface.calendarDialog
        dialog?.let {
            it.dismissAllowingStateLoss()
        }
    }

    private fun refreshPaxTypeRestriction() {
        if (ResourceStore.getSetting("paxTypeRestriction").isNotEmpty()) {
            searchPageInterface.searchViewModel.refreshPaxTypeRestriction()
        }
    }

    /**
     * Sets texts, icons and optional fields from settings. It reads the custom deal, so
     * onViewCreated runs it after restoreCustomDeal; the payment list is built only on the first
     * call.
     */
    fun initViews() {
        val ui = searchPageInterface

        // A custom deal hides the recent-search icon.
        if (isNotNull(ui.searchViewModel.customDeal)) {
            ui.pageHeader.pageHeaderIcon3.visibility = View.GONE
        } else {
            ui.pageHeader.pageHeaderIcon3.apply {
                visibility = View.VISIBLE
                contextRef.get()?.let { src ->
                    setImageDrawable(ContextCompat.getDrawable(src, R.drawable.img_recent_search))
                }
            }
        }

        // The header click is bound again 500 ms later on this thread's looper.
        Handler().postDelayed(RecentSearchIconRunnable(this), 500L)

        with(ui) {
            dateSelector.titleView.text = ResourceStore.getTranslation("tx_merci_traveldates")
            dateSelector.depDayView.setPadding(dpToPx(4).toInt(), 0, 0, 0)

            passengersLabel.text = ResourceStore.getTranslation("tx_merci_text_booking_passengers")
            cabinClassLabel.text = ResourceStore.getTranslation("tx_merci_text_booking_class")
            updateFlexDatesCheckbox(this)
            searchButton.text = ResourceStore.getTranslation("tx_merci_text_booking_search")
            pageHeader.pageHeaderText.text = ResourceStore.getTranslation("tx_merci_text_booking_index_bookaflight")

            with(passengerSelector) {
                fieldSelectorIconFrame.visibility = View.GONE
                fieldSelectorText.gravity = Gravity.CENTER
            }

            with(cabinClassSelector) {
                fieldSelectorIconFrame.visibility = View.GONE
                fieldSelectorText.gravity = Gravity.CENTER
            }

            paymentOptionSelector.fieldSelectorIconFrame.visibility = View.GONE
        }

        promoCodeEnabled = ResourceStore.getSetting("enablePromoCode").toBooleanFlag()
        if (promoCodeEnabled) {
            setupPromoCodeField()
        }

        corporateCodeEnabled = ResourceStore.getSetting("enableCorporateCode").toBooleanFlag()
        if (corporateCodeEnabled) {
            setupCorporateCodeField()
        }

        // Keeps a second initViews call from appending the options twice.
        if (milesAndCashList.isEmpty()) {
            buildPaymentOptions()
        }

        updateMilesAndCashUI()
        applyHeaderStyling()
        setContentDescriptions()
    }

    /**
     * Defaults to the round-trip type when initViews calls it before any SearchData has arrived.
     */
    private fun updateMilesAndCashUI(tabType: String = "R") {
        val ui = searchPageInterface

        // Hidden when neither miles option is enabled, on the multi-city tab, for a logged-out
        // user or with no options; && binds before ||, so the two settings are tested together.
        if (!ResourceStore.getSetting("enablePayWithMiles").toBooleanOrDefault(false)
            && !ResourceStore.getSetting("enablePayWithMilesAndCash").toBooleanOrDefault(false)
            || tabType == "M" || !AppConfig.isUserLoggedIn() || milesAndCashList.isEmpty()
        ) {
            ui.paymentOptionLayout.visibility = View.GONE
        } else {
            ui.paymentOptionLayout.visibility = View.VISIBLE
            ui.paymentOptionLabel.visibility = View.VISIBLE
            ui.paymentOptionLabel.text = ResourceStore.getTranslation("tx_merciapps_select_payment_option")
            val builder = StringBuilder()
            // A miles-based option gets the stored balance appended, for example a miles label
            // with balance 1200 shows as that label followed by "(1200)"; a missing balance shows
            // "(0)".
            builder.append(milesAndCashList[milesCashSelection].label)
            if (SearchManagement.isPayWithMiles || SearchManagement.isPayWithMilesAndCash) {
                builder.append(" (")
                builder.append(PreferenceStore.getPreferences().getString("MILES", "0"))
                builder.append(")")
            }
            ui.paymentOptionSelector.fieldSelectorText.text = builder
            ui.paymentOptionSelector.setOnClickListener(PaymentOptionClickListener(this, tabType))
        }
    }

    private fun bindPassengers(data: SearchData) {
        val ui = searchPageInterface
        val passengers = data.passengers

        with(ui.passengerSelector) {
            // When saveRecentSearch stored passengers, the saved count text is read first, falling
            // back to the current text.
            if (PreferenceStore.getPreferences().getBoolean(passengersSelectedKey, false)) {
                val storedPassengers = PreferenceStore.getPreferences().getString(passengersKey, passengers.countText)
                passengers.countText = storedPassengers ?: ""
            }

            // The shown text then comes from count: 0 or a negative count shows "1", and 3 shows
            // "3".
            passengers.countText = if (passengers.count <= 0) "1" else passengers.count.toString()

            fieldSelectorText.text = passengers.countText

            setOnClickListener(PaxDialogClickListener(passengers, ui, this@SearchPagePresenter, data))
        }
    }

    /**
     * A disabled option hides the checkbox; otherwise the checkbox mirrors the data and writes
     * each change back through FlexCheckedListener.
     */
    private fun bindFlexibleDates(data: SearchData) {
        val ui = searchPageInterface

        if (data.flexibleDates.isEnabled) {
            ui.flexibleDatesCheckBox.visibility = View.VISIBLE
            ui.flexibleDatesCheckBox.isChecked = data.flexibleDates.isChecked
            ui.flexibleDatesCheckBox.setOnCheckedChangeListener(FlexCheckedListener(ui))
        } else {
            ui.flexibleDatesCheckBox.visibility = View.GONE
        }
    }

    /**
     * Multi-city has its own row list, so the single-route airports, dates, code fields, payment
     * option and flexible dates are hidden.
     */
    private fun showMultiCityLayout(ui: SearchPageView) {
        (ui.multiCityView as MultiCityView).visibility = View.VISIBLE
        ui.dateSelector.visibility = View.GONE
        (ui.airportSelector as AirportSelector).visibility = View.GONE
        ui.promoCodeInput.visibility = View.GONE
        ui.corporateCodeInput.visibility = View.GONE
        ui.paymentOptionLayout.visibility = View.GONE
        ui.paymentOptionLabel.visibility = View.GONE
        ui.flexibleDatesLayout.visibility = View.GONE
    }

    /**
     * Reverses showMultiCityLayout; code fields and payment return only when enabled, and
     * selectedDateIndex goes back to -1 so a later calendar result carries no row.
     */
    private fun showSingleRouteLayout(ui: SearchPageView) {
        ui.flexibleDatesLayout.visibility = View.VISIBLE
        (ui.multiCityView as MultiCityView).visibility = View.GONE
        (ui.airportSelector as AirportSelector).visibility = View.VISIBLE
        selectedDateIndex = -1
        ui.dateSelector.visibility = View.VISIBLE
        if (promoCodeEnabled) {
            ui.promoCodeInput.visibility = View.VISIBLE
        }
        if (corporateCodeEnabled) {
            ui.corporateCodeInput.visibility = View.VISIBLE
        }
        if (showPaymentOptions && AppConfig.isUserLoggedIn()) {
            ui.paymentOptionLayout.visibility = View.VISIBLE
            ui.paymentOptionLabel.visibility = View.VISIBLE
        }
    }

    /**
     * Posts a timestamp event, calls resetCustomDeal only when the view model holds no deal,
     * resets the search state and starts the search with result and error callbacks. Nothing is
     * searched once the context is gone.
     */
    private fun startSearch(data: SearchData): SearchPageViewModel {
        val viewModel = searchPageInterface.searchViewModel
        AppEventBus.getInstance().post(TimestampEvent(System.currentTimeMillis()))
        if (!isNotNull(viewModel.customDeal)) {
            viewModel.resetCustomDeal()
        }
        viewModel.resetSearchState()
        contextRef.get()?.let { ctx ->
            viewModel.search(data, ctx, searchResultCallback(viewModel, data), searchErrorCallback())
        }
        return viewModel
    }

    private fun searchErrorCallback(): (String) -> Unit {
        return SearchErrorCallback(this)
    }

    private fun searchResultCallback(viewModel: SearchPageViewModel, data: SearchData): (SearchResult) -> Unit {
        return SearchResultCallback(this, viewModel, data)
    }

    /**
     * Stores the departure under key 4 and the arrival under key 5, each followed by '#' and a
     * suffix, the shape of a picker result whose part before '#' is the code.
     */
    private fun storeSelectedAirports(airportData: AirportData) {
        passengerState.setAirport(4, airportData.departureCode + "#secondpartdoesn'tmatter")
        passengerState.setAirport(5, airportData.arrivalCode + "#secondpartdoesn'tmatter")
    }

    /**
     * Replaces both ends with placeholder labels, which the selection checks then treat as not
     * chosen.
     */
    private fun setDefaultHints(airportData: AirportData) {
        airportData.departureCode = ResourceStore.getTranslation("tx_merciapps_departure")
        airportData.departureCity = ResourceStore.getTranslation("tx_merciapps_select")
        airportData.arrivalCode = ResourceStore.getTranslation("tx_merciapps_arrival")
        airportData.arrivalCity = ResourceStore.getTranslation("tx_merciapps_select")
    }

    /**
     * Only a fully empty arrival gets placeholders, and the form helper's stored airports are
     * cleared with it.
     */
    private fun resetArrival(airportData: AirportData) {
        if (airportData.arrivalCode.isEmpty() && airportData.arrivalCity.isEmpty()) {
            airportData.arrivalCode = ResourceStore.getTranslation("tx_merciapps_arrival")
            airportData.arrivalCity = ResourceStore.getTranslation("tx_merciapps_select")
            passengerState.clear()
        }
    }

    /**
     * Persists what restoreRecentSearch, restoreCustomDeal, bindPassengers and the date binding
     * read back later.
     */
    internal fun saveRecentSearch(data: SearchData) {
        PreferenceStore.getPreferences().edit {
            putBoolean(travelDatesKey, true)
            putBoolean(passengersSelectedKey, true)
            putString(passengersKey, data.passengers.count.toString())
            putString(customDealKey, JsonUtils.getInstance().toJson(searchPageInterface.searchViewModel.customDeal))
            putString(localSearchKey, JsonUtils.getInstance().toJson(data))
        }
    }

    /**
     * Order matters: bindAirportSection fills departureAirportText before updateRouteBanner and
     * restrictPaxByRoute read it, and bindDateSelector sets searchType before updateRouteBanner
     * tests it. A null data only rebinds the header icon and notifies the payment options.
     */
    fun onSearchDataLoaded(data: SearchData?) {
        bindHeaderIconClick()
        data?.let {
            bindAirportSection(it)
            bindSearchDataButtons(it)
        }

        data?.let {
            updateTabs(it)
            bindDateSelector(it)
            bindPassengers(it)
            updateRouteBanner(it)
            restrictPaxByRoute(it, it.passengers)
            updateMilesAndCashUI(it.tabSection.selectedTab.type)
            bindFlexibleDates(it)
        }

        notifyMilesAndCashList()
    }

    /**
     * Shows the flexible-dates row with its border, background, style and label only when
     * "displaySearchFlexDates" is on.
     */
    private fun updateFlexDatesCheckbox(ui: SearchPageView) {
        if (ResourceStore.getSetting("displaySearchFlexDates").toBooleanFlag()) {
            ui.flexibleDatesLayout.visibility = View.VISIBLE
            ui.flexibleDatesCheckBox.background = BorderDrawable("widgetBorder", 1, "widgetBg", "widgetBorderShadow")
            contextRef.get()?.let { ctx ->
                applyTextStyle(ui.flexibleDatesCheckBox, "searchHeading2", ctx)
            }
            ui.flexibleDatesCheckBox.text = ResourceStore.getTranslation("tx_merci_text_booking_srch_flexibledate")
        } else {
            ui.flexibleDatesLayout.visibility = View.GONE
        }
    }

    /**
     * Multi-city checks every journey's departure and keeps the last restricted one: with
     * departures A, B and C where A and C are restricted, the banner is asked about C and forced
     * shown. Single routes check departureAirportText.
     */
    private fun updateRouteBanner(data: SearchData) {
        val restrictions = SearchManagement.instance.routeBanner
        var hasRestriction = false
        if (searchType == "M") {
            var restrictedCode = ""
            for (journey in data.journeys) {
                if (RouteRestrictionHelper.hasRouteRestriction(restrictions, journey.departureCode)) {
                    restrictedCode = journey.departureCode
                    hasRestriction = true
                }
            }
            showRouteBannerMessage(restrictedCode, hasRestriction)
        } else {
            showRouteBannerMessage(departureAirportText)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindAirportSection(data: SearchData) {
        val airportData = data.airportData
        departureAirportText = airportData.departureCode
        arrivalAirportText = airportData.arrivalCode
        val ui = searchPageInterface

        if (data.tabSection.selectedTab.type == "M") {
            showMultiCityLayout(ui)
            bindCabinClass(data, SearchManagement.instance.cabinClasses)
            (ui.multiCityView as MultiCityView).setup(
                data.journeys,
                searchPageInterface.searchViewModel.selectedIndex,
                MultiCityDepartureListener(this),
                MultiCityArrivalListener(this),
                MultiCityDateListener(this),
                MultiCityChangeListener(this)
            )
            // The open row's codes are cached for the next arrival result; with no open row (-1)
            // they keep their old values.
            if (multiCityIndex > -1) {
                multiCityDepartureCode = data.journeys[multiCityIndex].departureCode
                multiCityArrivalCode = data.journeys[multiCityIndex].arrivalCode
            }
            ui.multiCityView.onAddFlightButtonClicked = AddFlightClickListener(this)
        } else {
            bindCabinClass(data, SearchManagement.instance.cabinCffClasses)
            showSingleRouteLayout(ui)
            // Placeholder hints must be settled before bindAirports shows the data.
            validateSaleAirports(airportData, ui.airportSelector)
            resetArrival(airportData)
            bindAirports(airportData, ui.airportSelector)
            storeSelectedAirports(airportData)
            lockAirportSelection(airportData, ui, ui.airportSelector)
            // The swap listener also swaps the view model's airports and empties departureCode.
            ui.airportSelector.onViewsSwapped = ViewsSwappedListener(ui)
            bindAirportSelectionListeners(ui.airportSelector)
            arrivalCityName = airportData.arrivalCode
            departureCityName = airportData.departureCode
        }
    }

    /**
     * Also the only place searchType follows the selected tab.
     */
    private fun bindDateSelector(data: SearchData) {
        val dates = data.dates
        val newType = data.tabSection.selectedTab.type

        // With a date selection time above zero, a change of trip type and no custom deal, the
        // tabs stop taking taps until a date listener turns them back on.
        if (dateSelectionTime > 0 && newType != searchType && searchPageInterface.searchViewModel.customDeal == null) {
            setTabsClickable(false)
        }

        searchType = newType

        updateDatesByType(data.tabSection.selectedTab.type, dates)

        val selector = searchPageInterface.dateSelector
        // Both the selector and its inner view open the same calendar.
        selector.setOnClickListener(DateClickListener(this, data, data))
        selector.dateSelectorView.setOnClickListener(DateViewClickListener(this, data, data))

        // Flight Route Sale changes [S]
        if (ResourceStore.getSetting("flightRouteSaleEnabled").toBooleanFlag()) {
            selector.commaView.setPadding(0, 0, dpToPx(8).toInt(), 0)
            // With route sales on, dates can be picked only once both cities have left the
            // placeholder.
            if (!areAirportsSelected(
                    searchPageInterface.airportSelector.arrivalAirportCity.text.toString(),
                    searchPageInterface.airportSelector.departureAirportCity.text.toString(),
                    ResourceStore.getTranslation("tx_merciapps_select")
                )
            ) {
                selector.disableSelection()
            } else {
                selector.enableSelection()
            }
        }
        // Flight Route Sale changes [E]
    }

    /**
     * A placeholder on either side means the route is not chosen.
     */
    private fun areAirportsSelected(from: String, to: String, anyAirport: String): Boolean {
        return from != anyAirport && to != anyAirport
    }

    /**
     * Multi-city lifts only restrictions marked "restrictedByRoute" and leaves others; single
     * routes recompute restrictions from the bound codes.
     */
    private fun restrictPaxByRoute(data: SearchData, passengers: Passengers) {
        if (data.tabSection.selectedTab.type == "M") {
            passengers.paxTypes.forEach { pax ->
                if (pax.isRestricted && pax.restrictionReason == "restrictedByRoute") {
                    pax.isRestricted = false
                    pax.restrictionReason = ""
                }
            }
        } else {
            applyRouteRestrictions(departureAirportText, arrivalAirportText)
            refreshRouteState()
        }
    }

    /**
     * Multi-city binds no dates here; each row carries its own.
     */
    private fun updateDatesByType(tabType: String, dates: DateData) {
        when (tabType) {
            "R" -> updateReturnDates(dates)
            "O" -> updateDepartureDates(dates)
        }
    }

    /**
     * Three cases pick the date view and its listener: route sales with both cities chosen, a
     * custom deal before any calendar result with saved dates, or the normal case. Without cities
     * or saved dates the empty state shows and the tabs take taps again.
     */
    private fun updateReturnDates(dates: DateData) {
        val selector = searchPageInterface.dateSelector
        if (ResourceStore.getSetting("flightRouteSaleEnabled").toBooleanFlag()) {
            if (!areAirportsSelected(
                    searchPageInterface.airportSelector.arrivalAirportCity.text.toString(),
                    searchPageInterface.airportSelector.departureAirportCity.text.toString(),
                    ResourceStore.getTranslation("tx_merciapps_select")
                )
            ) {
                selector.showEmptyState("R")
                setTabsClickable(true)
            } else {
                selector.showDates("R")
                selector.bindReturnDates(dateSelectionTime, ReturnDateRouteSaleListener(this, dates))
            }
        } else if (isNotNull(searchPageInterface.searchViewModel.customDeal) && !instantSearchDone) {
            if (PreferenceStore.getPreferences().getBoolean(travelDatesKey, false)) {
                selector.showDates("R")
                selector.bindReturnDates(dateSelectionTime, ReturnDateStoredListener(this, dates))
            } else {
                selector.showEmptyState("R")
                setTabsClickable(true)
            }
        } else {
            if (selector.emptyView.visibility == View.VISIBLE) {
                selector.showDates("R")
            }
            selector.bindReturnDates(dateSelectionTime, ReturnDateListener(this, dates))
        }
        selector.titleView.text = ResourceStore.getTranslation("tx_merci_traveldates")
        // A departure before today empties the selector and leaves the old texts; a missing time
        // counts as 0 and so as past.
        if (isPastDate(dates.departureTime)) {
            selector.showEmptyState("R")
            return
        }
        selector.arrDateView.text = dates.returnDayOfMonth
        // The year comes from the formatter and the month text from the data.
        val returnYear = monthYearFormatter.format(Date(dates.returnTime), AppConfig.getLanguage())
        selector.arrMonthYearView.text = String.format("%s %s", dates.returnMonth, returnYear?.takeLast(4))
        selector.arrDayView.text = dates.returnDayOfWeek
        selector.depDateView.text = dates.departureDayOfMonth
        val departureYear = monthYearFormatter.format(dates.departureDate, AppConfig.getLanguage())
        selector.depMonthYearView.text = String.format("%s %s", dates.departureMonth, departureYear?.takeLast(4))
        selector.depDayView.text = dates.departureDayOfWeek
    }

    /**
     * Same flow as updateReturnDates for one date: only the departure side is filled, under the
     * single-date title.
     */
    private fun updateDepartureDates(dates: DateData) {
        val selector = searchPageInterface.dateSelector
        if (ResourceStore.getSetting("flightRouteSaleEnabled").toBooleanFlag()) {
            if (!areAirportsSelected(
                    searchPageInterface.airportSelector.arrivalAirportCity.text.toString(),
                    searchPageInterface.airportSelector.departureAirportCity.text.toString(),
                    ResourceStore.getTranslation("tx_merciapps_select")
                )
            ) {
                selector.showEmptyState("O")
                setTabsClickable(true)
            } else {
                selector.showDates("O")
                selector.bindOneWayDate(dateSelectionTime, OneWayDateRouteSaleListener(this, dates))
            }
        } else if (isNotNull(searchPageInterface.searchViewModel.customDeal) && !instantSearchDone) {
            if (PreferenceStore.getPreferences().getBoolean(travelDatesKey, false)) {
                selector.showDates("O")
                selector.bindOneWayDate(dateSelectionTime, OneWayDateStoredListener(this, dates))
            } else {
                selector.showEmptyState("O")
                setTabsClickable(true)
            }
        } else {
            if (selector.emptyView.visibility == View.VISIBLE) {
                selector.showDates("O")
            }
            selector.bindOneWayDate(dateSelectionTime, OneWayDateListener(this, dates))
        }
        selector.titleView.text = ResourceStore.getTranslation("tx_merci_traveldate")
        if (isPastDate(dates.departureTime)) {
            selector.showEmptyState("O")
            return
        }
        selector.depDateView.text = dates.departureDayOfMonth
        val departureYear = monthYearFormatter.format(dates.departureDate, AppConfig.getLanguage())
        selector.depMonthYearView.text = String.format("%s %s", dates.departureMonth, departureYear?.takeLast(4))
        selector.depDayView.text = dates.departureDayOfWeek
    }

    // Splits pax types and cabin classes into hidden and shown sets for the selected route
    private fun applyRouteRestrictions(from: String, to: String) {
        // Rules list routes as pairs; a rule matches the exact pair, the departure with an empty
        // arrival, or the arrival with an empty departure. From "AAA" to "BBB", ("AAA","") matches
        // and ("BBB","") does not.
        val direct = from to to
        val fromOnly = from to ""
        val toOnly = "" to to

        val enabledPaxTypes = LinkedHashSet<String>()
        val disabledPaxTypes = LinkedHashSet<String>()
        val enabledCabins = LinkedHashSet<String>()
        val disabledCabins = LinkedHashSet<String>()

        val size = SearchManagement.instance.routeBanners.size
        for (i in 0 until size) {
            val rule = SearchManagement.instance.routeBanners[i]
            val matchesRoute = rule.routes.contains(direct) || rule.routes.contains(fromOnly) || rule.routes.contains(toOnly)

            // A "hide" rule disables its pax types and cabins on matching routes and enables them
            // elsewhere; any other action does the reverse. A hide rule for pax type X on
            // ("AAA","") disables X on AAA to BBB.
            if (rule.action == "hide") {
                if (matchesRoute) {
                    disabledPaxTypes.addAll(rule.paxTypes)
                    disabledCabins.addAll(rule.cabinClasses)
                } else {
                    enabledPaxTypes.addAll(rule.paxTypes)
                    enabledCabins.addAll(rule.cabinClasses)
                }
            } else if (matchesRoute) {
                enabledPaxTypes.addAll(rule.paxTypes)
                enabledCabins.addAll(rule.cabinClasses)
            } else {
                disabledPaxTypes.addAll(rule.paxTypes)
                disabledCabins.addAll(rule.cabinClasses)
            }
        }

        // Both pairs of sets go through removeOverlap before the view model applies them, and the
        // removal toast is worked out from the disabled pax set.
        passengerState.removeOverlap(disabledPaxTypes, enabledPaxTypes)
        passengerState.removeOverlap(disabledCabins, enabledCabins)
        searchPageInterface.searchViewModel.applyRouteRestrictions(disabledPaxTypes, enabledPaxTypes, disabledCabins, enabledCabins)
        showRestrictedPaxRemoval(disabledPaxTypes)
    }

    /**
     * Stops keyboard observation, then the search controller.
     */
    fun onStop() {
        searchPageInterface.keyboardHeightProvider?.stopObserving()
        searchPageInterface.searchController.onStop()
    }

    /**
     * Re-arms checkRouteSaleAirports, so the next chosen pair of cities loads route-sale dates
     * again.
     */
    fun resetRouteSaleRequest() {
        airportSelectionPending = true
    }

    /**
     * Starts the controller, resumes the view model, registers analytics, observes the keyboard
     * and sends the current payment option again.
     */
    fun onStart() {
        searchPageInterface.searchController.onStart()
        searchPageInterface.searchViewModel.onResume()
        searchPageAnalytics.register()
        searchPageInterface.keyboardHeightProvider?.let {
            it.observeKeyboard(KeyboardHeightListener(this))
        }
        updateMilesAndCashSelection()
    }

    /**
     * Returns the live list, not a copy, so callers share it with the payment dialog.
     */
    fun getMilesAndCashList(): ArrayList<MilesAndCashObject> {
        return milesAndCashList
    }

    @SuppressLint("MissingPermission")
    fun onSearchClicked(searchData: SearchData) {
        contextRef.get()?.let context@{ ctx ->
            val manager = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            if (manager != null) {
                val activeNetInfo = manager.activeNetworkInfo
                if (activeNetInfo == null) {
                    es.dmoral.toasty.Toasty.error(contextRef.get()!!, ResourceStore.getTranslation("tx_merciapps_no_internet")).show()
                    return@context
                }
                when (activeNetInfo.isConnected) {
                    true -> startSearch(searchData)
                    false -> es.dmoral.toasty.Toasty.error(contextRef.get()!!, ResourceStore.getTranslation("tx_merciapps_no_internet")).show()
                }
            }
        }
    }

    // resultCode -1 is a successful result; requestCode tells which picker returned
    fun onActivityResult(resultCode: Int, requestCode: Int, data: Intent) {
        // Anything but RESULT_OK (-1) is ignored.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // Departure picker result.
            4 -> {
                val returnedAirport: String = data.getStringExtra("airport")
                // The picker returns "code#rest"; "ABC#xyz" narrows arrivals to routes from "ABC"
                // before the arrival picker opens on the next line.
                loadArrivalAirports(returnedAirport.split("#")[0])
                clickArrivalContainer()

                lastAirportCode = returnedAirport
                val viewModel = searchPageInterface.searchViewModel
                viewModel.setDepartureAirport(returnedAirport, requestCode, multiCityIndex)

                // A new departure is remembered for single routes only, while route sales refresh
                // on any change.
                if (departureCode != returnedAirport) {
                    if (searchType != "M") {
                        departureCode = returnedAirport
                    }
                    if (flightRouteSaleEnabled) {
                        viewModel.refreshRouteSale()
                    }
                }
            }

            // Arrival picker result.
            5 -> {
                airportSelectionPending = false
                val returnedAirport: String = data.getStringExtra("airport")
                val viewModel = searchPageInterface.searchViewModel
                viewModel.setArrivalAirport(returnedAirport, requestCode, multiCityIndex)

                val allAirportCode = ResourceStore.getTranslation("tx_merciapps_select")
                // With route sales and both cities chosen, a changed non-empty arrival refreshes
                // the sale, and the dates reload either way.
                if (ResourceStore.getSetting("flightRouteSaleEnabled").toBooleanFlag()
                    && areAirportsSelected(
                        searchPageInterface.airportSelector.arrivalAirportCity.text.toString(),
                        searchPageInterface.airportSelector.departureAirportCity.text.toString(),
                        allAirportCode
                    )
                ) {
                    if (arrivalCode != returnedAirport) {
                        arrivalCode = returnedAirport
                        if (arrivalCode.isNotEmpty()) {
                            viewModel.refreshRouteSale()
                        }
                    }
                    viewModel.loadRouteSaleDates()
                }

                // The origin is departureCode before '#', with departureAirportText when that is
                // empty; after a swap empties departureCode, the origin becomes
                // departureAirportText.
                var searchOriginCode = departureCode.split("#")[0]
                var searchDestCode = returnedAirport.split("#")[0]

                if (searchOriginCode.isEmpty()) {
                    searchOriginCode = departureAirportText
                }
                if (searchDestCode.isEmpty()) {
                    searchDestCode = arrivalAirportText
                }

                // Clearing the shown flag lets showRouteBannerMessage show the banner again for
                // the new route; multi-city pairs the arrival with the row's cached departure.
                if (searchType == "M") {
                    SearchManagement.isMultiCityBannerShown = false
                    showSearchCodes(multiCityDepartureCode, searchDestCode)
                } else {
                    SearchManagement.isBannerShown = false
                    showSearchCodes(searchOriginCode, searchDestCode)
                }

                showRouteBannerMessage(if (searchType == "M") multiCityDepartureCode else searchOriginCode)
                applyRouteRestrictions(searchOriginCode, searchDestCode)
                refreshRouteState()
            }

            // Calendar result: FROM_DATE and TO_DATE go to the view model with the multi-city row,
            // or -1, and a past departure toasts a warning.
            3 -> {
                instantSearchDone = true
                PreferenceStore.getPreferences().edit {
                    putString(timeZoneKey, TimeZone.getDefault().id)
                }

                data.extras?.let { bundle ->
                    searchPageInterface.searchViewModel.updateDates(
                        bundle.getLong("FROM_DATE"),
                        bundle.getLong("TO_DATE"),
                        selectedDateIndex
                    )
                    // A past start is still passed on; the toast only tells the user.
                    if (isPastDate(bundle.getLong("FROM_DATE"))) {
                        contextRef.get()?.let {
                            showToast(it, ResourceStore.getTranslation("tx_merciapps_past_travel_dates"))
                        }
                    }
                }
            }

            // Passenger dialog result; payment options and pax restrictions are recomputed for the
            // new passengers.
            2 -> {
                searchPageInterface.searchViewModel.updatePassengers(
                    data.getParcelableArrayListExtra("pax_list_key"),
                    data.getParcelableArrayListExtra("pax_info_types_key")
                )
                notifyMilesAndCashList()
                refreshPaxTypeRestriction()
            }

            // Selection dialog result, an index that defaults to 0, followed by the pax type
            // restriction.
            6 -> {
                searchPageInterface.searchViewModel.applySelection(data.getIntExtra("selection_key", 0))
                applyPaxTypeRestriction()
            }

            // Payment dialog result.
            milesCashRequestCode -> {
                milesCashSelection = data.getIntExtra("miles_cash_selection_key", 0)
                val payment = StringBuilder()
                payment.append(milesAndCashList[milesCashSelection].label)

                updatePaymentMode(payment.toString())

                // The label is compared with the translations: a cash option re-enables the code
                // fields, and a miles option appends the balance and disables them.
                if (!payment.contains(ResourceStore.getTranslation("tx_merciapps_cash_and_miles")) &&
                    !payment.contains(ResourceStore.getTranslation("tx_merci_miles"))
                ) {
                    enableFormFields()
                } else {
                    payment.append(" (").append(PreferenceStore.getPreferences().getString("MILES", "0")).append(")")
                    disableFormFields()
                }

                searchPageInterface.paymentOptionSelector.fieldSelectorText.text = payment
                updateMilesAndCashSelection()
            }

            // Recent search with past dates: it is applied, route-sale dates reload, and the
            // selector shows empty for its trip type so new dates must be picked; any type but "R"
            // gets the one-way empty state.
            7 -> {
                calendarFromRecent = true
                val recentSearchData = data.extras?.getParcelable<SearchData>("recentSearchData")
                recentSearchData?.let {
                    searchPageInterface.searchViewModel.applyRecentSearch(it)
                    searchPageInterface.searchViewModel.loadRouteSaleDates()
                    if (it.tabSection.selectedTab.type == "R") {
                        searchPageInterface.dateSelector.showEmptyState("R")
                        setTabsClickable(true)
                    } else {
                        searchPageInterface.dateSelector.showEmptyState("O")
                        setTabsClickable(true)
                    }
                }
            }

            // Route-sale variant of the past-date case: only flags that past dates were selected.
            8 -> {
                if (data.extras?.getParcelable<SearchData>("recentSearchData") != null) {
                    searchPageInterface.searchViewModel.setPastDatesSelected(true)
                }
            }
        }
    }

    /**
     * Shows the banner once per single or multi-city mode until its flag is cleared. It is
     * dismissed when the code has no restriction or the trip type changed since the last call;
     * show forces it for a restricted multi-city row.
     */
    private fun showRouteBannerMessage(code: String, show: Boolean = false) {
        val bannerShown = if (searchType == "M") SearchManagement.isMultiCityBannerShown else SearchManagement.isBannerShown
        val tripTypeSwitched = passengerState.isSwitchBetween(previousSearchType, searchType) ||
                passengerState.isSwitchBetween(searchType, previousSearchType)
        val restrictions = SearchManagement.instance.routeBanner
        val hasRestriction = RouteRestrictionHelper.hasRouteRestriction(restrictions, code)
        if (!hasRestriction || tripTypeSwitched) {
            snackBar?.dismiss()
        }
        if ((hasRestriction || show) && !bannerShown) {
            snackBar = MessageSnackbar(
                searchPageInterface.snackbarAnchor,
                ResourceStore.getTranslation("tx_merciapps_search_disclaimer"),
                -2,
                getThemeColor("snackBarBg"),
                getThemeColor("snackBarText"),
                getThemeColor("LinkButton2")
            )
            snackBar?.setAction(ResourceStore.getTranslation("tx_merciapps_close"))
            snackBar?.show()
            if (searchType == "M") {
                SearchManagement.isMultiCityBannerShown = true
            } else {
                SearchManagement.isBannerShown = true
            }
        }
        // Recorded last so the next call can notice a tab switch.
        previousSearchType = searchType
    }

    /**
     * Single routes update the main route; multi-city updates the row at multiCityIndex.
     */
    private fun showSearchCodes(departCode: String, searchDestCode: String) {
        if (searchType != "M") {
            searchPageInterface.searchViewModel.updateRoute(departCode, searchDestCode)
        } else {
            searchPageInterface.searchViewModel.updateMultiCityRoute(multiCityIndex, departCode, searchDestCode)
        }
    }

    /**
     * Compares with the start of today: yesterday at 23:59 is past, today at 00:00 is not, and
     * null counts as 0, past.
     */
    private fun isPastDate(selectedTime: Long?): Boolean {
        val today = startOfDay(System.currentTimeMillis()).timeInMillis
        return (selectedTime ?: 0L) < today
    }

    /**
     * The tab views sit two levels down: the first child of tabView, then the children of its
     * first child.
     */
    private fun setTabsClickable(clickable: Boolean) {
        val layout: LinearLayout = searchPageInterface.tabView
        val group = layout.getChildAt(0) as ViewGroup
        if (group.childCount > 0) {
            val tabs = group.getChildAt(0) as ViewGroup
            if (tabs.childCount > 0) {
                val childCount = tabs.childCount
                for (i in 0 until childCount) {
                    tabs.getChildAt(i).isClickable = clickable
                }
            }
        }
    }

    /**
     * Sets the two static flags from the label; any label other than the two miles translations
     * counts as cash.
     */
    private fun updatePaymentMode(label: String) {
        if (label == ResourceStore.getTranslation("tx_merci_miles")) {
            SearchManagement.isPayWithMiles = true
            SearchManagement.isPayWithMilesAndCash = false
        } else if (label == ResourceStore.getTranslation("tx_merciapps_cash_and_miles")) {
            SearchManagement.isPayWithMiles = false
            SearchManagement.isPayWithMilesAndCash = true
        } else {
            SearchManagement.isPayWithMiles = false
            SearchManagement.isPayWithMilesAndCash = false
        }
    }

    /**
     * Without "allowCustomMkt" the loading text is the fixed "Please wait".
     */
    private fun setLoadingMessage(visible: Boolean) {
        if (visible) {
            val message = if (ResourceStore.getSetting("allowCustomMkt").toBooleanFlag()) {
                ResourceStore.getTranslation("tx_merciapps_loading_availability")
            } else {
                "Please wait"
            }
            searchPageInterface.loadingDialog?.show(message)
        } else {
            searchPageInterface.loadingDialog?.hide()
        }
    }

    /**
     * Multi-city shows no payment option, so payment falls back to cash.
     */
    private fun onTabSelectedChanged(tab: TabItem) {
        val fragmentWeak = fragmentRef
        searchPageInterface.searchViewModel.selectTab(tab)
        if (tab.type == "M") {
            resetPaymentSelection()
        }
    }

    private fun restoreRecentSearch(bundle: Bundle?) {
        var searchData: SearchData? = null
        // A search in the arguments wins over the stored one; the view model later answers through
        // RecentSearchRestoredCallback.
        if (bundle?.getParcelable<SearchData>("searchData") != null) {
            searchData = bundle.getParcelable("searchData")
        } else if (hasRecentSearch()) {
            val json = PreferenceStore.getPreferences().getString(localSearchKey, "")
            if (!json.isNullOrEmpty()) {
                searchData = JsonUtils.getInstance().fromJson(json, SearchData::class.java)
            }
        }
        if (searchData != null) {
            searchPageInterface.searchViewModel.setRecentSearchData(searchData)
            searchPageInterface.searchViewModel.setOnRecentSearchRestored(RecentSearchRestoredCallback(this))
            // restoreCustomDeal runs later in onViewCreated, so a deal overrides this source type.
            sourceType = "RecentCard"
        }
    }

    private fun restoreCustomDeal(bundle: Bundle?) {
        var customDeal: CustomDeal? = null
        if (bundle?.getParcelable<CustomDeal>("customDealData") != null) {
            customDeal = bundle.getParcelable("customDealData")
            // A deal from the arguments clears the saved travel-date and passenger flags; a stored
            // deal keeps them, and with neither they are cleared.
            PreferenceStore.getPreferences().edit {
                putBoolean(travelDatesKey, false)
                putBoolean(passengersSelectedKey, false)
            }
        } else if (hasCustomDeal()) {
            val json = PreferenceStore.getPreferences().getString(customDealKey, "")
            if (!json.isNullOrEmpty()) {
                customDeal = JsonUtils.getInstance().fromJson(json, CustomDeal::class.java)
            }
        } else {
            PreferenceStore.getPreferences().edit {
                putBoolean(travelDatesKey, false)
                putBoolean(passengersSelectedKey, false)
            }
        }
        searchPageInterface.searchViewModel.setFromCustomDeal(false)
        if (customDeal != null) {
            // Multi-city is removed from deals, and a deal left with no trip types gets round trip
            // and one way, so ["M"] becomes ["R","O"].
            if (customDeal.tripTypes.contains("M")) {
                customDeal.tripTypes.remove("M")
            }
            if (customDeal.tripTypes.isEmpty()) {
                customDeal.tripTypes = arrayListOf("R", "O")
            }
            searchPageInterface.searchViewModel.applyCustomDeal(customDeal)
            sourceType = "DealCard"
        }
    }

    /**
     * Handed to the view model; onViewCreated may then replay payment request 9.
     */
    private fun restoreMilesSearch(bundle: Bundle?) {
        val milesSearchData = bundle?.getParcelable<SearchData>("milesSearchData")
        if (milesSearchData != null) {
            searchPageInterface.searchViewModel.setMilesSearchData(milesSearchData)
        }
    }

    /**
     * Stores any chat search in the view model and returns it.
     */
    private fun restoreChatSearch(bundle: Bundle?): SearchData? {
        val chatSearchData = bundle?.getParcelable<SearchData>("chatSearchData")
        if (chatSearchData != null) {
            searchPageInterface.searchViewModel.setChatSearchData(chatSearchData)
        }
        return chatSearchData
    }

    /**
     * Both pickers go through the listener functions at the end of this file.
     */
    private fun bindAirportSelectionListeners(selector: AirportSelectorApi) {
        selector.onDepartureSelected = DepartureSelectedListener(this)
        selector.onArrivalSelected = ArrivalSelectedListener(this)
    }

    /**
     * Sets the JVM default locale and the resource configuration to the app language, so later
     * formatting uses it.
     */
    private fun applyLocale(language: String) {
        val locale = language.toLocale()
        Locale.setDefault(locale)
        contextRef.get()?.let { ctx ->
            updateAppLocale(ctx, language)
            ctx.resources.configuration.setLocale(locale)
            ctx.resources.updateConfiguration(ctx.resources.configuration, ctx.resources.displayMetrics)
        }
    }

    /**
     * Route-sale path; the view model returns the airports to onRouteAirportsLoaded.
     */
    private fun loadRouteAirports(airportList: String) {
        searchPageInterface.searchViewModel.loadRouteAirports(airportList, RouteAirportsCallback(this))
    }

    /**
     * Route sales only: a departure that isSaleAirport accepts resets to placeholders, then sale
     * dates may load.
     */
    private fun validateSaleAirports(airportData: AirportData, selector: AirportSelectorApi) {
        if (flightRouteSaleEnabled) {
            if (isSaleAirport(airportData)) {
                setDefaultHints(airportData)
            }
            checkRouteSaleAirports(airportData, selector)
        }
    }

    /**
     * Multi-city keeps its own cabin selection.
     */
    private fun getCabinSelection(data: SearchData): Int {
        val cabinClass = data.cabinClass
        if (cabinClass.tripType == "M") {
            return cabinClass.multiCitySelection
        }
        return cabinClass.selection
    }

    private fun updateSelectedIndex(index: Int) {
        searchPageInterface.searchViewModel.updateSelectedIndex(index)
    }

    /**
     * Checks every row instead of stopping at the first gap, shaking empty airports in rows that
     * have a view and toasting for each missing date.
     */
    private fun validateMultiCityJourneys(journeys: ArrayList<Journey?>): Boolean {
        val multiCityView = searchPageInterface.multiCityView
        var isValid = true
        var index = 0
        for (journey in journeys) {
            // Rows are found by child position in the recycler view; a row without a view gets no
            // shake but still counts as invalid.
            val childAt = multiCityView.multiCityRecyclerView.getChildAt(index)
            val selector = childAt?.findViewById<AirportSelector>(R.id.multiCityAirportSelector)
            if (journey != null) {
                if (journey.departureCode.isEmpty()) {
                    selector?.let { shake(it.departureAirportCode) }
                    isValid = false
                }
                if (journey.arrivalCode.isEmpty()) {
                    selector?.let { shake(it.arrivalAirportCode) }
                    isValid = false
                }
                if (isDateMissing(journey)) {
                    contextRef.get()?.let {
                        showToast(it, ResourceStore.getTranslation("tx_merciapps_please_select_dates"))
                    }
                    isValid = false
                }
            }
            index++
        }
        return isValid
    }

    /**
     * Opens the calendar for one row: the selection comes from the row's date, the earliest day
     * from its minDate and the latest 361 days from now; the result returns with request code 3
     * and this row index.
     */
    private fun showMultiCityCalendar(journey: Journey, index: Int) {
        selectedDateIndex = index
        val title = ResourceStore.getTranslation("tx_merci_text_booking_selectdate")
        val date = journey.date.toDate()
        val selectedTime = date?.time ?: 0L
        val maxActiveCal = Calendar.getInstance()
        val minActiveCal = Calendar.getInstance()
        minActiveCal.time = Date(journey.minDate)
        maxActiveCal.add(Calendar.DAY_OF_YEAR, 361)
        fragmentRef.get()?.let { fragment ->
            searchPageInterface.fragmentCallbacks?.let { callbacks ->
                showCalendarDialog(
                    title, callbacks, selectedTime, 0L, "M",
                    minActiveCal.time, maxActiveCal.time, fragment, 3, "calendar"
                )
            }
        }
    }

    /**
     * With codes displayed and a real departure, the three characters at positions 2 to 4 of the
     * city text are the code; otherwise the first three characters of the city text. Placeholders
     * give null.
     */
    private fun getDepartureCode(selector: AirportSelectorApi): String? {
        if (selector.isCodeDisplayed()) {
            if (selector.departureAirportCode.text != ResourceStore.getTranslation("tx_merci_from")) {
                val text = selector.departureAirportCity.text
                return text.substring(2..4)
            }
        } else {
            val depCode = selector.departureAirportCity.text
            if (depCode != ResourceStore.getTranslation("tx_merciapps_select")) {
                return depCode.take(3).toString()
            }
        }
        return null
    }

    /**
     * A custom deal whose four airport fields all hold real values detaches both selector
     * listeners.
     */
    private fun lockAirportSelection(airportData: AirportData, ui: SearchPageView, selector: AirportSelectorApi) {
        if (ui.searchViewModel.customDeal != null
            && airportData.departureCode != ResourceStore.getTranslation("tx_merciapps_departure")
            && airportData.departureCity != ResourceStore.getTranslation("tx_merciapps_select")
            && airportData.arrivalCode != ResourceStore.getTranslation("tx_merciapps_arrival")
            && airportData.arrivalCity != ResourceStore.getTranslation("tx_merciapps_select")
        ) {
            selector.onDepartureSelected = null
            selector.onArrivalSelected = null
        }
    }

    /**
     * The first element is the route-sale airport list, kept as text for both pickers; null leaves
     * them unchanged.
     */
    private fun onRouteAirportsLoaded(result: ArrayList<Any?>) {
        if (result[0] != null) {
            departureAirport = result[0].toString()
            arrivalAirport = result[0].toString()
        }
    }

    /**
     * Keeps the selector and row so the result can open the arrival picker next and record the
     * row.
     */
    private fun onDepartureSelected(selector: AirportSelectorApi, index: Int) {
        if (!hasDealRoute()) {
            openAirportSearch(departureAirport, 4, ResourceStore.getTranslation("tx_merciapps_departure_city"))
            airportSelectorRef = WeakReference(selector)
            multiCityIndex = index
            departureSelectionStarted = true
        }
    }

    /**
     * Route sales narrow arrivals to that departure's routes; otherwise route restriction filters
     * the raw list. A departure with no routes, or neither setting, leaves the arrival list as it
     * was.
     */
    private fun loadArrivalAirports(code: String) {
        if (flightRouteSaleEnabled) {
            val routes = RouteSaleData.getRoutes()[code]
            if (routes != null) {
                arrivalAirport = SearchDataUtils.buildAirports(routes)
            }
        } else if (routeRestrictionEnabled) {
            arrivalAirport = SearchDataUtils.routeAirports(code, airportListJson)
        }
    }

    /**
     * Sale dates load once both cities are chosen and a request is armed.
     */
    private fun checkRouteSaleAirports(airportData: AirportData, selector: AirportSelectorApi) {
        if (flightRouteSaleEnabled) {
            if (isSaleAirport(airportData)) {
                setDefaultHints(airportData)
            }
            if (areAirportsSelected(
                    selector.arrivalAirportCity.text.toString(),
                    selector.departureAirportCity.text.toString(),
                    ResourceStore.getTranslation("tx_merciapps_select")
                ) && airportSelectionPending
            ) {
                airportSelectionPending = false
                searchPageInterface.searchViewModel.loadRouteSaleDates()
            }
        }
    }

    /**
     * A placeholder departure leaves the arrival list as it is.
     */
    private fun loadArrivalAirportsFor(selector: AirportSelectorApi) {
        val code = getDepartureCode(selector)
        if (code != null) {
            loadArrivalAirports(code)
        }
    }

    /**
     * The first element is the airport list; null skips both paths.
     */
    private fun onAirportListLoaded(result: ArrayList<Any?>) {
        val airports = result[0]
        if (airports != null) {
            airportListJson = airports.toString()
            if (flightRouteSaleEnabled) {
                loadRouteAirports(airportListJson)
            } else {
                storeAirportsJson(airportListJson)
            }
        }
    }

    /**
     * Opens only while the fragment and a list exist.
     */
    private fun openAirportSearch(airports: Any?, requestCode: Int, title: String) {
        val fragment = fragmentRef.get()
        if (fragment != null && airports != null) {
            showAutoComplete(
                fragment, title,
                ResourceStore.getTranslation("tx_merciapps_autocomplete_airport_hint"),
                ResourceStore.getTranslation("tx_merciapps_autocomplete_empty_title"),
                ResourceStore.getTranslation("tx_merciapps_autocomplete_empty_desc"),
                airports, "autoComplete", requestCode
            )
        }
    }

    /**
     * Any type but "O" gets the booking-flow title.
     */
    private fun getCalendarTitle(tripType: String): String {
        return when (tripType) {
            "R" -> ResourceStore.getTranslation("tx_merci_text_booking_cal_bookingFlow")
            "O" -> ResourceStore.getTranslation("tx_merci_text_booking_selectdate")
            else -> ResourceStore.getTranslation("tx_merci_text_booking_cal_bookingFlow")
        }
    }

    /**
     * After a departure pick the arrival list is already set; otherwise it is rebuilt from the
     * selector text.
     */
    private fun onArrivalSelected(selector: AirportSelectorApi, index: Int) {
        if (!hasDealRoute()) {
            if (!departureSelectionStarted) {
                loadArrivalAirportsFor(selector)
            }
            departureSelectionStarted = false
            openAirportSearch(arrivalAirport, 5, ResourceStore.getTranslation("tx_merciapps_return_city"))
            multiCityIndex = index
        }
    }

    /**
     * A null or empty sale list gives true. Otherwise the result is isAirportAllowed's: the
     * placeholder or a listed code gives false, an unlisted code true, and true sends callers into
     * setDefaultHints.
     */
    private fun isSaleAirport(airportData: AirportData): Boolean {
        val saleAirports = RouteSaleData.getSaleAirports() ?: return true
        return !(saleAirports.isNotEmpty() && !isAirportAllowed(
            ResourceStore.getTranslation("tx_merciapps_departure"),
            saleAirports,
            airportData.departureCode
        ))
    }

    /**
     * With list [AAA, BBB], "CCC" gives true and "AAA" false.
     */
    private fun isAirportAllowed(departureLabel: String, saleAirports: ArrayList<SaleAirport>?, code: String): Boolean {
        if (code == departureLabel) {
            return false
        }
        if (saleAirports != null) {
            for (airport in saleAirports) {
                if (airport.code == code) {
                    return false
                }
            }
        }
        return true
    }

    private fun isAirportSelected(data: AirportData, anyAirport: String): Boolean {
        return data.departureCity != anyAirport && data.arrivalCity != anyAirport
    }

    /**
     * Shakes the code and city of each side still showing the placeholder.
     */
    private fun highlightMissingAirports(airportData: AirportData, anyAirport: String) {
        val selector = searchPageInterface.airportSelector
        if (airportData.departureCity == anyAirport) {
            shake(selector.departureAirportCode)
            shake(selector.departureAirportCity)
        }
        if (airportData.arrivalCity == anyAirport) {
            shake(selector.arrivalAirportCode)
            shake(selector.arrivalAirportCity)
        }
    }

    /**
     * Only the first journey's date decides; an empty list does nothing.
     */
    private fun checkRecentSearchDates(data: SearchData, fragment: Fragment) {
        if (data.journeys.isNotEmpty()) {
            val date = data.journeys[0].date.toDate()
            if (isPastDate(date?.time)) {
                val intent = Intent()
                intent.putExtra("recentSearchData", data)
                returnRecentSearchForDates(fragment, intent)
            } else {
                validateRecentSearch(data, fragment)
            }
        }
    }

    /**
     * Hands the search to the fragment's onActivityResult as request 7 with result -1, closes the
     * recent-search dialog and asks for dates.
     */
    private fun returnRecentSearchForDates(fragment: Fragment, intent: Intent) {
        fragment.onActivityResult(7, -1, intent)
        searchPageInterface.recentSearchDialog.dismiss()
        contextRef.get()?.let {
            showToast(it, ResourceStore.getTranslation("tx_merciapps_please_select_dates"))
        }
    }

    /**
     * Entry for the date selector; calendarFromRecent is set around the dialog for a custom deal
     * before any calendar result.
     */
    fun showCalendar(
        thisFragment: Fragment,
        headerTitle: String,
        calendarData: DateData,
        tag: String,
        requestCode: Int,
        fragmentCallbacks: FragmentCallbacks
    ) {
        if (isNotNull(searchPageInterface.searchViewModel.customDeal) && !instantSearchDone) {
            calendarFromRecent = true
        }
        val selectedFrom = calendarData.departureTime
        // The return time is pushed one minute later: 0 becomes 60000.
        val selectedTo = calendarData.returnTime + 60000L
        val tripType = calendarData.tripType
        // A zero min or max time becomes null.
        val minDate = toDateOrNull(calendarData.minTime)
        val maxDate = toDateOrNull(calendarData.maxTime)
        // The zone is the pair's second value, else the device zone.
        val timeZone = calendarData.timeZone.second ?: TimeZone.getDefault().id
        showCalendarDialog(
            headerTitle, fragmentCallbacks, selectedFrom, selectedTo, tripType,
            minDate, maxDate, thisFragment, requestCode, tag, timeZone
        )
        calendarFromRecent = false
    }

    private fun showCalendarDialog(
        title: String,
        callbacks: FragmentCallbacks,
        selectedFrom: Long,
        selectedTo: Long,
        tripType: String,
        minDate: Date?,
        maxDate: Date?,
        fragment: Fragment,
        requestCode: Int,
        tag: String,
        timeZone: String = TimeZone.getDefault().id
    ) {
        // The dialog is stored on the view so onPause can dismiss it, and the view model is told
        // before it shows.
        searchPageInterface.calendarDialog = CalendarDialog.companion.newInstance(
            title, selectedFrom, selectedTo, tripType, minDate, maxDate, callbacks,
            null, calendarFromRecent,
            timeZone,
            departureCityName,
            arrivalCityName,
            routeLabel,
            sourceType
        )
        searchPageInterface.calendarDialog?.setTargetFragment(fragment, requestCode)
        searchPageInterface.searchViewModel.onDialogShown()
        searchPageInterface.calendarDialog?.show(fragment.requireFragmentManager(), tag)
    }

    private fun toDateOrNull(time: Long): Date? {
        return if (time == 0L) null else Date(time)
    }

    /**
     * Builds the dialog, targets the fragment with the request code and shows it under the tag;
     * the payment and cabin dialogs below follow the same steps.
     */
    private fun showPassengerDialog(
        fragment: Fragment,
        paxTypes: ArrayList<PaxType>,
        paxInfoTypes: ArrayList<PaxInfoType>,
        tag: String,
        requestCode: Int,
        callbacks: FragmentCallbacks
    ) {
        val dialog = PassengerDialog.newInstance(paxTypes, paxInfoTypes, callbacks)
        dialog.setTargetFragment(fragment, requestCode)
        dialog.show(fragment.requireFragmentManager(), tag)
    }

    /**
     * Hidden by setting, the passenger text moves to the start; with no cabin classes the layout
     * is left as it is.
     */
    private fun bindCabinClass(data: SearchData, cabinClasses: ArrayList<CabinClass>) {
        val ui = searchPageInterface
        if (ResourceStore.getSetting("appHideCabinClass").toBooleanFlag()) {
            ui.cabinClassLayout.visibility = View.GONE
            ui.passengerSelector.fieldSelectorText.gravity = Gravity.START
        } else if (cabinClasses.isNotEmpty()) {
            ui.cabinClassLayout.visibility = View.VISIBLE
            ui.cabinClassSelector.fieldSelectorText.text = data.cabinClass.selectedCabin.name
            // Instant search also keeps the selected cabin's code for the calendar dialog.
            if (ResourceStore.getSetting("enableInstantSearch").toBooleanFlag()) {
                routeLabel = getCabinCode(findCabinClass(data.cabinClass.selectedCabin.name, cabinClasses))
            }
            ui.cabinClassSelector.setOnClickListener(CabinClassClickListener(this, data, cabinClasses))
        }
    }

    private fun showPaymentOptionDialog(
        fragment: Fragment,
        options: ArrayList<MilesAndCashObject>,
        selection: Int,
        tag: String,
        requestCode: Int,
        callbacks: FragmentCallbacks
    ) {
        val dialog = PaymentOptionDialog.newInstance(options, selection, callbacks)
        dialog.setTargetFragment(fragment, requestCode)
        dialog.show(fragment.requireFragmentManager(), tag)
    }

    private fun showCabinClassDialog(
        fragment: Fragment,
        cabinClasses: ArrayList<CabinClass>,
        paxTypes: ArrayList<PaxType>,
        selection: Int,
        tag: String,
        requestCode: Int,
        callbacks: FragmentCallbacks
    ) {
        val dialog = CabinClassDialog.newInstance(cabinClasses, paxTypes, selection, callbacks)
        dialog.setTargetFragment(fragment, requestCode)
        dialog.show(fragment.requireFragmentManager(), tag)
    }

    /**
     * Empty passes for any type. Promo allows capitals, digits, '_' and '-' up to promoCodeLength,
     * so "SAVE_10" passes and "save10" fails. Corporate allows ASCII letters, digits and code
     * points U+00C0 to U+1EF9; any other type allows digits only.
     */
    fun isValidCode(text: String, codeType: String): Boolean {
        var isValid = false
        if (text.isEmpty()) {
            return true
        }
        if (codeType == "PROMO") {
            if (Pattern.compile("^[A-Z0-9_-]*$").matcher(text).matches() && text.length <= promoCodeLength) {
                isValid = true
            }
        } else {
            isValid = if (codeType == "CORPORATE") {
                Pattern.compile("^[a-zA-Z0-9\\u00C0-\\u1EF9]*$").matcher(text).matches()
            } else {
                Pattern.compile("^[0-9]*$").matcher(text).matches()
            }
        }
        return isValid
    }

    /**
     * Empty toasts, available opens the dialog and loading does nothing; each case then calls
     * onRecentSearchHandled.
     */
    private fun onRecentSearchState(state: RecentSearchState) {
        when (state) {
            is RecentSearchState.Empty -> contextRef.get()?.let {
                showToast(it, ResourceStore.getTranslation("tx_merciapps_no_recent_search"))
            }
            is RecentSearchState.Available -> fragmentRef.get()?.let {
                openRecentSearches(it)
            }
            is RecentSearchState.Loading -> {
            }
        }
        searchPageInterface.searchViewModel.onRecentSearchHandled()
    }

    /**
     * Requests the favourites, then opens the picker with the list given as a string or as a typed
     * list.
     */
    fun showAutoComplete(
        fragment: Fragment,
        title: String,
        hintText: String,
        emptyTitleText: String,
        emptyDescText: String,
        airports: Any?,
        tag: String,
        requestCode: Int
    ) {
        // The dialog below gets whatever selectedAirport holds when it is built.
        ResourceStore.loadSetting("favAirportsList", FavouriteAirportsCallback(this, "{\"array\":[]}"))
        if (airports != null) {
            if (airports is String) {
                val dialog = AutoCompleteDialog.create(
                    airports, selectedAirport, "AutoComplete", title, hintText, emptyTitleText, emptyDescText,
                    true, showNearbyAirports,
                    ResourceStore.getSetting("enableGeoLocation").toBooleanFlag(),
                    ResourceStore.getSetting("routeRestriction").toBooleanFlag()
                )
                dialog.setTargetFragment(fragment, requestCode)
                dialog.show(fragment.requireFragmentManager(), tag)
            } else {
                @Suppress("UNCHECKED_CAST")
                val dialog = AutoCompleteDialog.create(
                    "", null, "AutoComplete", title, hintText, emptyTitleText, emptyDescText,
                    true, showNearbyAirports,
                    ResourceStore.getSetting("enableGeoLocation").toBooleanFlag(),
                    ResourceStore.getSetting("routeRestriction").toBooleanFlag(),
                    airports as ArrayList<com.travel.app.booking.data.airport.Airport>
                )
                dialog.setTargetFragment(fragment, requestCode)
                dialog.show(fragment.requireFragmentManager(), tag)
            }
        }
    }

    /**
     * fragmentCallbacks is asserted non-null here.
     */
    private fun openRecentSearches(fragment: Fragment) {
        val callbacks = searchPageInterface.fragmentCallbacks!!
        showRecentSearchDialog(fragment, "recent_search_dialog", callbacks, RecentSearchSelectedCallback(this, fragment))
    }

    /**
     * A past first flight date sends the search back for new dates through request 7, or with
     * route sales through request 8; otherwise the search is checked.
     */
    private fun checkFlightDates(data: SearchData, recentData: SearchData, fragment: Fragment) {
        val flightDates = SearchDataUtils.getFlightDates(data)
        if (flightDates.isNotEmpty() && isPastDate(flightDates[0].time)) {
            val intent = Intent()
            intent.putExtra("recentSearchData", recentData)
            if (!ResourceStore.getSetting("flightRouteSaleEnabled").toBooleanFlag()) {
                returnRecentSearchForDates(fragment, intent)
            } else {
                showPastTravelDates(fragment, intent)
            }
        } else {
            validateRecentSearch(recentData, fragment)
        }
    }

    /**
     * Resets the search state, flags past dates through request 8, closes the dialog, toasts and
     * tells the view model a dialog was shown.
     */
    private fun showPastTravelDates(fragment: Fragment, intent: Intent) {
        searchPageInterface.searchViewModel.resetSearchState()
        fragment.onActivityResult(8, -1, intent)
        searchPageInterface.recentSearchDialog.dismiss()
        contextRef.get()?.let {
            showToast(it, ResourceStore.getTranslation("tx_merciapps_past_travel_dates"))
        }
        searchPageInterface.searchViewModel.onDialogShown()
    }

    /**
     * Runs the search as a check: success fills the form, failure toasts the message.
     */
    private fun validateRecentSearch(data: SearchData, fragment: Fragment) {
        searchPageInterface.searchViewModel.resetSearchState()
        contextRef.get()?.let { ctx ->
            searchPageInterface.searchViewModel.search(
                data, ctx,
                RecentSearchValidCallback(this, data, fragment),
                RecentSearchInvalidCallback(this, data, fragment)
            )
        }
    }

    /**
     * Payment is reset before the dialog opens; the dialog is stored on the view so the callbacks
     * can dismiss it.
     */
    private fun showRecentSearchDialog(
        fragment: Fragment,
        tag: String,
        callbacks: FragmentCallbacks,
        onSelected: (SearchData) -> Unit
    ) {
        resetPaymentSelection()
        searchPageInterface.recentSearchDialog = RecentSearchDialog.newInstance(callbacks, onSelected)
        searchPageInterface.recentSearchDialog.show(fragment.requireFragmentManager(), tag)
    }

    /**
     * Toasts the names of pax removed by the disabled set; a blank result shows nothing.
     */
    fun showRestrictedPaxRemoval(disabledPaxList: LinkedHashSet<String>) {
        val removedPax = passengerState.getRemovedPaxNames(
            disabledPaxList,
            searchPageInterface.searchViewModel.searchState.currentSearch.passengers.paxTypes
        )
        if (!removedPax.isBlank()) {
            contextRef.get()?.let {
                es.dmoral.toasty.Toasty.error(
                    it,
                    ResourceStore.getTranslation("tx_merciapps_restricted_pax_removal_info").formatWith(listOf(removedPax))
                ).show()
            }
        }
    }

    /**
     * The view model must exist before the restores and observers; initViews follows the restores
     * because it reads the custom deal, and the airport list loads in the background.
     */
    fun onViewCreated(bundle: Bundle?) {
        contextRef.get()?.let {
            searchPageInterface.loadingDialog = LoadingDialog(it)
        }
        searchPageInterface.fragmentCallbacks?.setCurrentFragment("search_page_fragment")
        fragmentRef.get()?.let {
            searchPageInterface.keyboardHeightProvider = KeyboardHeightProvider(it.activity!!)
        }
        searchPageInterface.searchViewModel = SearchPageViewModel()
        searchPageInterface.searchViewModel.setRecentSearchRepository(RecentSearchRepository())
        restoreChatSearch(bundle)
        restoreRecentSearch(bundle)
        restoreCustomDeal(bundle)
        restoreMilesSearch(bundle)
        onResume()
        initViews()
        loadAirportList()
        preloadWebView()
        applyLocale(AppConfig.getLanguage())
        // With a miles search and the miles flag set, replays a payment result of index 1, the
        // second option, which is miles when that setting is on.
        if (bundle != null && bundle.get("milesSearchData") != null && SearchManagement.isPayWithMiles) {
            val intent = Intent()
            intent.putExtra("miles_cash_selection_key", 1)
            onActivityResult(-1, 9, intent)
        }
    }

    /**
     * "A|B" gives [A, B]; a missing key fails the non-null type, is logged and leaves an empty
     * list, as does a missing context.
     */
    private fun readAwardRestrictedPaxTypes(context: Context?): ArrayList<String> {
        if (context != null) {
            val properties = PropertiesReader.loadProperties(context, "www/config.properties")
            try {
                val restrictedPaxTypesString: CharSequence = properties.getProperty("AWARD_RESTRICTED_PAX")
                if (restrictedPaxTypesString.isNotEmpty()) {
                    return ArrayList(restrictedPaxTypesString.split("|"))
                }
            } catch (e: Exception) {
                timber.log.Timber.e(e.toString())
            }
        }
        return ArrayList()
    }

    /**
     * Builds a fresh observer over the view.
     */
    init {
        searchPageAnalytics = SearchPageObserver(searchPageInterface)
    }

    // Members the page's fragment and the listeners below call.
    internal val pageView: SearchPageView get() = searchPageInterface

    /** The fragment hands its arguments over once its views are in place. */
    fun attach(bundle: Bundle?) = onViewCreated(bundle)

    /**
     * Dismisses the banner and hides the loading dialog.
     */
    fun onDestroyView() {
        snackBar?.dismiss()
        searchPageInterface.loadingDialog?.hide()
    }

    internal fun showPaxDialog(
        fragment: Fragment,
        paxTypes: ArrayList<PaxType>,
        paxInfoTypes: ArrayList<PaxInfoType>,
        tag: String,
        requestCode: Int,
        callbacks: FragmentCallbacks
    ) = showPassengerDialog(fragment, paxTypes, paxInfoTypes, tag, requestCode, callbacks)

    /** Every multi-city row has both airports and a date. */
    internal fun isCustomDealValid(journeys: ArrayList<Journey>): Boolean = validateMultiCityJourneys(ArrayList(journeys))

    internal fun validateRoute(airportData: AirportData, anyAirport: String): Boolean = isAirportSelected(airportData, anyAirport)

    /** Shakes the airports still showing the placeholder. */
    internal fun resetAirports(airportData: AirportData, anyAirport: String) = highlightMissingAirports(airportData, anyAirport)

    internal fun isPastSearchDate(selectedTime: Long?): Boolean = isPastDate(selectedTime)

    /**
     * Fetches recent searches; the answer returns through RecentSearchStateObserver.
     */
    private class HeaderIconClickListener(private val ui: SearchPageView) : View.OnClickListener {
        override fun onClick(v: View) = ui.searchViewModel.fetchRecentSearches()
    }

    private class LoadingObserver(private val presenter: SearchPagePresenter) : (Boolean) -> Unit {
        override fun invoke(loading: Boolean) = presenter.setLoadingMessage(loading)
    }

    private class RecentSearchStateObserver(private val presenter: SearchPagePresenter) : (RecentSearchState) -> Unit {
        override fun invoke(state: RecentSearchState) = presenter.onRecentSearchState(state)
    }

    private class SearchDataObserver(private val presenter: SearchPagePresenter) : (SearchData?) -> Unit {
        override fun invoke(data: SearchData?) = presenter.onSearchDataLoaded(data)
    }

    private class TabsStateObserver(private val presenter: SearchPagePresenter) : (SearchData) -> Unit {
        override fun invoke(data: SearchData) = presenter.updateTabs(data)
    }

    /**
     * Run by doAsync on a background thread.
     */
    private class AirportListTask(private val presenter: SearchPagePresenter) : (AnkoAsyncContext<SearchPagePresenter>) -> Unit {
        override fun invoke(context: AnkoAsyncContext<SearchPagePresenter>) = presenter.requestAirportList()
    }

    /** The bridge hands back a list: the airport list, then the call's arguments. */
    private class AirportListCallback(private val presenter: SearchPagePresenter) : (List<Any?>) -> Unit {
        /**
         * Copied into an ArrayList for onAirportListLoaded, which reads the first element.
         */
        override fun invoke(result: List<Any?>) = presenter.onAirportListLoaded(ArrayList(result))
    }

    private class RouteAirportsCallback(private val presenter: SearchPagePresenter) : (ArrayList<Any?>) -> Unit {
        override fun invoke(result: ArrayList<Any?>) = presenter.onRouteAirportsLoaded(result)
    }

    /** The favourite airports the airport picker offers first; [empty] when none are set. */
    private class FavouriteAirportsCallback(private val presenter: SearchPagePresenter, private val empty: String) : (Any?) -> Unit {
        override fun invoke(favourites: Any?) {
            // A null or empty answer stores the given empty value instead.
            presenter.selectedAirport = favourites?.toString()?.takeIf { it.isNotEmpty() } ?: empty
        }
    }

    private class TabSelectedListener(private val presenter: SearchPagePresenter) : (TabItem) -> Unit {
        override fun invoke(tab: TabItem) = presenter.onTabSelectedChanged(tab)
    }

    private class RecentSearchIconRunnable(private val presenter: SearchPagePresenter) : Runnable {
        override fun run() = presenter.bindHeaderIconClick()
    }

    /**
     * Needs a live fragment and callbacks; the dialog returns with milesCashRequestCode.
     */
    private class PaymentOptionClickListener(private val presenter: SearchPagePresenter, private val tabType: String) : View.OnClickListener {
        override fun onClick(v: View) {
            val fragment = presenter.fragmentRef.get() ?: return
            val callbacks = presenter.searchPageInterface.fragmentCallbacks ?: return
            presenter.showPaymentOptionDialog(
                fragment, presenter.milesAndCashList, presenter.milesCashSelection,
                "miles_cash_dialog", presenter.milesCashRequestCode, callbacks
            )
        }
    }

    private class FlexCheckedListener(private val ui: SearchPageView) : CompoundButton.OnCheckedChangeListener {
        /**
         * A null flexible-date object leaves the change unrecorded.
         */
        override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
            ui.searchViewModel.searchState.currentSearch.flexibleDateData?.isFlexibleDatesEnabled = checked
        }
    }

    /** Opens the calendar for the selected trip type; its result comes back with request code 3. */
    private class DateClickListener(
        private val presenter: SearchPagePresenter,
        private val data: SearchData,
        private val searchData: SearchData
    ) : View.OnClickListener {
        /**
         * The title follows the trip type, and the result comes back as request code 3.
         */
        override fun onClick(v: View) {
            val fragment = presenter.fragmentRef.get() ?: return
            val callbacks = presenter.searchPageInterface.fragmentCallbacks ?: return
            val tripType = data.tabSection.selectedTab.type
            presenter.showCalendar(fragment, presenter.getCalendarTitle(tripType), searchData.dates, "calendar", 3, callbacks)
        }
    }

    /**
     * Delegates to DateClickListener so the inner view opens the same calendar.
     */
    private class DateViewClickListener(presenter: SearchPagePresenter, data: SearchData, searchData: SearchData) :
        View.OnClickListener by DateClickListener(presenter, data, searchData)

    /** Run once the date selector has shown or hidden the return side: the tabs take taps again. */
    private open class DateShownListener(private val presenter: SearchPagePresenter) : () -> Unit {
        override fun invoke() = presenter.setTabsClickable(true)
    }

    /**
     * All six date listeners behave alike: each only lets the tabs take taps again.
     */
    private class ReturnDateListener(presenter: SearchPagePresenter, dates: DateData) : DateShownListener(presenter)
    private class ReturnDateStoredListener(presenter: SearchPagePresenter, dates: DateData) : DateShownListener(presenter)
    private class ReturnDateRouteSaleListener(presenter: SearchPagePresenter, dates: DateData) : DateShownListener(presenter)
    private class OneWayDateListener(presenter: SearchPagePresenter, dates: DateData) : DateShownListener(presenter)
    private class OneWayDateStoredListener(presenter: SearchPagePresenter, dates: DateData) : DateShownListener(presenter)
    private class OneWayDateRouteSaleListener(presenter: SearchPagePresenter, dates: DateData) : DateShownListener(presenter)

    /** While the keyboard is up, the form scrolls so the focused code field stays in view. */
    private class KeyboardHeightListener(private val presenter: SearchPagePresenter) : (Boolean, Boolean) -> Unit {
        override fun invoke(isVisible: Boolean, changed: Boolean) {
            val ui = presenter.searchPageInterface
            val focused = (ui.scrollView ?: return).findFocus() ?: return
            if (isVisible) ui.scrollView.smoothScrollTo(0, focused.bottom)
        }
    }

    /**
     * Toasts the error message while the context lives.
     */
    private class SearchErrorCallback(private val presenter: SearchPagePresenter) : (String) -> Unit {
        override fun invoke(message: String) {
            presenter.contextRef.get()?.let { showToast(it, message) }
        }
    }

    /** A checked search goes to the booking flow; its page opens through RouteResultHandler. */
    private class SearchResultCallback(
        private val presenter: SearchPagePresenter,
        private val viewModel: SearchPageViewModel,
        private val data: SearchData
    ) : (SearchResult) -> Unit {
        /**
         * Stops quietly when the controller or context is gone.
         */
        override fun invoke(result: SearchResult) {
            val controller = presenter.searchPageInterface.searchController ?: return
            val context = presenter.contextRef.get() ?: return
            controller.startSearchTask(result.searchData, context, RouteResultHandler(presenter, controller, data), SearchErrorCallback(presenter))
        }
    }

    /** A search restored from the arguments or the last one kept: past dates must be picked again. */
    private class RecentSearchRestoredCallback(private val presenter: SearchPagePresenter) : (SearchData) -> Unit {
        override fun invoke(data: SearchData) {
            presenter.fragmentRef.get()?.let { presenter.checkRecentSearchDates(data, it) }
        }
    }

    /**
     * The picked search serves as both the date source and the search to apply.
     */
    private class RecentSearchSelectedCallback(private val presenter: SearchPagePresenter, private val fragment: Fragment) : (SearchData) -> Unit {
        override fun invoke(data: SearchData) = presenter.checkFlightDates(data, data, fragment)
    }

    /** A recent search that passed the checks fills the form. */
    private class RecentSearchValidCallback(
        private val presenter: SearchPagePresenter,
        private val data: SearchData,
        private val fragment: Fragment
    ) : (SearchResult) -> Unit {
        /**
         * Applies the search and closes the recent-search dialog.
         */
        override fun invoke(result: SearchResult) {
            presenter.searchPageInterface.searchViewModel.applyRecentSearch(data)
            presenter.searchPageInterface.recentSearchDialog?.dismiss()
        }
    }

    /**
     * Toasts why the recent search failed; the dialog stays open.
     */
    private class RecentSearchInvalidCallback(
        private val presenter: SearchPagePresenter,
        private val data: SearchData,
        private val fragment: Fragment
    ) : (String) -> Unit {
        override fun invoke(message: String) {
            presenter.contextRef.get()?.let { showToast(it, message) }
        }
    }

    /**
     * After the selector has swapped its texts, the search swaps its airports too (nothing takes
     * the controller's notice), and no departure counts as picked since: the next arrival goes
     * with the swapped departure bound from the search.
     */
    @Suppress("UNCHECKED_CAST", "FunctionName")
    private fun ViewsSwappedListener(ui: SearchPageView): () -> Unit {
        val notice = PresenterInvokeAction(ui) as () -> Unit
        return { notice(); ui.searchViewModel.swapAirports(); departureCode = "" }
    }

    /** The static forms the Java actions and listeners of this package call. */
    companion object {
        /**
         * Adds a row through the view model.
         */
        @JvmStatic
        fun addNewMultiCityItem(presenter: SearchPagePresenter) = presenter.searchPageInterface.searchViewModel.addMultiCityItem()

        @JvmStatic
        fun deleteMultiCityItem(presenter: SearchPagePresenter, index: Int) {
            // No row is being edited once one goes: the last picked row's index may be past the end.
            presenter.multiCityIndex = -1
            presenter.searchPageInterface.searchViewModel.deleteMultiCityItem(index)
        }

        /**
         * Both airport entries cast the selector to the full API before opening the picker.
         */
        @JvmStatic
        fun showDepartureAirportList(presenter: SearchPagePresenter, selector: AirportSelectorType, index: Int) =
            presenter.onDepartureSelected(selector as AirportSelectorApi, index)

        @JvmStatic
        fun showArrivalAirportList(presenter: SearchPagePresenter, selector: AirportSelectorType, index: Int) =
            presenter.onArrivalSelected(selector as AirportSelectorApi, index)

        /**
         * Opens the row calendar.
         */
        @JvmStatic
        fun showMultiCityCalendar(presenter: SearchPagePresenter, journey: Journey, index: Int) =
            presenter.showMultiCityCalendar(journey, index)

        @JvmStatic
        fun getFragmentRef(presenter: SearchPagePresenter): WeakReference<Fragment> = presenter.fragmentRef

        /**
         * Multi-city or single cabin selection, as getCabinSelection decides.
         */
        @JvmStatic
        fun findCabinIndex(presenter: SearchPagePresenter, data: SearchData): Int = presenter.getCabinSelection(data)

        @JvmStatic
        fun getSearchController(presenter: SearchPagePresenter): SearchController = presenter.searchPageInterface.searchController

        /**
         * Opens the cabin class dialog.
         */
        @JvmStatic
        fun showSelectionDialog(
            presenter: SearchPagePresenter,
            fragment: Fragment,
            cabinClasses: ArrayList<CabinClass>,
            paxTypes: ArrayList<PaxType>,
            selection: Int,
            tag: String,
            requestCode: Int,
            callbacks: FragmentCallbacks
        ) = presenter.showCabinClassDialog(fragment, cabinClasses, paxTypes, selection, tag, requestCode, callbacks)
    }
}

// The listeners this presenter creates, made by the existing actions of this package.
@Suppress("UNCHECKED_CAST")
private fun DepartureSelectedListener(presenter: SearchPagePresenter) =
    ShowDepartureAirportListAction(presenter) as (AirportSelectorType, Int) -> Unit

/**
 * Multi-city rows reuse the single-route actions; the row index tells them apart.
 */
private fun MultiCityDepartureListener(presenter: SearchPagePresenter) = DepartureSelectedListener(presenter)

@Suppress("UNCHECKED_CAST")
private fun ArrivalSelectedListener(presenter: SearchPagePresenter) =
    ShowArrivalAirportListAction(presenter) as (AirportSelectorType, Int) -> Unit

/**
 * Same reuse for arrivals.
 */
private fun MultiCityArrivalListener(presenter: SearchPagePresenter) = ArrivalSelectedListener(presenter)

/**
 * Row date taps go to the multi-city calendar action.
 */
@Suppress("UNCHECKED_CAST")
private fun MultiCityDateListener(presenter: SearchPagePresenter) =
    ShowMultiCityCalendarAction(presenter) as (Journey, Int) -> Unit

/**
 * Row removal goes to the delete action.
 */
@Suppress("UNCHECKED_CAST")
private fun MultiCityChangeListener(presenter: SearchPagePresenter) = DeleteMultiCityItemAction(presenter) as (Int) -> Unit

/**
 * The add-flight button goes to the add action.
 */
@Suppress("UNCHECKED_CAST")
private fun AddFlightClickListener(presenter: SearchPagePresenter) = AddNewMultiCityItemAction(presenter) as () -> Unit

/**
 * Cabin taps open the cabin dialog with the current data.
 */
private fun CabinClassClickListener(presenter: SearchPagePresenter, data: SearchData, cabinClasses: ArrayList<CabinClass>): View.OnClickListener =
    CabinDialogClickListener(presenter, data, cabinClasses)
