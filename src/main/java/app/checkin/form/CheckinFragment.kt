/*
 * Builds the check-in search form when the view is created, reading every label and config value
 * from ResourceStore, and hands the typed values to a BookingPresenter whose itinerary
 * subscription lasts from onViewCreated to onDestroyView. Views are looked up once and kept in
 * viewCache until the view is destroyed. A submit copies the form into a CheckinObject and the
 * presenter, and startBoarding or startSeat then posts a NavigationEvent on EventBus with a web
 * view bundle. The companion lets other classes reach the private presenter, the airport request
 * code and the UI update.
 */
package app.checkin.form

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.booking.BookingConstants
import app.bus.EventBus
import app.checkin.CheckinObject
import app.config.remote.ResourceStore
import app.flight.presenter.BookingPresenter
import app.mobile.core.domain.event.navigation.NavigationEvent
import app.request2.ParamEncoder
import app.res.R
import app.res.ResourceIds
import app.search.callbacks.FragmentCallbacks
import com.dalrotia.mdp.uiKitCommon.textinput.TextInput
import com.dalrotia.mdp.uikit.tabselector.TabSelector
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The check-in tab: find the booking to check in by booking reference, e-ticket or frequent flyer
 * number (with airline), last name (and first name when configured), date and board point, then
 * open the check-in pages the config checkinType selects (SSCI or REFX) in the web view.
 */
class CheckinFragment : Fragment() {
    /**
     * Set only by create; a fragment built with the no-arg constructor keeps null here, so
     * onFragmentCreated is then skipped.
     */
    private var callbacks: FragmentCallbacks? = null
    private val presenter = BookingPresenter()
    /**
     * Replaced by updateCheckinUI; openCheckin reads its identificationType for WV_INPUT_MODE.
     */
    private var checkinObject = CheckinObject()
    /**
     * Written by submitWith from startFlow, and read and reset only through hasPendingFlag and
     * clearPendingFlag.
     */
    private var pendingFlag = false
    /**
     * Maps a view id to its looked-up view so that repeated lookups skip findViewById.
     */
    private val viewCache = HashMap<Int, View>()

    /**
     * requireContext throws IllegalStateException while the fragment is not attached.
     */
    val safeContext: Context get() = requireContext()

    companion object {
        // onActivityResult handles a result only when it carries this code.
        private const val AIRPORT_REQUEST_CODE = 1

        @JvmStatic
        fun create(fragmentCallbacks: FragmentCallbacks): CheckinFragment =
            CheckinFragment().also { it.callbacks = fragmentCallbacks }

        // These statics take the fragment as an argument so that other classes can reach private
        // members; getAirportRequestCode ignores its argument.
        @JvmStatic fun getPresenter(fragment: CheckinFragment) = fragment.presenter
        @JvmStatic fun getAirportRequestCode(fragment: CheckinFragment) = AIRPORT_REQUEST_CODE
        @JvmStatic fun callUpdateCheckinUI(fragment: CheckinFragment, checkinObject: CheckinObject) =
            fragment.updateCheckinUI(checkinObject)

        @JvmStatic
        fun hideIdentificationFields(fragment: CheckinFragment) {
            // Hides all five identification views; while all three identification fields stay
            // gone, selectedType returns null.
            listOf(ResourceIds.bookingReference, ResourceIds.eticketNumber, ResourceIds.frequentFlyerNumber,
                ResourceIds.airlineSpinner, ResourceIds.airlineLabel)
                .forEach { fragment.findCachedView(it).visibility = View.GONE }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_checkin, container, false)

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (findCachedView(ResourceIds.lastName) as TextInput).textInputEditText.hint = ResourceStore.getLabel("tx_merciapps_last_name")
        // The check is a substring test on the config string: a value such as "FIRST_NAME,DOB"
        // keeps the first-name field shown.
        if (ssciIdcKey() !in ResourceStore.getConfigValue("ssciAdditionalIdc")) {
            findCachedView(ResourceIds.firstName).visibility = View.GONE
        }
        (findCachedView(ResourceIds.bookingReference) as TextInput).textInputEditText.filters =
            arrayOf<InputFilter>(AlphanumericInputFilter.INSTANCE)
        (findCachedView(ResourceIds.checkinTabSelector) as TabSelector)
            .setupStringTabs(getIdentificationOptions(), 0, ReferenceFieldSelector(this) as (String, Int) -> Unit)
        // Airlines and dates are set up before the board-point list is requested.
        setupAirlines()
        setupDates()
        (findCachedView(ResourceIds.boardingPoint) as TextView).hint = ResourceStore.getLabel("tx_ssci_select_boardpoint")
        @Suppress("UNCHECKED_CAST")
        ResourceStore.getGlobalList("airportList", BoardPointSetup(this) as (Any) -> Unit)
        (findCachedView(ResourceIds.checkinActionButton) as TextView).text = ResourceStore.getLabel("tx_merciapps_mytrip_checkin")
        findCachedView(ResourceIds.checkinActionButton).setOnClickListener(SubmitClickListener(this, checkinObject))
        // Paired with unsubscribe in onDestroyView.
        presenter.subscribeItineraries()
        presenter.setListener(CheckinUiUpdater(this) as (CheckinObject) -> Unit)
        callbacks?.onFragmentCreated("CHECKIN_HOME")
    }

