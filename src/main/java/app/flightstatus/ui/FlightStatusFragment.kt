/*
 * Builds the flight status search screen: it inflates the layout, localizes and styles the texts,
 * restricts the flight number input, and shows either day tabs or a plain date selector depending
 * on the flightDateRbn parameter. A FlightStatusService created during view setup polls only
 * between onResume and onPause. A calendar dialog opened from openBookingFlow returns its date
 * through onActivityResult, which keeps the date in selectedDate so that every resume applies it
 * again. presentFlightInfo binds the date selector and search button to a result, and a search
 * ends in launchWebView posting a navigation event.
 */
package app.flightstatus.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import app.bus.EventBus
import app.calendar.dialog.CalendarDialogFragment
import app.config.remote.ResourceStore
import app.style.ViewStyler
import app.util.AndroidUtils
import app.util.dpToPx
import app.util.formatWith
import app.util.isEnabled
import app.flightstatus.service.FlightStatusService
import app.flightstatus.util.FlightStatusHelper
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.ResourceIds
import app.bridge.DeviceInfoHolder
import app.search.callbacks.FragmentCallbacks
import app.shared.domain.flightstatus.FlightStatusResult
import app.search.model.DateSearchState
import app.mobile.core.domain.event.navigation.NavigationEvent

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.DisplayDateFormatter
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils
import com.dalrotia.mdp.uiKitCommon.actionbutton.ActionButton
import com.dalrotia.mdp.uiKitCommon.textinput.TextInput
import com.dalrotia.mdp.uikit.dateselector.DateSelector
import com.dalrotia.mdp.uikit.pageheader.PageHeader
import com.dalrotia.mdp.uikit.tabselector.TabSelector

import java.lang.ref.WeakReference
import java.util.Locale

class FlightStatusFragment : Fragment(), FragmentCallbacks {

    companion object {
        /**
         * The callbacks live only in a field, not in the arguments, so a fragment recreated by the
         * system without this factory has null callbacks and sends no shown/hidden notifications.
         */
        fun create(fragmentCallbacks: FragmentCallbacks): FlightStatusFragment {
            return FlightStatusFragment().also { it.callbacks = fragmentCallbacks }
        }
    }

    internal lateinit var flightStatusService: FlightStatusService
    lateinit var pageHeader: PageHeader
    private var showBackButton = false
    internal lateinit var safeContext: Context
    /**
     * Start millis of the date picked in the calendar, kept as text. Empty means nothing was
     * picked; onResume searches by it whenever it holds a value.
     */
    internal var selectedDate = ""

    private var callbacks: FragmentCallbacks? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This pairs with onFragmentHidden in onDestroyView, so the owner sees the fragment as
        // shown from creation until its view is destroyed.
        callbacks?.onFragmentShown("FLIGHT_STATUS_FRAGMENT")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The listeners read safeContext later; if context is null here, the lateinit field stays
        // unset and those reads throw.
        context?.let { safeContext = it }
        showBackButton = arguments?.getBoolean("DISPLAY_BACK") ?: false

        return inflater.inflate(LayoutIds.layout_flight_status, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super<Fragment>.onViewCreated(view, savedInstanceState)

        pageHeader = requireView().findViewById(ResourceIds.customPageHeader)

        setupViews()
    }

