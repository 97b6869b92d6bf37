/*
 * Builds a miles-claim form at run time from a JSON layout, validates it and turns it into a
 * FlightSearchRequest. loadFields reads the pages, and addFields creates one view per field
 * descriptor and records it in claimState.fields, keyed by its dataKey. Every later step finds
 * views there by "id" and casts "VIEW". Dialog results and picked dates write both the shown text
 * and a separate state value, and withDefaults prefers the state values when the request is built.
 * initialize must run before the fields are built, since the ticket length and the progress dialog
 * come from it.
 */
package app.loyalty.miles.view

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.DatePicker
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.config.remote.ResourceStore
import app.search.callbacks.FragmentCallbacks
import app.dialog.ProgressDialogWrapper
import logging.core.Logger
import app.network2.InputUtils
import app.ui.claim.screen.ClaimHeaderViews
import app.loyalty.vouchers.ClaimMilesService
import app.zallato.ui.AutoCompleteView
import app.zallato.ui.CompanyDialogFragment
import app.zallato.ui.DynamicFieldSelectorView
import app.res.CommonStrings
import app.res.DrawableIds
import app.style.ViewStyler
import app.style.color.ColorResolver
import app.util.AndroidUtils
import app.util.DimensionUtils
import app.util.FeatureFlags
import app.voucher.CompanyInfo
import app.voucher.FlightSearchRequest
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.readFile
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.toJSON
import com.dalrotia.mdp.uiKitCommon.textinput.TextInput
import com.dalrotia.mdp.uikit.autocomplete.AirportDialogFragment
import java.lang.ref.WeakReference
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * Works on the views held by claimHeaderViews and uses headerLayout as the container of every
 * field view. It is also the DatePickerDialog listener, so onDateSet receives the date picked for
 * the FLIGHT_DATE field.
 */