    /** The board point picked in the airport dialog ("code#name"). */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // When there is no data, airport is null and only super runs.
        val airport = data?.getStringExtra("airport")
        // "LHR#London Heathrow" shows "London Heathrow" and requests "LHR"; a value with no '#'
        // gives the whole string to both the label and the request.
        if (requestCode == AIRPORT_REQUEST_CODE && resultCode == Activity.RESULT_OK && airport != null) {
            (findCachedView(ResourceIds.boardingPoint) as TextView).text = airport.substringAfter("#")
            presenter.requestAirport(airport.substringBefore("#"))
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        presenter.unsubscribe()
        // Drops views of the old hierarchy, so a recreated view is never served stale references.
        viewCache.clear()
        super.onDestroyView()
    }

    private fun setupAirlines() {
        // The populator and the selection listener receive this same map instance.
        val indexMap = HashMap<Int, String>()
        @Suppress("UNCHECKED_CAST")
        ResourceStore.getGlobalList("airlineList", PairMapLoader(HashMap<String, String>(),
            AirlineSpinnerPopulator(this, ResourceStore.getConfigValue("supportedAirlines"), ArrayList(), indexMap)) as (Any) -> Unit)
        (findCachedView(ResourceIds.airlineSpinner) as Spinner).onItemSelectedListener =
            AirportSpinnerListener(this, indexMap)
    }

    /** Check-in is open for today's and tomorrow's flights. */
    private fun setupDates() {
        val labels = ArrayList<String>()
        val dateByPosition = HashMap<Int, Long>()
        // Carries the current time of day, so each stored millis value is that moment on that
        // date, not midnight.
        val day = Calendar.getInstance()
        val format = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
        // Position 0 is today and position 1 is tomorrow; add rolls months and years over, so 31
        // Dec is followed by 01 Jan.
        for (position in 0..1) {
            labels.add(format.format(day.time))
            dateByPosition[position] = day.timeInMillis
            day.add(Calendar.DAY_OF_MONTH, 1)
        }
        val spinner = findCachedView(ResourceIds.depDateSpinner) as Spinner
        // The same simple_spinner_item adapter serves the date labels.
        spinner.adapter = createAirlineAdapter(labels, safeContext)
        spinner.onItemSelectedListener = DateSpinnerListener(this, dateByPosition)
    }

    fun createAirlineAdapter(items: ArrayList<String>, context: Context) =
        TextArrayAdapter(context, android.R.layout.simple_spinner_item, items)

    /**
     * requireView throws when no view exists.
     */
    fun findCachedView(id: Int): View = viewCache.getOrPut(id) { requireView().findViewById(id) }

    fun getIdentificationOptions() = arrayListOf(bookingReferenceOption, eticketOption, frequentFlyerOption)
    val bookingReferenceOption: String get() = ResourceStore.getLabel("tx_merciapps_booking_reference")
    val eticketOption: String get() = ResourceStore.getLabel("tx_merciapps_eticket")
    val frequentFlyerOption: String get() = ResourceStore.getLabel("tx_merciapps_lbl_frequent_flyer")
    val bookingReferenceForm get() = lastNameType()
    val eticketForm get() = eticketType()
    val frequentFlyerForm get() = frequentFlyerType()

    /**
     * These are the identification codes sent as the presenter's map key and compared in
     * selectedType.
     */
    fun lastNameType() = "PNR"
    fun eticketType() = "ETKT"
    fun frequentFlyerType() = "FF"
    fun ssciIdcKey() = "FIRST_NAME"
    fun defaultFlag() = true
    fun boardingType() = "SSCI"
    fun seatType() = "REFX"