    private fun setupViews() {

        if (showBackButton) {
            val headerIcon = pageHeader.pageHeaderIcon
            headerIcon.visibility = View.VISIBLE
            headerIcon.setImageDrawable(AndroidUtils.getDrawable(safeContext, DrawableIds.img_page_back))
            headerIcon.setOnClickListener(BackClickListener(this))
        }

        configureFlightNumberInput()

        val padding = requireView().findViewById<DateSelector>(ResourceIds.dateSelector)
                .depDayView
        padding.setPadding(4.dpToPx().toInt(), 0, 0, 0)

        val rootLayout = requireView().findViewById<LinearLayout>(ResourceIds.flightStatusLayout)
        ViewStyler.applyBackground(rootLayout, "pageBg")

        val departureLabel = requireView().findViewById<TextView>(ResourceIds.departureLabel)
        departureLabel.text = ResourceStore.getLocalized("tx_merci_text_tt_depart_date")

        requireView().findViewById<PageHeader>(ResourceIds.customPageHeader)
                .pageHeaderText
                .text = ResourceStore.getLocalized("tx_merci_text_flight_status")

        val pageHeaderText = requireView().findViewById<PageHeader>(ResourceIds.customPageHeader)
                .pageHeaderText
        ViewStyler.applyTextStyle(pageHeaderText, "headerText", safeContext)

        requireView().findViewById<TextInput>(ResourceIds.flightNumberText)
                .textInputLabel
                .text = ResourceStore.getLocalized("tx_merciapps_flight_number")

        requireView().findViewById<TextInput>(ResourceIds.flightNumberText)
                .textInputEditText
                .hint = ResourceStore.getLocalized("tx_merciapps_flight_no_hint")
                .formatWith(listOf(getAirlineCode()))

        // Created only here, during onViewCreated. onResume and onPause use it, and since onResume
        // always follows view creation, the lateinit field is set by then.
        flightStatusService = FlightStatusService()

        // When enabled, the day is picked from tabs and the date selector keeps its separate
        // label. Otherwise the tabs and label are hidden and the date selector shows the
        // departure-date title itself.
        if (ResourceStore.getParameter("flightDateRbn").isEnabled()) {
            requireView().findViewById<TabSelector>(ResourceIds.flightStatusTabSelector)
                    .setupTabs(FlightStatusHelper.tabs(), FlightStatusHelper.dayOffsets.indexOf(0), LoadUrlRunnable(this))
            requireView().findViewById<DateSelector>(ResourceIds.dateSelector).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ResourceIds.departureLabel).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TabSelector>(ResourceIds.flightStatusTabSelector).visibility = View.GONE
            requireView().findViewById<TextView>(ResourceIds.departureLabel).visibility = View.GONE
            requireView().findViewById<DateSelector>(ResourceIds.dateSelector).titleView
                    .text = ResourceStore.getLocalized("tx_merci_text_tt_depart_date")
        }
        flightStatusService.setCloseListener(CloseClickListener(this))
    }

    private fun configureFlightNumberInput() {
        val editText = requireView().findViewById<TextInput>(ResourceIds.flightNumberText).textInputEditText
        val filter = createFlightNumberFilter()
        // Filters run in array order, each receiving the previous one's output: FlightNumberFilter
        // first, then upper-casing, then a 10-character cap.
        editText.filters = arrayOf(filter, InputFilter.AllCaps(), InputFilter.LengthFilter(10))
        editText.maxLines = 1
        editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
    }

    private fun createFlightNumberFilter(): InputFilter {
        return FlightNumberFilter
    }

    private fun bindDates(result: FlightStatusResult) {

        val locale = Locale.getDefault()
        // With the pattern "yyyy" the formatted text is the year. takeLast(4) keeps its last four
        // characters, so the line reads, for example, "March 2024".
        val formatter = DisplayDateFormatter("yyyy", locale)
        val searchState = result.searchState
        val selector = requireView().findViewById<DateSelector>(ResourceIds.dateSelector)

        selector.depDateView.text = searchState.depDateText()
        selector.depMonthYearView.text = String.format(
                "%s %s",
                searchState.monthName(),
                formatter.formatForLanguage(searchState.departureDate(), DeviceInfoHolder.getLanguage())
                        ?.takeLast(4)
        )
        selector.depDayView.text = searchState.dayText()
        requireView().findViewById<DateSelector>(ResourceIds.dateSelector).animateIn(0L, BackNavigationAction.endAction)

        selector.setOnClickListener(DialogDismissListener(searchState, this, result, formatter))
    }

    private fun bindSearchButton(result: FlightStatusResult) {
        val actionButton = requireView().findViewById<ActionButton>(ResourceIds.flightStatusSearch)
        actionButton.text = ResourceStore.getLocalized("tx_merciapps_get_flight_info")
        // The listener holds this result. Each presentFlightInfo call therefore replaces it, and a
        // search uses the latest search state's start date.
        requireView().findViewById<ActionButton>(ResourceIds.flightStatusSearch).setOnClickListener(FlightSearchClickListener(this, result))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {


        // Only an OK result with request code 3 is handled. openBookingFlow makes its flag the
        // request code through setTargetFragment, so a calendar opened with flag 3 reports here;
        // everything else goes only to the superclass.
        if (resultCode == Activity.RESULT_OK && requestCode == 3) {
            val bundle = data?.extras
            if (bundle != null) {
                flightStatusService.searchByDate(bundle.getLong("FROM_DATE"), bundle.getLong("TO_DATE"))
                // Only FROM_DATE is stored. onResume later searches with it as both start and end,
                // so a picked range narrows to its first day.
                selectedDate = bundle.getLong("FROM_DATE").toString()
                if (ResourceStore.getParameter("flightDateRbn").isEnabled()) {
                    requireView().findViewById<TabSelector>(ResourceIds.flightStatusTabSelector).clearSelection()
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun getAirlineCode(): String {
        var code = ResourceStore.getParameter("fifoAirline")
        // Keeps the first two characters of fifoAirline, so "XYZ" gives "XY". A blank value is
        // returned as is and fills the hint placeholder unchanged.
        if (code.isNotBlank()) code = code.substring(0, 2)

        return code
    }

    internal fun presentFlightInfo(result: FlightStatusResult?) {
        if (result != null) {
            bindDates(result)
            bindSearchButton(result)
        }
    }

    override fun onResume() {
        super.onResume()
        // Polling starts on every resume and stops in onPause, so it runs only while the fragment
        // is resumed.
        flightStatusService.startPolling()
        flightStatusService.refresh()
        if (selectedDate.length>0) {
            // Re-applies the calendar date on each resume with the same millis for both ends of
            // the range. selectedDate is only ever set from a Long's text, so toLong can parse it.
            flightStatusService.searchByDate(selectedDate.toLong(), selectedDate.toLong())
        }
    }

    override fun onPause() {
        super.onPause()
        flightStatusService.stopPolling()
    }

    internal fun launchWebView(url: String, params: Map<String, String>) {
        // The parameter map is serialized to a JSON string under WV_REQ_PARAMS, next to the URL
        // under WV_REQ_URL.
        val bundle = bundleOf(
                "WV_TITLE" to ResourceStore.getLocalized("tx_merci_text_flight_status"),
                "WV_REQ_URL" to url,
                "WV_TYPE" to "DX",
                "WV_SOURCE" to "FLIGHT-STATUS",
                "WV_REQ_PARAMS" to JsonUtils.toJson(params)
        )
        // The activity goes in a WeakReference so the event does not keep it alive. The cast
        // requires the fragment to be attached to an AppCompatActivity.
        EventBus.getInstance().b(
                NavigationEvent(
                        "FLIGHT_STATUS",
                        "WEB_VIEW",
                        WeakReference(context as AppCompatActivity),
                        bundle
                )
        )
    }

    internal fun openBookingFlow(state: DateSearchState, tag: String, flag: Int) {
        CalendarDialogFragment.companion.newInstance(
                ResourceStore.getLocalized("tx_merci_text_booking_cal_bookingFlow"),
                state.fromMillis(), state.toMillis(), state.tripType(), FlightStatusHelper.toDate(state.departureValue()),
                FlightStatusHelper.toDate(state.returnValue()), this, null, null, state.options().second, "", "", "", ""
        )
                .apply {
                    // Making this fragment the target with flag as request code routes the
                    // calendar's result to onActivityResult above.
                    setTargetFragment(this@FlightStatusFragment, flag)
                }.show(requireFragmentManager(), tag)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        callbacks?.onFragmentHidden("FLIGHT_STATUS_FRAGMENT")
    }

    /**
     * Empty bodies: the interface is implemented, but these notifications are not acted on here.
     */
    override fun onFragmentShown(fragmentTag: String) {

    }

    override fun onFragmentHidden(fragmentTag: String) {

    }
}