open class ClaimMilesAssistant(
    private val context: Context,
    private val fragment: Fragment,
    private val activity: AppCompatActivity,
    private val claimHeaderViews: ClaimHeaderViews,
) :
    DatePickerDialog.OnDateSetListener {

    private var lastViewId = 0
    /**
     * Serves both as the exact length a ticket number must have and as the typing cap. It stays
     * zero until initialize sets it, so a ticket field built before initialize gets
     * LengthFilter(0) and accepts no characters.
     */
    private var maxTicketLength = 0
    /**
     * One service per assistant; the listener classes reach it through getClaimService.
     */
    private val claimMilesService = ClaimMilesService(context)
    /**
     * withDefaults replaces a company equal to this name with airlineCode before the request
     * leaves.
     */
    private val airlineName = "Sample Airways"
    private val airlineCode = "BI"
    /**
     * Read only in setUpHeader, for styling; get() returns null once the context has been
     * collected.
     */
    private val contextRef = WeakReference(context)

    /**
     * A new set of params is built for each addView call. It pins the view's start and end to
     * headerLayout, fills the width, wraps the height and adds 10dp above and below.
     */
    private fun createLayoutParams(): ConstraintLayout.LayoutParams {
        return ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            startToStart = claimHeaderViews.headerLayout.id
            endToEnd = claimHeaderViews.headerLayout.id
            bottomMargin = (DimensionUtils.dp(10)).toInt()
            topMargin = (DimensionUtils.dp(10)).toInt()
        }
    }

    /**
     * Returning null keeps the inserted text as typed, and returning "" drops the whole inserted
     * chunk. Pasting "AB-12" therefore inserts nothing, not "AB12". Only the TICKET_NUMBER field
     * uses this filter.
     */
    private fun letterDigitFilter(): InputFilter {
        return InputFilter { source, start, end, dest, dstart, dend ->
            // only allow letters and digits
            // otherwise return the empty string
            (start until end).firstOrNull { !Character.isLetterOrDigit(source[it]) }?.let {
                ""
            }
        }
    }

    /**
     * Hands the request flow's handler the key "airportList", a ProfileDepartureFunction built on
     * this assistant as the callback, and an empty argument list. The cast gives the callback the
     * function type the handler takes.
     */
    private fun loadAirportList() {
        claimHeaderViews.claimState.requestFlow.handler.invoke(
            "airportList",
            ProfileDepartureFunction(this) as (ArrayList<Any>) -> Unit,
            ArrayList<Any>()
        )
    }

    /**
     * Registers a SetUpDynamicUiFunction built on this assistant as the claim state's String
     * callback.
     */
    open fun bindDynamicUi() {
        claimHeaderViews.claimState.setDynamicUi(SetUpDynamicUiFunction(this) as (String) -> Unit)
    }

    /**
     * Sets the localized label and routes taps on the action button to SubmitClickListener.
     */
    open fun bindSubmitButton() {
        with(claimHeaderViews) {
            actionButton.text =
                ResourceStore.getLocalization("tx_merciapps_loyalty_claim_miles")
            actionButton.setOnClickListener(SubmitClickListener(this@ClaimMilesAssistant))
        }
    }

    /**
     * Copies the shown value of each registered field into a new request. Values are display
     * texts, so an autocomplete or selector that was never used contributes its placeholder text.
     * withDefaults later overwrites origin, destination and flightDate with state values.
     */
    open fun submitMiles() {
        val request = FlightSearchRequest()
        claimHeaderViews.claimState.fields.apply {

            forEach { view ->
                val jsonObject = view
                // Ids are upper-cased, so the JSON may spell them in any case, and ids not listed
                // below are skipped. Each cast must match the view that the field's "type"
                // produced; ORIGIN configured as TEXT would throw ClassCastException here.
                val id: String = jsonObject.getString("id").uppercase(Locale.getDefault())

                when (id) {
                    "ORIGIN" -> {
                        val textView: AutoCompleteView =
                            jsonObject["VIEW"] as AutoCompleteView
                        // This is the airport name shown after onActivityResult, not the first
                        // part of the "#" pair stored in the state.
                        request.origin = textView.autoCompleteValue.text.toString()
                    }
                    "CABIN_CLASS" -> {
                        val textView: TextInput =
                            jsonObject["VIEW"] as TextInput
                        request.cabinClass = textView.textInputEditText.text.toString()
                    }
                    "BOOKING_CLASS" -> {
                        val textView: TextInput =
                            jsonObject["VIEW"] as TextInput
                        request.bookingClass = textView.textInputEditText.text.toString()
                    }
                    "FLIGHT_NUMBER" -> {
                        val textView: TextInput =
                            jsonObject["VIEW"] as TextInput
                        request.flightNumber = textView.textInputEditText.text.toString()
                    }
                    "FLIGHT_DATE" -> {
                        val textView: DynamicFieldSelectorView =
                            jsonObject["VIEW"] as DynamicFieldSelectorView
                        // The shown form is dd/MM/yyyy as written by onDateSet.
                        request.flightDate =
                            textView.selectorView.fieldSelectorText.text.toString()
                    }
                    "MEMBER_ID" -> {
                        val textView: TextInput =
                            jsonObject["VIEW"] as TextInput
                        request.memberId = textView.textInputEditText.text.toString()
                    }
                    "PNR" -> {
                        val textView: TextInput =
                            jsonObject["VIEW"] as TextInput
                        request.pnr = textView.textInputEditText.text.toString()
                    }
                    "NAME" -> {
                        val textView: TextInput =
                            jsonObject["VIEW"] as TextInput
                        request.name = textView.textInputEditText.text.toString()
                    }
                    "LAST_NAME" -> {
                        val textView: TextInput =
                            jsonObject["VIEW"] as TextInput
                        request.lastName = textView.textInputEditText.text.toString()
                    }
                    "DESTINATION" -> {
                        val textView: AutoCompleteView =
                            jsonObject["VIEW"] as AutoCompleteView
                        request.destination =
                            textView.autoCompleteValue.text.toString()
                    }
                    "TICKET_NUMBER" -> {
                        val textView: TextInput =
                            jsonObject["VIEW"] as TextInput
                        request.ticketNumber =
                            textView.textInputEditText.text.toString()
                    }
                    "COMPANY" -> {
                        val textView: DynamicFieldSelectorView =
                            jsonObject["VIEW"] as DynamicFieldSelectorView
                        request.company =
                            textView.selectorView.fieldSelectorText.text.toString()
                    }
                }
            }
        }
        claimHeaderViews.claimState.run {
            // The same request object goes to both setRequest and updateRequest.
            setRequest(request)
            updateRequest(request)
        }
    }

    /**
     * DatePicker months start at zero, so one is added before formatting. For day 5 and month
     * index 2, the field shows 05/03/ followed by the year, and the state receives the year, 03,
     * 05 and then 0000.
     */
    @SuppressLint("SetTextI18n")
    override fun onDateSet(datePicker: DatePicker?, year: Int, month: Int, day: Int) {

        claimHeaderViews.claimState.fields.forEach { view ->
            run {
                val jsonObject = view
                val id: String = jsonObject.getString("id").uppercase(Locale.getDefault())
                when (id) {
                    "FLIGHT_DATE" -> {
                        val departureField = jsonObject["VIEW"] as DynamicFieldSelectorView
                        // Pads to two digits: 5 becomes "05", while 12 stays "12".
                        val dayString = (if (day < 10) "0$day" else day.toString())
                        val monthString = (if (month + 1 < 10) "0${month + 1}" else (month + 1).toString())
                        departureField.selectorView.fieldSelectorText.text =
                            "$dayString/$monthString/$year"

                        // The state keeps a year-month-day string with four zeros appended;
                        // withDefaults copies it into the request's flightDate.
                        claimHeaderViews.claimState.setFlightDate(
                            "$year$monthString$dayString"+"0000"
                        )
                    }
                }
            }.toString()
        }
    }

    /**
     * Pushes an empty request into the state, which leaves the field views untouched.
     */
    open fun resetRequest() {
        claimHeaderViews.claimState.updateRequest(FlightSearchRequest())
    }

    /**
     * Delegates to the claim state's own reset.
     */
    open fun resetForm() {
        claimHeaderViews.claimState.reset()
    }

    /**
     * Delegates to the claim state's submit.
     */
    open fun submitForm() {
        claimHeaderViews.claimState.submit()
    }

    /**
     * Shows the ProgressDialogWrapper that initialize installed, with the localized loading text.
     */
    open fun showLoading() {
        claimHeaderViews.userState.show(ResourceStore.getLocalization("tx_merci_loading"))
    }

    /**
     * Passes only when the length equals maxTicketLength exactly. With a limit of 13,
     * "1234567890123" passes and a 12-character entry fails. LengthFilter already blocks longer
     * input, so in practice only short entries fail.
     */
    private fun validateTicketNumber(field: TextInput, ticketNumber: String): Boolean {
        return if (ticketNumber.length == maxTicketLength) {
            field.clearError()
            true
        } else {
            // When the error lookup returns null, the safe call yields null and toString turns it
            // into the text "null".
            val error = ResourceStore.getErrorObject("2130405")?.text.toString()
            InputUtils.setInputError(field, error)
            false
        }
    }

    /**
     * With isHeader false, nothing is changed, so the header keeps whatever it showed before.
     */
    open fun setUpHeader(isHeader: Boolean) {
        if (isHeader) {
            with(claimHeaderViews.pageHeader) {
                val strId: String =
                    ResourceStore.getLocalization("tx_merciapps_loyalty_retro_claim_miles")
                pageHeaderText.text = strId
                // Styles the header title through the weakly held context, which may be null here.
                ViewStyler.applyStyleWithContext(
                    pageHeaderText,
                    "headerText",
                    contextRef.get()
                )
                pageHeaderIcon.apply {
                    visibility = View.VISIBLE
                    setImageDrawable(
                        AndroidUtils.getDrawable(this@ClaimMilesAssistant.context, DrawableIds.img_page_back)
                    )
                    // Clears any tint so the back image shows its own colours.
                    drawable.setTintList(null)
                    // The back listener receives both the context and this assistant.
                    setOnClickListener(ClaimMilesBackClickListener(this@ClaimMilesAssistant.context, this@ClaimMilesAssistant))
                }
            }
        }
    }

    /**
     * Builds an autocomplete view whose value text starts as the localized placeholder.
     * checkMandatory treats a value still equal to that placeholder as empty.
     */
    open fun createAutoCompleteField(fieldObject: JSONObject): ConstraintLayout {
        val constraintLayout = AutoCompleteView(context)
        constraintLayout.id = View.generateViewId()
        lastViewId = constraintLayout.id
        constraintLayout.autoCompleteLabel.text =
            fieldObject.getString("labelText").let {
                val mandatory = fieldObject.getString("mandatory")
                val rawString = ResourceStore.getLocalization(it)
                // "mandatory" is read as a string, so a JSON true becomes "true" before
                // FeatureFlags decides whether the mandatory marker is appended.
                if (FeatureFlags.isEnabled(mandatory)) {
                    rawString + constraintLayout.context.getString(CommonStrings.mandatory)
                } else {
                    rawString
                }
            }
        constraintLayout.autoCompleteValue.text = fieldObject.getString("placeHolderLabel").let {
            ResourceStore.getLocalization(it)
        }
        return constraintLayout
    }

    /**
     * Builds a selector view for an action-sheet field, with the same label rule and
     * placeholder-as-value convention as the autocomplete field.
     */
    open fun createCompanyField(fieldObject: JSONObject): ConstraintLayout {

        val constraintLayout = DynamicFieldSelectorView(context)
        constraintLayout.id = View.generateViewId()
        constraintLayout.selectorTitle.text = fieldObject.getString("labelText").let {
            val mandatory = fieldObject.getString("mandatory")
            val rawString = ResourceStore.getLocalization(it)
            if (FeatureFlags.isEnabled(mandatory)) {
                rawString + context.getString(CommonStrings.mandatory)
            } else {
                rawString
            }
        }
        lastViewId = constraintLayout.id
        constraintLayout.selectorView.fieldSelectorText.text =
            fieldObject.getString("placeHolderLabel").let {
                ResourceStore.getLocalization(it)
            }
        return constraintLayout
    }

    /**
     * Builds a text input whose validation is driven by focus and text listeners. A TICKET_NUMBER
     * dataKey also gets input restrictions.
     */
    open fun createTextField(fieldObject: JSONObject): ConstraintLayout {
        val constraintLayout = TextInput(context)
        constraintLayout.id = View.generateViewId()
        constraintLayout.textInputLabel.text = fieldObject.getString("labelText").let {
            val mandatory = fieldObject.getString("mandatory")
            val rawString = ResourceStore.getLocalization(it)
            if (FeatureFlags.isEnabled(mandatory)) {
                rawString + context.getString(CommonStrings.mandatory)
            } else {
                rawString
            }
        }
        with(constraintLayout.textInputEditText) {
            // The placeholder becomes the hint, not the text, so an untouched text field reads as
            // "" and checkMandatory tests it with isEmpty.
            hint = fieldObject.getString("placeHolderLabel").let {
                ResourceStore.getLocalization(it)
            }
            // Both listeners search claimState.fields for this edit text, so they only react once
            // addFieldView has registered the descriptor.
            onFocusChangeListener = FocusChangeListener()
            this.addTextChangedListener(
                TextFieldWatcher(this)
            )
            val id: String = fieldObject.getString("dataKey").uppercase(Locale.getDefault())
            when (id) {
                "TICKET_NUMBER" -> {
                    // Assigning filters replaces any existing ones, and they run in order.
                    // Characters other than letters and digits are rejected first, the rest is
                    // upper-cased, and the result is cut to maxTicketLength.
                    filters = arrayOf(
                        letterDigitFilter(),
                        InputFilter.AllCaps(),
                        InputFilter.LengthFilter(maxTicketLength)
                    )
                    maxLines = 1
                    // The keyboard offers digits, sign and decimal point, but "-" and "." are
                    // still dropped by letterDigitFilter.
                    inputType =
                        InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_NUMBER_FLAG_DECIMAL
                }
            }
        }
        lastViewId = constraintLayout.id
        return constraintLayout
    }

    /**
     * Sets up the form in order. The ticket length comes first so any text field built later reads
     * it; a configured 10 becomes 13, while 14 stays 14. Then the progress dialog is installed,
     * the dynamic-UI callback bound and the airport list requested, and finally the header and
     * submit button are set.
     */
    open fun initialize(isHeader: Boolean) {
        // ticket length from the configuration, never below 13
        maxTicketLength =
            FeatureFlags.getValue(ResourceStore.getParameter("eTicketLength")).coerceAtLeast(13)
        // Every call replaces the dialog wrapper that showLoading and hideLoading use.
        claimHeaderViews.userState = ProgressDialogWrapper(context)
        bindDynamicUi()
        loadAirportList()
        setUpHeader(isHeader)
        bindSubmitButton()
    }

    /**
     * Like the other validators below, it clears the field's error on success and sets a localized
     * message on failure.
     */
    private fun validatePhone(inputField: TextInput, phoneNumber: String): Boolean {
        return if (InputUtils.isPhoneNumber(phoneNumber)) {
            inputField.clearError()
            true
        } else {
            InputUtils.setInputError(
                inputField,
                ResourceStore.getLocalization("tx_merciapps_loyalty_incorrect_phone_number")
            )
            false
        }
    }

    open fun createDatePickerField(fieldObject: JSONObject): ConstraintLayout {
        val constraintLayout = DynamicFieldSelectorView(context)
        constraintLayout.id = View.generateViewId()
        constraintLayout.selectorView.fieldSelectorIconFrame.visibility = View.GONE
        constraintLayout.selectorTitle.text = fieldObject.getString("labelText").let {
            val mandatory = fieldObject.getString("mandatory")
            val rawString = ResourceStore.getLocalization(it)
            if (FeatureFlags.isEnabled(mandatory)) {
                rawString + context.getString(CommonStrings.mandatory)
            } else {
                rawString
            }
        }
        lastViewId = constraintLayout.id
        constraintLayout.selectorView.fieldSelectorText.text = fieldObject.getString("placeHolderLabel").let {
            ResourceStore.getLocalization(it)
        }
        return constraintLayout
    }

    /**
     * Dismisses the dialog installed by initialize.
     */
    open fun hideLoading() {
        claimHeaderViews.userState.dismiss()
    }

    /**
     * Builds the form from the bundled JSON file, page by page. A non-null memberId is written
     * into the MEMBER_ID field and locked.
     */
    open fun loadFields(memberId: String?) {
        try {
            // read json file data to String
            val jsonIS = readFile(context, "www/retroClaimMilesField.json")
            // When readFile returns null, nothing is built and nothing is logged.
            jsonIS?.apply {
                val jsonObj = this.toJSON()
                // Iterate the pages of the form

                jsonObj.getJSONArray("pages").apply {
                    (1..this.length()).forEach { i ->
                        this.getJSONObject(i - 1).apply {
                            // Each page overwrites the header text, so the last page's label
                            // remains.
                            getString("headerLabel").apply {
                                claimHeaderViews.pageHeader.pageHeaderText.text =
                                    ResourceStore.getLocalization(this)
                            }
                            getJSONArray("fields").apply {
                                // addFields clears the layout for every page, so only the last
                                // page's views stay on screen. claimState.fields keeps the
                                // descriptors of all pages.
                                addFields(this)
                                // Runs after addFields so that the MEMBER_ID view is already
                                // registered.
                                memberId?.apply { fillMemberId(this) }
                            }
                        }
                    }
                }
            }
        } catch (exception: Exception) {
            // Any failure, such as a missing key, bad JSON or a wrong cast, lands here, leaving
            // whatever was built so far on screen.
            Logger.error("unable to load the json")
        }
    }

    /**
     * Fills every registered MEMBER_ID field with the id, hides its clear icon and disables
     * editing so the value cannot be changed.
     */
    private fun fillMemberId(memberId: String) {
        claimHeaderViews.claimState.fields.forEach { view ->
            run {
                val jsonObject = view
                val id: String = jsonObject.getString("id").uppercase(Locale.getDefault())
                when (id) {
                    "MEMBER_ID" -> {
                        val textView: TextInput =
                            jsonObject["VIEW"] as TextInput
                        // setText fires TextFieldWatcher, which validates the field if it is
                        // mandatory.
                        textView.textInputEditText.setText(memberId)
                        val close: TextInput =
                            jsonObject["VIEW"] as TextInput
                        close.clearIcon.visibility = View.GONE
                        val enable: TextInput =
                            jsonObject["VIEW"] as TextInput
                        enable.textInputEditText.isEnabled = false
                    }
                }
            }.toString()
        }
    }

    /**
     * Rebuilds headerLayout from one page's field array, creating and registering a view for each
     * known type.
     */
    open fun addFields(
        formField: JSONArray
    ) {
        with(claimHeaderViews.headerLayout) {
            // Detaching every child first matters because addFieldView may re-add an earlier view.
            // ViewGroup.addView throws IllegalStateException for a child that still has a parent.
            if (childCount > 0) {
                removeAllViews()
            }
            lastViewId = claimHeaderViews.headerLayout.id
            for (i in 0 until formField.length()) {
                val fieldObj: JSONObject = formField.getJSONObject(i)
                // Types are compared upper-cased. A field with any other type gets no view and no
                // descriptor.
                when (fieldObj.get("type").toString().uppercase(Locale.getDefault())) {
                    "ACTIONSHEET" -> {
                        val constraintLayout: ConstraintLayout =
                            createCompanyField(fieldObj)
                        addFieldView(fieldObj, constraintLayout)
                        setUpClickListeners(
                            constraintLayout,
                            "${fieldObj["type"]}",
                            fieldObj.getString("dataKey")
                        )
                    }
                    "TEXT" -> {
                        // Text fields need no click listener; createTextField already attached
                        // their focus and text listeners.
                        val constraintLayout: ConstraintLayout =
                            createTextField(fieldObj)
                        addFieldView(fieldObj, constraintLayout)
                    }
                    "AUTOCOMPLETE" -> {
                        val constraintLayout: ConstraintLayout =
                            createAutoCompleteField(fieldObj)
                        addFieldView(fieldObj, constraintLayout)
                        // The placeholder is passed as the label for the autocomplete's click
                        // listener.
                        setUpClickListeners(
                            constraintLayout,
                            "${fieldObj["type"]}",
                            fieldObj.getString("dataKey"),
                            fieldObj.getString("placeHolderLabel")
                        )
                    }
                    "DATEPICKER" -> {
                        val constraintLayout: ConstraintLayout =
                            createDatePickerField(fieldObj)
                        addFieldView(fieldObj, constraintLayout)
                        // The date picker listener receives the field view itself.
                        setUpClickListeners(
                            constraintLayout,
                            "${fieldObj["type"]}",
                            fieldObj.getString("dataKey")
                        )
                    }
                }
            }
        }
    }

    private fun validateAreaCode(inputField: TextInput, phoneNumber: String): Boolean {
        return if (InputUtils.isNumeric(phoneNumber)) {
            inputField.clearError()
            true
        } else {
            InputUtils.setInputError(
                inputField,
                ResourceStore.getLocalization("tx_merciapps_loyalty_incorrect_area_code")
            )
            false
        }
    }

    private fun validateEmail(inputField: TextInput, inputText: String): Boolean {
        return if (InputUtils.isEmail(inputText)) {
            inputField.clearError()
            true
        } else {
            InputUtils.setInputError(
                inputField,
                ResourceStore.getLocalization("tx_merciapps_loyalty_incorrect_email")
            )
            false
        }
    }

    /**
     * Records a descriptor for the field and adds a view to headerLayout. When a field with the
     * same id exists, its earlier view is used again instead of the new one.
     */
    private fun addFieldView(
        fieldObj: JSONObject,
        constraintLayout: ConstraintLayout
    ) {
        // The descriptor stores the view, type, placeholder key, dataKey as "id" and the raw
        // "mandatory" value. The raw value is kept, not a string, because checkMandatory casts it
        // to Boolean; a JSON string there would throw.
        val fieldObject = JSONObject()

        with(fieldObject) {
            put("VIEW", constraintLayout)
            put("type", "${fieldObj["type"]}")
            put("placeHolderText", "${fieldObj["placeHolderLabel"]}")
            put("id", "${fieldObj["dataKey"]}")
            put("mandatory", fieldObj["mandatory"])
        }

        val layoutParams = createLayoutParams()
        val set = claimHeaderViews.claimState.fields
        var addTheViewType = constraintLayout
        // Reuse the view of a field that was already added
        var isAlreadyAdded = false
        // Compares ids exactly, so the registry holds one descriptor per id. A rebuilt page
        // therefore shows the earlier view with its typed value, and the freshly created view is
        // dropped.
        set.forEach {
            run {
                if (it.getString("id") == fieldObject.getString("id")) {
                    addTheViewType = (it["VIEW"] as ConstraintLayout)
                    isAlreadyAdded = true
                }
            }
        }
        if (!isAlreadyAdded) {
            set.add(fieldObject)
        }
        with(claimHeaderViews.headerLayout) {
            // Each view gets its own params from createLayoutParams.
            addView(addTheViewType, layoutParams)
        }
    }

    /**
     * Validates one text field by its dataKey after a shared emptiness check. Text is trimmed
     * first, so an entry of only spaces fails as empty.
     */
    fun validateField(field: TextInput, dataKey: String): Boolean {
        val phoneNumber = field.textInputEditText.text.trim().toString()
        return if (InputUtils.isEmpty(phoneNumber)) {
            InputUtils.setInputError(
                field,
                ResourceStore.getLocalization("tx_merciapps_loyalty_fill_mandatory_fields")
            )
            false
        } else {
            // The dataKey is upper-cased, so "email" reaches validateEmail. Keys without a rule
            // pass once non-empty.
            when (dataKey.uppercase(Locale.getDefault())) {
                "PHONE_NUMBER_AREA_CODE" -> return validateAreaCode(field, phoneNumber)
                "PHONE_NUMBER" -> return validatePhone(field, phoneNumber)
                "EMAIL" -> return validateEmail(field, phoneNumber)
                "TICKET_NUMBER" -> return validateTicketNumber(field, phoneNumber)
                else -> {
                    field.clearError()
                    true
                }
            }
        }
    }

    /**
     * Restyles and validates a mandatory text field when its edit text gains or loses focus.
     */
    inner class FocusChangeListener : View.OnFocusChangeListener {
        override fun onFocusChange(view: View?, hasFocus: Boolean) {
            view?.apply {
                claimHeaderViews.claimState.fields.forEach { field ->
                    val type = field.getString("type").uppercase(Locale.getDefault())
                    when (type) {
                        "TEXT" -> {
                            val text = field["VIEW"] as TextInput
                            // Matches by object identity, because the listener only knows the edit
                            // text, not the descriptor.
                            if (this == text.textInputEditText) {
                                updateFieldStyle(hasFocus, field)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only mandatory fields change style. Losing focus validates and restores the normal label and
     * underline, while gaining focus applies the focused styles without validating.
     */
    private fun updateFieldStyle(
        isEditing: Boolean,
        fieldObj: JSONObject
    ) {
        val isMandatory = fieldObj.getString("mandatory")
        if (FeatureFlags.isEnabled(isMandatory)) {
            val textField: TextInput = fieldObj["VIEW"] as TextInput
            val id = fieldObj["id"].toString()
            if (!isEditing) {
                // Validation on blur is what shows an error for a field the user left empty.
                validateField(textField, id)
                ViewStyler.applyStyle(
                    textField.textInputLabel,
                    "inputTextTitle"
                )
                textField.underline.setBackgroundColor(
                    ColorResolver.resolve(
                        "inputTextLine"
                    )
                )
            } else {
                ViewStyler.applyStyle(
                    textField.textInputLabel,
                    "inputTextTitleFocussed"
                )
                textField.underline.setBackgroundColor(
                    ColorResolver.resolve(
                        "inputTextLineFocussed"
                    )
                )
            }
        }
    }

    /**
     * Re-validates a mandatory text field each time its content changes.
     */
    inner class TextFieldWatcher(
        private val watchedView: View
    ) : TextWatcher {
        override fun afterTextChanged(editable: Editable) {
            // Blank content is skipped, so clearing a field shows no error until it loses focus.
            if(!editable.isBlank()) {
                claimHeaderViews.claimState.fields.forEach { field ->
                    val type = field.getString("type").uppercase(Locale.getDefault())
                    when (type) {
                        "TEXT" -> {
                            val text = field["VIEW"] as TextInput
                            if (watchedView == text.textInputEditText) {
                                val isRequired = field.getString("mandatory")
                                if (FeatureFlags.isEnabled(isRequired)) {
                                    val textField = field["VIEW"] as TextInput
                                    val id = field["id"].toString()
                                    validateField(textField, id)
                                }
                            }
                        }
                    }
                }
            }
        }

        override fun beforeTextChanged(
            charSequence: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            charSequence: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
        }
    }

    /**
     * Writes the first result into both origin and destination of the state and does nothing when
     * it is null. An empty list throws IndexOutOfBoundsException.
     */
    private fun setSelectedAirport(result: ArrayList<Any?>) {
        if (result[0] != null) {
            claimHeaderViews.claimState.run {
                origin = result[0].toString()
                destination = result[0].toString()
            }
        }
    }

    /**
     * Attaches the tap action that matches the field type; other types, TEXT included, get none.
     * The label is used only by the autocomplete listener.
     */
    private fun setUpClickListeners(view: View, type: String, dataKey: String, label : String = ""){
        val uppercase: String = type.uppercase(Locale.getDefault())
        when (uppercase) {
            "DATEPICKER" -> {
                view.setOnClickListener(
                    DepartureDateClickListener(this, view)
                )
            }
            "AUTOCOMPLETE" -> {
                view.setOnClickListener(
                    AutocompleteClickListener(this, dataKey, label)
                )
            }
            "ACTIONSHEET" -> {
                view.setOnClickListener(
                    CompanyDialogClickListener(this)
                )
            }
        }
    }

    /**
     * Shows the company picker with this fragment as its target under the given request code,
     * through the fragment's parent manager.
     */
    private fun showCompanyDialog(
        fragment: Fragment,
        companies: ArrayList<CompanyInfo>,
        tag: String,
        rc: Int,
        listener: FragmentCallbacks
    ) {
        val dialog = CompanyDialogFragment.newInstance(companies, listener)
        dialog.setTargetFragment(fragment, rc)
        dialog.show(fragment.parentFragmentManager, tag)
    }

    /**
     * The parameters are passed by position to AirportDialogFragment.create, with null second and
     * four false flags last. The companion's show maps its arguments by position too: listJson
     * arrives as subTitle, title as service and emptyText as listViewData.
     */
    private fun showAirportDialog(
        subTitle: String,
        tag: String,
        service: String,
        operation: String,
        selectorId: String,
        listViewData: String,
        requestCode: Int
    ) {
        val dialog =
            AirportDialogFragment.create(
                subTitle, null,
                tag, service,
                operation, selectorId,
                listViewData,
                false, false,
                false, false
            )
        dialog.setTargetFragment(fragment, requestCode)
        dialog.show(fragment.parentFragmentManager, tag)
    }

    /**
     * Works on request.copy() and replaces several values with state-held ones. For memberId "M1"
     * and flightNumber "123", lastName becomes "M1/123" in place of the typed last name.
     */
    private fun withDefaults(request: FlightSearchRequest): FlightSearchRequest{
        return request.copy().apply {
            lastName = "${request.memberId}/${request.flightNumber}"
            // The state's date is the one onDateSet stored, and origin and destination are the
            // state values set by onActivityResult or setSelectedAirport.
            flightDate = claimHeaderViews.claimState.flightDate
            origin = claimHeaderViews.claimState.origin
            destination = claimHeaderViews.claimState.destination
            // Only an exact, case-sensitive match with airlineName is swapped for airlineCode.
            if(company == airlineName){
                company = airlineCode
            }
        }
    }


    /**
     * Checks every mandatory field once and reports the result through the callback. With ORIGIN
     * still showing its placeholder and PNR holding "AB12", the callback gets false, and ORIGIN
     * shows no error because only TEXT views are marked.
     */
    private fun checkMandatory(callback: (allFieldsAreFilled: Boolean) -> Unit) {
        var allFieldsAreFilled = true
        var empty = false
        var valid = true
        // "mandatory" must be a JSON boolean here, since the raw value kept by addFieldView is
        // cast to Boolean.
        claimHeaderViews.claimState.fields.forEach { field ->
            if (field["mandatory"] as Boolean) {
                // Reset for each field so one field's emptiness never carries into the next.
                // Mandatory ids missing from the list below stay not empty.
                empty = false
                val id = field["id"].toString().uppercase(Locale.getDefault())
                when (id) {
                    "ORIGIN" -> {
                        val textField =
                            field["VIEW"] as AutoCompleteView
                        val textValue = textField.autoCompleteValue.text.toString()
                        // Selector and autocomplete fields count as empty while their text still
                        // equals the localized placeholder.
                        empty = textValue == ResourceStore.getLocalization(
                            field.getString("placeHolderText")
                        )
                    }
                    "DESTINATION" -> {
                        val textField =
                            field["VIEW"] as AutoCompleteView
                        val textValue = textField.autoCompleteValue.text.toString()
                        empty = textValue == ResourceStore.getLocalization(
                            field.getString("placeHolderText")
                        )
                    }
                    "CABIN_CLASS" -> {
                        val textField =
                            field["VIEW"] as TextInput
                        val textValue = textField.textInputEditText.text.toString()
                        // Unlike validateField, the text is not trimmed, so spaces count as
                        // filled.
                        empty = textValue.isEmpty()
                    }
                    "BOOKING_CLASS" -> {
                        val textField =
                            field["VIEW"] as TextInput
                        val textValue = textField.textInputEditText.text.toString()
                        empty = textValue.isEmpty()
                    }
                    "FLIGHT_NUMBER" -> {
                        val textField =
                            field["VIEW"] as TextInput
                        val textValue = textField.textInputEditText.text.toString()
                        empty = textValue.isEmpty()
                    }
                    "FLIGHT_DATE" -> {
                        val textField =
                            field["VIEW"] as DynamicFieldSelectorView
                        val textValue = textField.selectorView.fieldSelectorText.text.toString()
                        empty = textValue == ResourceStore.getLocalization(
                            field.getString("placeHolderText")
                        )
                    }
                    "TICKET_NUMBER" -> {
                        val textField =
                            field["VIEW"] as TextInput
                        val textValue = textField.textInputEditText.text.toString()
                        empty = textValue.isEmpty()
                        // Also checks the exact length, and the result is only read for
                        // TICKET_NUMBER below.
                        valid = (validateTicketNumber(textField, textValue))
                    }
                    "PNR" -> {
                        val textField =
                            field["VIEW"] as TextInput
                        val textValue = textField.textInputEditText.text.toString()
                        empty = textValue.isEmpty()
                    }
                    "NAME" -> {
                        val textField =
                            field["VIEW"] as TextInput
                        val textValue = textField.textInputEditText.text.toString()
                        empty = textValue.isEmpty()
                    }
                    "LAST_NAME" -> {
                        val textField =
                            field["VIEW"] as TextInput
                        val textValue = textField.textInputEditText.text.toString()
                        empty = textValue.isEmpty()
                    }
                    "COMPANY" -> {
                        val textField =
                            field["VIEW"] as DynamicFieldSelectorView
                        val textValue = textField.selectorView.fieldSelectorText.text.toString()
                        empty = textValue == ResourceStore.getLocalization(
                            field.getString("placeHolderText")
                        )
                    }
                    "MEMBER_ID" -> {
                        val textField =
                            field["VIEW"] as TextInput
                        val textValue = textField.textInputEditText.text.toString()
                        empty = textValue.isEmpty()
                    }
                }
                // An empty field always clears the flag, but only TEXT views get an error message.
                if (empty) {
                    when (field["type"].toString().uppercase(Locale.getDefault())) {
                        "TEXT" -> {
                            val rawString =
                                field["VIEW"] as TextInput
                            rawString.setError(ResourceStore.getLocalization("tx_merciapps_loyalty_fill_mandatory_fields"))
                        }
                    }
                    allFieldsAreFilled = false
                }
                // A ticket number of the wrong length fails the check. Its message is then
                // overwritten with the fill-mandatory text, which replaces the length error from
                // validateTicketNumber.
                if (id == "TICKET_NUMBER" && !valid) {
                    allFieldsAreFilled = false
                    when (field["type"].toString().uppercase(Locale.getDefault())) {
                        "TEXT" -> {
                            val rawString =
                                field["VIEW"] as TextInput
                            rawString.setError(ResourceStore.getLocalization("tx_merciapps_loyalty_fill_mandatory_fields"))
                        }
                    }
                }

            }
        }

        // Called once, after the whole pass, so every empty text field gets its error, not only
        // the first one.
        callback(allFieldsAreFilled)
    }

    /**
     * Applies picker results for origin, destination and company, and ignores anything without
     * RESULT_OK.
     */
    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if(resultCode == Activity.RESULT_OK)
            when(requestCode){
                // This branch updates the ORIGIN field. At least one registered ORIGIN field is
                // required, or jsonObjectList[0] throws.
                3455 -> {
                    val jsonObjectList: ArrayList<JSONObject> = ArrayList()
                    claimHeaderViews.claimState.fields.forEach { field ->
                        val id = field.getString("id").uppercase(Locale.getDefault())

                        if(id == "ORIGIN"){
                            jsonObjectList.add(field)
                        }
                    }
                    val airport = data?.extras?.get("airport")
                    // The extra is read as "state value#shown name": "X#Y" stores X in the state
                    // and shows Y. A missing extra becomes "null", which has no "#", so index 1
                    // throws.
                    val airportName = airport.toString().split("#")
                    claimHeaderViews.claimState.setOrigin(airportName[0])
                    (jsonObjectList[0]["VIEW"] as AutoCompleteView).autoCompleteValue.text = airportName[1]
                }
                // Does the same for DESTINATION and then calls submitMiles, which copies all shown
                // values into the request again.
                3456 -> {
                    val jsonObjectList: ArrayList<JSONObject> = ArrayList()
                    claimHeaderViews.claimState.fields.forEach { field ->
                        val id = field.getString("id").uppercase(Locale.getDefault())

                        if(id == "DESTINATION"){
                            jsonObjectList.add(field)
                        }
                    }
                    val airport = data?.extras?.get("airport")
                    val airportName = airport.toString().split("#")
                    claimHeaderViews.claimState.setDestination(airportName[0])
                    (jsonObjectList[0]["VIEW"] as AutoCompleteView).autoCompleteValue.text = airportName[1]
                    submitMiles()
                }
                // The "selection_key" text is stored through claimMiles and also shown in the
                // COMPANY selector.
                3457 -> {
                    val jsonObjectList: ArrayList<JSONObject> = ArrayList()
                    claimHeaderViews.claimState.fields.forEach { field ->
                        val id = field.getString("id").uppercase(Locale.getDefault())

                        if(id == "COMPANY"){
                            jsonObjectList.add(field)
                        }
                    }
                    val companyName = data?.extras?.get("selection_key")
                    val companyNameText = companyName.toString()
                    claimHeaderViews.claimState.claimMiles.setCompany(companyNameText)
                    (jsonObjectList[0]["VIEW"] as DynamicFieldSelectorView).selectorView.fieldSelectorText.text = companyNameText
                }
            }
    }


    /** The screen's lifecycle, forwarded by RetroClaimMilesFragment. A loader left from a submit closes. */
    open fun onStart() {
        // Closes a loading dialog still open from an earlier submit.
        hideLoading()
    }

    /** While shown, the form follows the member state: each state that arrives (re)builds it. */
    open fun onResume() {
        // Paired with detachRetro in onPause.
        claimHeaderViews.claimState.attachRetro()
    }

    open fun onPause() {
        claimHeaderViews.claimState.detachRetro()
    }

    /** The form for the member the state carries (SetUpDynamicUiFunction). */
    open fun setUpDynamicUI(memberId: String?) {
        // Passes straight to loadFields; a null memberId leaves MEMBER_ID editable.
        loadFields(memberId)
    }

    /** Reads the form into the claim state before the request is built (FormSubmitHandler). */
    open fun prepareSubmit() {
        // Copies the shown values into the state's request.
        submitMiles()
    }

    open fun onSubmitStarted() {
        // Shows the dialog installed by initialize.
        showLoading()
    }

    open fun onSubmitFinished() {
        // Dismisses the same dialog that onSubmitStarted showed.
        hideLoading()
    }

    /** The parts the form's listeners (SubmitClickListener and the others here) reach. */
    companion object {
        /**
         * Returns the view holder this assistant was built with.
         */
        @JvmStatic
        fun getPresenter(owner: ClaimMilesAssistant): ClaimHeaderViews = owner.claimHeaderViews

        /**
         * stateOf and getFormModel return the same claim state object.
         */
        @JvmStatic
        fun stateOf(owner: ClaimMilesAssistant) = owner.claimHeaderViews.claimState

        @JvmStatic
        fun getFormModel(owner: ClaimMilesAssistant) = owner.claimHeaderViews.claimState

        @JvmStatic
        fun getActivity(owner: ClaimMilesAssistant): AppCompatActivity = owner.activity

        @JvmStatic
        fun getContext(owner: ClaimMilesAssistant): Context = owner.context

        /**
         * Returns the same manager the company and airport dialogs are shown through.
         */
        @JvmStatic
        fun getFragmentManager(owner: ClaimMilesAssistant): FragmentManager = owner.fragment.parentFragmentManager

        /**
         * Kotlin mangles the JVM name of internal members, and JvmName keeps this one callable as
         * getClaimService.
         */
        @JvmStatic
        @JvmName("getClaimService")
        internal fun getClaimService(owner: ClaimMilesAssistant): ClaimMilesService = owner.claimMilesService

        /** The company picker, shown from the given manager, which is the fragment's own. */
        @JvmStatic
        fun showDialog(
            owner: ClaimMilesAssistant,
            fragmentManager: FragmentManager,
            companies: ArrayList<CompanyInfo>,
            tag: String,
            rc: Int,
            listener: FragmentCallbacks
        ) = owner.showCompanyDialog(owner.fragment, companies, tag, rc, listener)

        /** The airport picker: the list JSON, the selection tag, the texts and the request code. */
        @JvmStatic
        fun show(
            owner: ClaimMilesAssistant,
            listJson: String,
            tag: String,
            title: String,
            hint: String,
            emptyTitle: String,
            emptyText: String,
            requestCode: Int
        ) = owner.showAirportDialog(listJson, tag, title, hint, emptyTitle, emptyText, requestCode)

        /**
         * Sets both origin and destination in the state from the first result.
         */
        @JvmStatic
        fun setDepartureList(owner: ClaimMilesAssistant, result: ArrayList<Any?>) = owner.setSelectedAirport(result)

        /**
         * The callback runs synchronously, before this call returns.
         */
        @JvmStatic
        fun validateFields(owner: ClaimMilesAssistant, callback: (allFieldsAreFilled: Boolean) -> Unit) =
            owner.checkMandatory(callback)

        /**
         * The returned request carries the state's date, origin and destination and the combined
         * lastName.
         */
        @JvmStatic
        fun createRequest(owner: ClaimMilesAssistant, request: FlightSearchRequest): FlightSearchRequest =
            owner.withDefaults(request)
    }
}