    /** The identification whose field is shown. */
    fun selectedType(): String? = when (View.VISIBLE) {
        // The when compares each visibility with VISIBLE, in this order, and the first match wins.
        findCachedView(ResourceIds.bookingReference).visibility -> lastNameType()
        findCachedView(ResourceIds.eticketNumber).visibility -> eticketType()
        findCachedView(ResourceIds.frequentFlyerNumber).visibility -> frequentFlyerType()
        else -> null
    }

    fun submitWith(passengerInfo: CheckinObject, lastName: String, firstName: String, eticket: String?,
                   bookingReference: String?, frequentFlyerNumber: String?, startFlow: Boolean) {
        passengerInfo.identificationType = selectedType()
        passengerInfo.lastName = lastName
        passengerInfo.firstName = firstName
        passengerInfo.eticketNumber = eticket
        passengerInfo.bookingReference = bookingReference
        passengerInfo.frequentFlyerNumber = frequentFlyerNumber
        // The first non-null value wins, in an order that differs from selectedType's: an empty
        // eticket "" beats a booking reference "ABC123".
        val identification = eticket ?: bookingReference ?: frequentFlyerNumber ?: ""
        // A null identificationType becomes the key "".
        presenter.submitPassengerDetails(lastName, firstName, null, null, null,
            mapOf((passengerInfo.identificationType ?: "") to listOf(identification)))
        // Set only after the presenter call returns.
        pendingFlag = startFlow
    }

    fun hasPendingFlag() = pendingFlag
    fun clearPendingFlag() { pendingFlag = false }

    /** SSCI: the check-in page URL carries the request. */
    fun startBoarding(passengerInfo: CheckinObject) = openCheckin(bundleOf(
        "WV_REQ_URL" to ParamEncoder.buildRequestUrl(requestParams(passengerInfo), BookingConstants.appId()),
        "WV_TYPE" to "SSCI"))

    /** REFX: the configured page gets the request as form parameters. */
    fun startSeat(passengerInfo: CheckinObject) = openCheckin(bundleOf(
        "WV_REQ_URL" to ResourceStore.getConfigValue("checkinWebUrl"),
        "WV_TYPE" to "REFX",
        "WV_REQ_PARAMS" to ParamEncoder.encode(requestParams(passengerInfo))))

    private fun openCheckin(bundle: Bundle) {
        bundle.putString("WV_TITLE", ResourceStore.getLabel("tx_merciapps_mytrip_checkin"))
        bundle.putString("WV_SOURCE", "CHECK-IN")
        // Reads the field, not the passengerInfo passed to startBoarding or startSeat.
        bundle.putString("WV_INPUT_MODE", checkinObject.identificationType)
        // The cast throws when the fragment has no AppCompatActivity; the WeakReference leaves the
        // activity free to be garbage collected.
        EventBus.getInstance().post(
            NavigationEvent("CHECKIN", "WEB_VIEW", WeakReference(activity as AppCompatActivity), bundle))
    }

    /**
     * Keeps the key order, drops nulls and turns an empty first name into null; lastName "SMITH",
     * bookingReference "ABC123" and firstName "" give {REC_LOC=ABC123, LAST_NAME=SMITH}.
     */
    private fun requestParams(info: CheckinObject): Map<String, String> = linkedMapOf(
        "REC_LOC" to info.bookingReference, "E_TICKET" to info.eticketNumber,
        "FF_NUMBER" to info.frequentFlyerNumber, "LAST_NAME" to info.lastName,
        "FIRST_NAME" to info.firstName?.ifEmpty { null }
    ).filterValues { it != null }.mapValues { it.value!! }

    /** Takes the form values the store holds for the booking. */
    fun updateCheckinUI(checkinObject: CheckinObject) {
        this.checkinObject = checkinObject
        // Only the last name is written back to its field, and only when it is non-null.
        checkinObject.lastName?.let { (findCachedView(ResourceIds.lastName) as TextInput).textInputEditText.setText(it) }
    }

    /** Submit is enabled while the identification typed is not blank. */
    inner class InputTextWatcher(private val editText: EditText) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // Reads the watched field rather than s; text of spaces alone disables the button.
            findCachedView(ResourceIds.checkinActionButton).isEnabled = editText.text.isNotBlank()
        }
    }
}
