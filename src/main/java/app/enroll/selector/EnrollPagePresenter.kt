/*
 * Builds and drives a multi-step enrollment form inside the screen's footer ConstraintLayout,
 * using field definitions read from a bundled JSON asset. Each field view it creates is stored in
 * the presenter's list of JSON items with its id, type, placeholder key and mandatory flag.
 * Validation, reading values back, prefilling and applying picker results all find their view by
 * searching that list by id. Steps one and two show JSON pages, and the step after the last JSON
 * page shows the password form. collectEnrollData turns the views into a user object,
 * buildEnrollData maps the shown labels to codes, and submitPassword sends the result through the
 * repository. Country and state picks cascade: a new country clears state and city and reloads
 * states, and a new state clears city and reloads cities.
 */
package app.enroll.selector

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.DatePicker
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.config.remote.ResourceStore
import app.style.ViewStyler
import app.style.color.ColorResolver
import app.util.AndroidUtils
import app.util.DimensionUtils
import app.util.FeatureFlags
import app.enroll.model.CityItem
import app.enroll.model.ConfigData
import app.enroll.model.EnrollUserObject
import app.enroll.model.FieldData
import app.enroll.model.OptionItem
import app.enroll.model.StateItem
import app.enroll.model.TypeOption
import app.enroll.model.UserAddressObject
import app.enroll.model.UserContactObject
import app.enroll.model.UserContentObject
import app.enroll.model.UserEmailObject
import app.search.callbacks.FragmentCallbacks as ActionSheetListener
import app.shared.core.data.state.action.SelectionEvent
import app.loyalty.config.ConfigRepository
import app.enroll.contract.EnrollDataSource
import app.enroll.contract.EnrollScreenView
import app.shared.core.enroll.validation.isAreaCode
import app.network2.isEmail
import app.network2.isEmpty
import app.network2.isPhoneNumber
import app.shared.core.enroll.validation.setEmailError
import app.enroll.view.ActionSheetFragment
import app.enroll.view.AutoCompleteView
import app.enroll.view.EnrollFieldView
import app.enroll.view.PasswordPage
import app.enroll.view.RadioView
import app.dialog.ProgressDialogWrapper
import app.res.CommonStrings
import app.res.DrawableIds
import app.state.AppEvent as AppState
import app.bus.EventBus as AppStore
import app.ui.drawable.BorderBackgroundDrawable as PageBorderDrawable
import logging.core.Logger
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.readAsset
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.toJSON
import com.dalrotia.mdp.uiKitCommon.textinput.TextInput
import com.dalrotia.mdp.uikit.autocomplete.AirportDialogFragment
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

/**
 * Sits between the enrollment screen (EnrollScreenView) and the repository, and listens for date
 * picks from a DatePickerDialog. All form state lives in the screen's presenter (getJsonItems,
 * getEnrollData, step count and selected index), so this class keeps only a few view-building
 * counters. Subclasses can override every open method.
 */
open class EnrollPagePresenter(
    private val context: Context,
    val fragment: Fragment,
    private val activity: AppCompatActivity,
    enrollPageInterface: EnrollScreenView
) : DatePickerDialog.OnDateSetListener {

  /**
   * Every lookup goes through this screen reference: views such as the footer, title and buttons,
   * and the presenter that owns the field list and the user data.
   */
  private val pageInterface: EnrollScreenView = enrollPageInterface
  /**
   * Used for the four remote calls: loadConfig, loadStates, loadCities and register. Each call is
   * given a callback object that holds this class.
   */
  private var fieldFactory: EnrollDataSource = ConfigRepository(context)
  /**
   * The tab index that updateGenderRadio preselects. It stays 0 until fillFieldsFromUserData finds
   * a gender option whose label matches the stored gender.
   */
  private var selectedGenderIndex = 0
  /**
   * Id of the field view created most recently. Each create* method overwrites it, and
   * addPageFields resets it to the footer's id before building a page.
   */
  private var lastViewId: Int = 0

  /**
   * Full-width, wrap-height params pinned to the footer's start and end edges, with 10 dp above
   * and below each field. Used for every JSON-driven field.
   */
  private fun createTopBottomParams(): ConstraintLayout.LayoutParams {
    val layoutParams = ConstraintLayout.LayoutParams(
        ConstraintLayout.LayoutParams.MATCH_PARENT,
        ConstraintLayout.LayoutParams.WRAP_CONTENT
    )
    layoutParams.startToStart = pageInterface.getFooterLayout().id
    layoutParams.endToEnd = pageInterface.getFooterLayout().id
    layoutParams.topMargin = DimensionUtils.toPx(10).toInt()
    layoutParams.bottomMargin = DimensionUtils.toPx(10).toInt()
    return layoutParams
  }

  /**
   * Same horizontal pinning as createTopBottomParams but with only a bottom margin. Used for the
   * password form, which is the only view on its step.
   */
  private fun createBottomParams(): ConstraintLayout.LayoutParams {
    val layoutParams = ConstraintLayout.LayoutParams(
        ConstraintLayout.LayoutParams.MATCH_PARENT,
        ConstraintLayout.LayoutParams.WRAP_CONTENT
    )
    layoutParams.startToStart = pageInterface.getFooterLayout().id
    layoutParams.endToEnd = pageInterface.getFooterLayout().id
    layoutParams.bottomMargin = DimensionUtils.toPx(10).toInt()
    return layoutParams
  }

  /**
   * Moves the presenter one step forward. The step count it changes is what loadPagesFromJson and
   * validateMandatoryFields branch on.
   */
  open fun nextPage() {
    pageInterface.getPresenter().nextPage()
  }

  open fun previousPage() {
    pageInterface.getPresenter().previousPage()
  }

  /**
   * Shows the screen's navigation loader with the localized loading text. hideLoading dismisses
   * it.
   */
  open fun showLoading() {
    pageInterface.getNavigation().show(ResourceStore.getLocalization("tx_merciapps_loading"))
  }

  /**
   * Registers six callback objects on the presenter's hooks. Each object is built around this
   * instance so it can call back into it.
   */
  open fun bindSubscriptions() {
    pageInterface.getPresenter().setInitializeUi(BackNavigationAction(this))
    pageInterface.getPresenter().setBackAction(PdfDownloadListener(this))
    pageInterface.getPresenter().setOnDeactivated(SessionCookieSetter(this))
    pageInterface.getPresenter().setGenderButtonsSetup(LowNetworkRunnable(this))
    pageInterface.getPresenter().setOnActivated(ReloadClickListener(this))
    pageInterface.getPresenter().setFieldDataCallback(BackClickListener(this))
  }

  /**
   * The primary button's listener also gets the screen reference. The secondary button's listener
   * gets only the screen.
   */
  open fun bindClickListeners() {
    pageInterface.getPrimaryButton().setOnClickListener(
        CloseHeaderListener(
            pageInterface,
            this
        )
    )
    pageInterface.getSecondaryButton().setOnClickListener(ShareHeaderListener(pageInterface))
  }

  /**
   * Applies the theme keys to the title and both buttons. The secondary button gets a bordered
   * drawable with border width 4 before its text style is applied.
   */
  open fun applyStyles() {
    ViewStyler.applyStyle(pageInterface.getTitleView(), "registerFlowHeading", context)
    ViewStyler.applyStyle(pageInterface.getPrimaryButton(), "btnPrimaryText", context)
    pageInterface.getSecondaryButton().background = PageBorderDrawable(
        "btnSecondaryBorder", 4,
        "btnSecondaryBg"
    )
    ViewStyler.applyStyle(pageInterface.getSecondaryButton(), "btnSecondaryText", context)
  }

  /**
   * Reads every known field's current view content into a new user object and replaces the
   * presenter's user with it. Selector fields give their shown label, text fields give their typed
   * text, and the phone country is mapped to its code. Fields not on screen leave their properties
   * at the object's defaults. The password is not collected here; submitPassword adds it to the
   * stored user later.
   */
  open fun collectEnrollData() {
    val enrollUserObject = EnrollUserObject()
    val email = UserEmailObject()
    val contact = UserContactObject()
    val address = UserAddressObject()
    val jsonItems = pageInterface.getPresenter().getJsonItems()
    for (item in jsonItems) {
      // Ids are compared in upper case, so the dataKey case in the JSON does not matter here. Each
      // id also fixes which view class its VIEW entry is cast to.
      when (item.getString("id").uppercase()) {
        "TITLE" ->
          enrollUserObject.title =
              (item.get("VIEW") as EnrollFieldView).selectorView.fieldSelectorText.text.toString()
        "DATE_OF_BIRTH" ->
          enrollUserObject.dateOfBirth =
              (item.get("VIEW") as EnrollFieldView).selectorView.fieldSelectorText.text.toString()
        "FIRST_NAME" ->
          enrollUserObject.firstName = (item.get("VIEW") as TextInput).textInputEditText.text.toString()
        "LAST_NAME" ->
          enrollUserObject.lastName = (item.get("VIEW") as TextInput).textInputEditText.text.toString()
        "NATIONALITY" -> {
          enrollUserObject.nationality =
              (item.get("VIEW") as AutoCompleteView).autoCompleteValue.text.toString()
        }
        "RESIDENCE_COUNTRY" -> {
          address.country =
              (item.get("VIEW") as AutoCompleteView).autoCompleteValue.text.toString()
        }
        "RESIDENCE_STATE" -> {
          address.state =
              (item.get("VIEW") as AutoCompleteView).autoCompleteValue.text.toString()
        }
        "RESIDENCE_CITY" -> {
          address.city =
              (item.get("VIEW") as AutoCompleteView).autoCompleteValue.text.toString()
        }
        "ZIPCODE" ->
          address.zipCode = (item.get("VIEW") as TextInput).textInputEditText.text.toString()
        "PHONE_NUMBER_COUNTRY" -> {
          // The field shows a country label, but the contact stores the matching option's code. If
          // several options share the label the last match wins, and if none match the code stays
          // unset.
          val phoneCountry = (item.get("VIEW") as AutoCompleteView).autoCompleteValue.text.toString()
          val options = pageInterface.getPresenter().getSelectionOptions()
          options?.forEach {
            if(it.label == phoneCountry) {
              contact.countryCode = it.code
            }
          }
        }
        "PHONE_NUMBER_AREA_CODE" ->
          contact.areaCode = (item.get("VIEW") as TextInput).textInputEditText.text.toString()
        "PHONE_NUMBER" ->
          contact.number = (item.get("VIEW") as TextInput).textInputEditText.text.toString()
        "EMAIL" ->
          email.emailAddress =
              (item.get("VIEW") as TextInput).textInputEditText.text.toString()
        "ADDRESS_LINE" ->
          address.line = (item.get("VIEW") as TextInput).textInputEditText.text.toString()
        "POBOX" ->
          address.poBox = (item.get("VIEW") as TextInput).textInputEditText.text.toString()
      }
    }

    // Gender is not read from the radio view. It comes from the presenter's stored value.
    enrollUserObject.gender = pageInterface.getPresenter().getThirdValue()

    // The user always carries exactly one address, one phone and one email. buildEnrollData and
    // clearStateAndCity read and write index 0 of these lists.
    enrollUserObject.addresses = arrayListOf(address)
    enrollUserObject.phones = arrayListOf(contact)
    enrollUserObject.emails = arrayListOf(email)

    // Writes the result back to the presenter. clearStateAndCity and buildEnrollData both start
    // from this stored user.
    pageInterface.getPresenter().setEnrollUser(enrollUserObject)
  }

  /**
   * Rebuilds the footer for the current step from the JSON asset's "pages" array. Page N of the
   * array belongs to step N. The step after the last page is the password step, whose index is
   * saved as the presenter's selected index. After the loop, a second branch on the step count
   * sets the title and the button texts. Any parse or view failure is caught and logged, and
   * pages-loaded is then not set.
   */
  open fun loadPagesFromJson() {
    try {
      // If readAsset returns null, the whole let block is skipped and nothing on screen changes.
      val jsonString = readAsset(context, "www/registerPageFields.json")
      jsonString?.let {
        val pagesJsonArray =
          it.toJSON().getJSONArray("pages")
        val pageCount = pagesJsonArray.length()
        // The password step comes after the last JSON page. For example, with two pages the
        // selected index becomes 3.
        pageInterface.getPresenter().setSelectedIndex(pageCount + 1)
        // Pages are numbered from 1 to match the step count, so the array index is pageNumber - 1.
        for (pageNumber in 1..pageCount) {
          if (pageNumber == pageInterface.getPresenter().getStepCount()) {

            // The pagination control is set up only on step 1. It gets the total from the selected
            // index and a zero-based current position: with two pages it receives (3, 0).
            if (pageNumber == 1) {
              pageInterface.getPaginationSelector()
                  .setupPages(pageInterface.getPresenter().getSelectedIndex(),
                      pageInterface.getPresenter().getStepCount() - 1)
            }

            // Only the page matching the current step is built. Its headerLabel key becomes the
            // localized title and its fields fill the footer.
            val pageJson =
              pagesJsonArray.getJSONObject(pageNumber - 1)
            val headerLabel = pageJson.getString("headerLabel")
            pageInterface.getTitleView().text =
              ResourceStore.getLocalization(headerLabel.toString())
            val fieldsJson = pageJson.getJSONArray("fields")
            addPageFields(fieldsJson)
          } else if (pageNumber
            == pageInterface.getPresenter().getSelectedIndex()
          ) {
            addPasswordField()
          }
        }

        // Button setup per step. Step 1 hides the back button, step 2 shows it with "next", and
        // the password step shows "register" and adds the password form. The when takes the first
        // matching branch, so the literal steps are checked before the selected index.
        when (pageInterface.getPresenter().getStepCount()) {
          1 -> {
            pageInterface.getSecondaryButton().visibility = View.GONE
            pageInterface.getTitleView().text = ResourceStore.getLocalization(
                pagesJsonArray
                    .getJSONObject(0)?.getString("headerLabel") ?: ""
            )
            pageInterface.getPrimaryButton().text =
              ResourceStore.getLocalization("tx_merciapps_next")
            pageInterface.getPrimaryButton().contentDescription =
              "next"
          }
          // On step 2 the title is read again from page index 1, and the back button gets its text
          // and accessibility description.
          2 -> {
            pageInterface.getSecondaryButton().visibility = View.VISIBLE
            pageInterface.getTitleView().text = ResourceStore.getLocalization(
                pagesJsonArray
                    .getJSONObject(1)?.getString("headerLabel") ?: ""
            )
            pageInterface.getPrimaryButton().text =
              ResourceStore.getLocalization("tx_merciapps_next")
            pageInterface.getPrimaryButton().contentDescription =
              "next"
            pageInterface.getSecondaryButton().text =
              ResourceStore.getLocalization("tx_merci_loyalty_enroll_backbtn")
            pageInterface.getSecondaryButton().contentDescription =
              "loyalty_enroll_backbtn"
          }
          // A branch condition that is not a constant: it matches when the step equals the step
          // after the last JSON page.
          pageInterface.getPresenter().getSelectedIndex() -> {
            pageInterface.getSecondaryButton().visibility = View.VISIBLE
            pageInterface.getPrimaryButton().text =
              ResourceStore.getLocalization("tx_merci_loyalty_enroll_register")
            pageInterface.getPrimaryButton().contentDescription =
              "loyalty_enroll_register"
            pageInterface.getTitleView().text =
              ResourceStore.getLocalization("tx_merciapps_password_creation")
            pageInterface.getSecondaryButton().text =
              ResourceStore.getLocalization("tx_merci_loyalty_enroll_backbtn")
            pageInterface.getSecondaryButton().contentDescription =
              "loyalty_enroll_backbtn"
            addPasswordField()
          }
        }
        // Set only when the asset was read and the loop finished without an exception.
        // resetEnrollData clears it again.
        pageInterface.getPresenter().setPagesLoaded(true)
      }
    } catch (e: Exception) {
      Logger.log("unable to load the json")
    }
  }

  /**
   * Fills the GENDER item's radio view with the gender labels in order and preselects
   * selectedGenderIndex. Call it after fillFieldsFromUserData if a stored gender should show as
   * selected.
   */
  open fun updateGenderRadio() {
    val jsonItems = pageInterface.getPresenter().getJsonItems()
    jsonItems.forEach {
      if (it.getString("id").uppercase() == "GENDER") {
        (it.get("VIEW") as RadioView).radioView
            .setupStringTabs(
                extractFieldIds(
                    pageInterface.getPresenter().getGenderData()
                ),
                selectedGenderIndex, GenderSelectionListener(this)
            )
      }
    }
  }

  /**
   * Shows the password form as the footer's only child and registers it under the id "password"
   * with type text, marked mandatory. A new PasswordPage is built on every call, but once an item
   * with that id exists, the stored view is shown instead. Typed passwords therefore survive
   * leaving and re-entering the step.
   */
  open fun addPasswordField() {
    val footerLayout = pageInterface.getFooterLayout()
    var isExisting = false
    // The footer is emptied first, so the password step never shows fields from an earlier step.
    if (footerLayout.childCount > 0) {
      footerLayout.removeAllViews()
    }
    val passwordPage = PasswordPage(context)
    val itemObject = JSONObject()
    itemObject.put(
        "VIEW",
        passwordPage
    )
    itemObject.put("type", "text")
    itemObject.put("id", "password")
    itemObject.put("mandatory", true)
    val layoutParams = createBottomParams()
    var view: ConstraintLayout = passwordPage
    // The id comparison is exact here, unlike most lookups in this class. It works because the
    // item is stored with the same lowercase "password" id it is searched by.
    pageInterface.getPresenter().getJsonItems().forEach {
      if (it.getString("id") == itemObject.getString("id")) {
        view = it.get("VIEW") as ConstraintLayout
        isExisting = true
      }
    }
    // Adds the item only once, so repeated calls do not grow the presenter's list.
    if (!isExisting) {
      pageInterface.getPresenter().getJsonItems().add(itemObject)
    }
    pageInterface.getFooterLayout().addView(
        view,
        layoutParams
    )
  }

  /**
   * Writes the picked date into the DATE_OF_BIRTH selector as dd/MM/yyyy, stores it on the
   * presenter as yyyy-MM-dd, and empties the date picker container. DatePickerDialog's month is
   * zero-based, hence the +1. For example, year 1990, month 0, day 5 shows "05/01/1990" and stores
   * "1990-01-05".
   */
  @SuppressLint("SetTextI18n")
  override fun onDateSet(
    view: DatePicker?,
    year: Int,
    monthOfYear: Int,
    dayOfMonth: Int
  ) {

    val jsonItems = pageInterface.getPresenter().getJsonItems()
    jsonItems.forEach {
      if (it.getString("id").uppercase() == "DATE_OF_BIRTH") {
        val selectedDate =
          (it.get("VIEW") as EnrollFieldView).selectorView.fieldSelectorText

        // Pads day and month to two digits by hand, so single-digit values still fill the
        // fixed-width format.
        val day = if (dayOfMonth < 10) "0$dayOfMonth" else dayOfMonth.toString()
        val month =
          if (monthOfYear + 1 < 10) "0${monthOfYear + 1}" else (monthOfYear + 1).toString()
        selectedDate.text = "$day/$month/$year"

        pageInterface.getPresenter().setDateOfBirth("$year-$month-$day")
        // Clears the inline picker container once a date has been chosen.
        pageInterface.getDatePickerContainer().removeAllViews()

      }
    }
  }

  /**
   * Startup sequence. The presenter hooks are registered before the configuration request may
   * start. The header, click listeners and styles follow.
   */
  open fun initialize(isHeaderVisible: Boolean) {
    bindSubscriptions()
    fetchCountryInfo()
    configureHeader(isHeaderVisible)
    bindClickListeners()
    applyStyles()
  }

  /**
   * Does nothing when the header is hidden. Otherwise it sets the localized title, styles it, and
   * shows the back icon with its click handler.
   */
  open fun configureHeader(isHeaderVisible: Boolean) {
    if (isHeaderVisible) {
      val ctx = context
      with(pageInterface.getPageHeader()) {
        pageHeaderText.text = ResourceStore.getLocalization("tx_merci_loyalty_enroll_title")
        ViewStyler.applyStyle(pageHeaderText, "headerText", ctx)
        with(pageHeaderIcon) {
          visibility = View.VISIBLE
          setImageDrawable(AndroidUtils.getDrawable(ctx, DrawableIds.img_page_back))
          // Inside the nested with, this refers to the icon, so the presenter is named with a
          // qualified this for the listener.
          setOnClickListener(HeaderUpdateRunnable(ctx, this@EnrollPagePresenter))
        }
      }
    }
  }

  /**
   * Returns the presenter to a fresh form: pages not loaded, an empty user, no states or cities,
   * and step 1. The JSON item list and its views are not touched here.
   */
  open fun resetEnrollData() {
    pageInterface.getPresenter().setPagesLoaded(false)
    pageInterface.getPresenter().setEnrollUser(EnrollUserObject())
    pageInterface.getPresenter().setStates(ArrayList<StateItem>())
    pageInterface.getPresenter().setCities(ArrayList<CityItem>())
    pageInterface.getPresenter().setStepCount(1)
  }

  /**
   * Builds a TextInput for a TEXT field. Its label is the localized labelText, followed by the
   * mandatory marker when the field's "mandatory" flag reads true. The hint is the localized
   * placeholder. A focus listener and a text watcher are attached, and both later find this field
   * again through the JSON item list.
   */
  open fun createTextField(fieldObject: JSONObject): ConstraintLayout {
    val inputLayout = TextInput(context)
    inputLayout.id = View.generateViewId()
    var labelText = ResourceStore.getLocalization(fieldObject.getString("labelText"))
    // The flag is read as a string and passed to FeatureFlags.isTrue, so a JSON boolean true or
    // the string "true" both mark the field.
    if (FeatureFlags.isTrue(fieldObject.getString("mandatory"))) {
      labelText += context.getString(CommonStrings.mandatory)
    }
    inputLayout.textInputLabel.text = labelText
    // The accessibility description is the raw label key with its prefix stripped, not the
    // localized label. For example, "tx_merci_first_name" becomes "first_name".
    inputLayout.textInputEditText.contentDescription =
      stripLabelPrefix(
          fieldObject.getString("labelText")
      )
    inputLayout.textInputEditText.hint =
      ResourceStore.getLocalization(
          fieldObject.getString("placeHolderLabel")
      )

    inputLayout.textInputEditText.onFocusChangeListener = FieldFocusListener()
    inputLayout.textInputEditText.addTextChangedListener(
        PageTextWatcher(
            inputLayout.textInputEditText
        )
    )
    lastViewId = inputLayout.id
    return inputLayout
  }

  /**
   * Clears the footer and builds one view per field definition on the current page, choosing the
   * builder by the field type compared in upper case. Types other than SELECT, TEXT, ACTIONSHEET,
   * DATEPICKER and AUTOCOMPLETE are skipped without error. Fields already registered under the
   * same dataKey reuse their earlier view, so values survive moving between steps.
   */
  open fun addPageFields(pageFields: JSONArray) {
    val constraintLayout = pageInterface.getFooterLayout()
    if (constraintLayout.childCount > 0) {
      constraintLayout.removeAllViews()
    }
    // Resets the last-created id to the footer itself before any field is built for this page.
    lastViewId = pageInterface.getFooterLayout().id
    for (index in 0 until pageFields.length()) {
      val fieldJson = pageFields.getJSONObject(index)
      when (fieldJson.get("type").toString().uppercase()) {
        "SELECT" -> {
          val rs = createRadioField(fieldJson)
          addFieldToLayout(
              fieldJson,
              rs
          )
        }
        "TEXT" -> {
          val etv = createTextField(fieldJson)
          addFieldToLayout(
              fieldJson,
              etv
          )
        }
        "ACTIONSHEET" -> {
          val selector = createFieldSelector(fieldJson)
          addFieldToLayout(
              fieldJson,
              selector
          )
          // Click handlers are attached after the view is added and registered. The handler is
          // keyed by the field's dataKey.
          setUpClickListeners(
              selector, fieldJson.get("type").toString(),
              fieldJson.getString("dataKey")
          )
        }
        "DATEPICKER" -> {
          val selector = createDatePickerField(fieldJson)
          addFieldToLayout(
              fieldJson,
              selector
          )
          setUpClickListeners(
              selector, fieldJson.get("type").toString(),
              fieldJson.getString("dataKey")
          )
        }
        "AUTOCOMPLETE" -> {
          val autoview = createAutoCompleteField(fieldJson)
          addFieldToLayout(
              fieldJson,
              autoview
          )
          setUpClickListeners(
              autoview, fieldJson.get("type").toString(),
              fieldJson.getString("dataKey"),
              fieldJson.getString("placeHolderLabel")
          )
        }
      }
    }
  }

  /**
   * Builds the tap-to-choose selector used for ACTIONSHEET fields. The label carries the mandatory
   * marker when needed, and the value text starts as the localized placeholder.
   * validateMandatoryFields and buildEnrollData treat a value still equal to the placeholder as
   * not chosen.
   */
  open fun createFieldSelector(fieldObject: JSONObject): ConstraintLayout {
    val fieldSelector = EnrollFieldView(context)
    fieldSelector.id = View.generateViewId()
    var labelText = ResourceStore.getLocalization(fieldObject.getString("labelText"))
    if (FeatureFlags.isTrue(fieldObject.getString("mandatory"))) {
      labelText += context.getString(CommonStrings.mandatory)
    }
    fieldSelector.selectorTitle.text = labelText
    lastViewId = fieldSelector.id
    fieldSelector.selectorView.fieldSelectorText.contentDescription =
      stripLabelPrefix(
          fieldObject.getString("labelText")
      )
    fieldSelector.selectorView.fieldSelectorText.text =
      ResourceStore.getLocalization(
          fieldObject.getString(
              "placeHolderLabel"
          )
      )
    return fieldSelector
  }

  /**
   * Same layout as createFieldSelector, but the selector icon frame is hidden. The placeholder
   * text likewise stands for "no date picked" until onDateSet replaces it.
   */
  open fun createDatePickerField(fieldObject: JSONObject): ConstraintLayout {
    val datePickerField = EnrollFieldView(context)
    datePickerField.id = View.generateViewId()
    lastViewId = datePickerField.id
    datePickerField.selectorView.fieldSelectorIconFrame.visibility = View.GONE
    var labelText = ResourceStore.getLocalization(fieldObject.getString("labelText"))
    if (FeatureFlags.isTrue(fieldObject.getString("mandatory"))) {
      labelText += context.getString(CommonStrings.mandatory)
    }
    datePickerField.selectorTitle.text = labelText
    datePickerField.selectorView.fieldSelectorText.contentDescription =
      stripLabelPrefix(
          fieldObject.getString("labelText")
      )
    datePickerField.selectorView.fieldSelectorText.text =
      ResourceStore.getLocalization(
          fieldObject.getString(
              "placeHolderLabel"
          )
      )
    return datePickerField
  }

  /**
   * Builds an AUTOCOMPLETE field whose value text starts as the localized placeholder. Picker
   * results replace it in handleActivityResult, and clearStateAndCity sets it back.
   */
  open fun createAutoCompleteField(fieldObject: JSONObject): ConstraintLayout {
    val fieldSelector = AutoCompleteView(context)
    fieldSelector.id = View.generateViewId()
    lastViewId = fieldSelector.id
    var labelText = ResourceStore.getLocalization(fieldObject.getString("labelText"))
    if (FeatureFlags.isTrue(fieldObject.getString("mandatory"))) {
      // Reads the mandatory marker through the view's own context rather than the presenter's
      // context.
      labelText += fieldSelector.context.getString(CommonStrings.mandatory)
    }
    fieldSelector.autoCompleteLabel.text = labelText
    fieldSelector.autoCompleteValue.contentDescription =
      stripLabelPrefix(
          fieldObject.getString("labelText")
      )
    fieldSelector.autoCompleteValue.text =
      ResourceStore.getLocalization(
          fieldObject.getString(
              "placeHolderLabel"
          )
      )
    return fieldSelector
  }

  /**
   * Closes the loader that showLoading opened.
   */
  open fun hideLoading() {
    pageInterface.getNavigation().dismiss()
  }

  /**
   * Builds the SELECT field as a tab-style radio group with its label. updateGenderRadio fills its
   * tabs later.
   */
  open fun createRadioField(fieldObject: JSONObject): ConstraintLayout {
    val radioField = RadioView(context)
    radioField.id = View.generateViewId()
    var labelText = ResourceStore.getLocalization(fieldObject.getString("labelText"))
    if (FeatureFlags.isTrue(fieldObject.getString("mandatory"))) {
      labelText += context.getString(CommonStrings.mandatory)
    }
    radioField.radioTitle.text = labelText
    radioField.radioView.tabListView.contentDescription =
      stripLabelPrefix(
          fieldObject.getString("labelText")
      )
    lastViewId = radioField.id
    return radioField
  }

  /**
   * Returns whether isAreaCode accepts the value, clearing the field's error on success or showing
   * the area-code message on failure. The error is shown through the same setEmailError call used
   * for emails.
   */
  private fun validateAreaCode(
    fieldLayout: TextInput,
    value: String
  ): Boolean {
    return if (isAreaCode(value)) {
      fieldLayout.clearError()
      true
    } else {
      fieldLayout.setEmailError(ResourceStore.getLocalization("tx_merciapps_loyalty_incorrect_area_code"))
      false
    }
  }

  /**
   * Prefills on-screen fields from stored user data. Only non-empty values overwrite a view, so
   * placeholders stay for missing data. Address, phone and email values come from index 0 of their
   * lists, and each list is checked for non-emptiness first. Gender does not touch a view: it only
   * records the matching option's index for updateGenderRadio.
   */
  open fun fillFieldsFromUserData(enrollUserData: FieldData) {
    val userData = enrollUserData.user
    pageInterface.getPresenter().getJsonItems().forEach {
      when (it.getString("id").uppercase()) {
        "TITLE" -> {
          if (userData.title.isNotEmpty()) {
            (it.get("VIEW") as EnrollFieldView).selectorView.fieldSelectorText.text =
              userData.title
          }
        }
        "NATIONALITY" -> {
          if (userData.nationality.isNotEmpty()) {
            (it.get("VIEW") as AutoCompleteView).autoCompleteValue.text =
              userData.nationality
          }
        }
        "FIRST_NAME" -> {
          if (userData.firstName.isNotEmpty()) {
            (it.get("VIEW") as TextInput).textInputEditText
                .setText(userData.firstName)
          }
        }
        "LAST_NAME" -> {
          if (userData.lastName.isNotEmpty()) {
            (it.get("VIEW") as TextInput).textInputEditText.setText(userData.lastName)
          }
        }
        "DATE_OF_BIRTH" -> {
          if (userData.dateOfBirth.isNotEmpty()) {
            (it.get("VIEW") as EnrollFieldView).selectorView.fieldSelectorText.text =
              userData.dateOfBirth
          }
        }
        "GENDER" -> {
          // If several gender options share the label, the last one wins. If none match, the
          // previous index is kept.
          if (userData.gender.isNotEmpty()) {
            pageInterface.getPresenter().getGenderData()?.forEachIndexed { index, typeOption ->
              if (typeOption.label == userData.gender) {
                selectedGenderIndex = index
              }
            }
          }
        }
        "RESIDENCE_COUNTRY" -> {
          // Tests for a non-empty list twice, once through isNotEmpty and once through size.
          // Either test alone gives the same result.
          if (userData.addresses?.isNotEmpty() == true && userData.addresses?.size!! > 0) {
            if (userData.addresses?.get(0)?.country?.isNotEmpty() == true) {
              (it.get("VIEW") as AutoCompleteView).autoCompleteValue.text =
                userData.addresses?.get(0)?.country
            }
          }
        }
        "RESIDENCE_STATE" -> {
          if (userData.addresses?.isNotEmpty() == true) {
            if (userData.addresses?.get(0)?.state?.isNotEmpty() == true) {
              (it.get("VIEW") as AutoCompleteView).autoCompleteValue.text =
                userData.addresses?.get(0)?.state
            }
          }
        }
        "RESIDENCE_CITY" -> {
          if (userData.addresses?.isNotEmpty() == true) {
            if (userData.addresses?.get(0)?.city?.isNotEmpty() == true) {
              (it.get("VIEW") as AutoCompleteView).autoCompleteValue.text =
                userData.addresses?.get(0)?.city
            }
          }
        }
        "ZIPCODE" -> {
          if (userData.addresses?.isNotEmpty() == true) {
            if (userData.addresses?.get(0)?.zipCode?.isNotEmpty() == true) {
              (it.get("VIEW") as TextInput).textInputEditText
                  .setText(userData.addresses?.get(0)?.zipCode)
            }
          }
        }
        "PHONE_NUMBER_COUNTRY" -> {
          // Reverse of collectEnrollData: the stored phone country code is looked up among the
          // selection options, and its label is shown.
          if (userData.phones?.isNotEmpty() == true && userData.phones?.size!! > 0) {
            val options = pageInterface.getPresenter().getSelectionOptions()
            options?.forEach { option ->
              if (option.code == userData.phones?.get(0)?.countryCode) {
                (it.get("VIEW") as AutoCompleteView).autoCompleteValue.text =
                  option.label
              }
            }
          }
        }
        "PHONE_NUMBER_AREA_CODE" -> {
          if (userData.phones?.isNotEmpty() == true) {
            if (userData.phones?.get(0)?.areaCode?.isNotEmpty() == true) {
              (it.get("VIEW") as TextInput).textInputEditText
                  .setText(userData.phones?.get(0)?.areaCode)
            }
          }
        }
        "PHONE_NUMBER" -> {
          if (userData.phones?.isNotEmpty() == true) {
            if (userData.phones?.get(0)?.number?.isNotEmpty() == true) {
              (it.get("VIEW") as TextInput).textInputEditText
                  .setText(userData.phones?.get(0)?.number)
            }
          }
        }
        "EMAIL" -> {
          if (userData.emails?.isNotEmpty() == true) {
            if (userData.emails?.get(0)?.emailAddress?.isNotEmpty() == true) {
              (it.get("VIEW") as TextInput).textInputEditText
                  .setText(userData.emails?.get(0)?.emailAddress)
            }
          }
        }
        "ADDRESS_LINE" -> {
          if (userData.addresses?.isNotEmpty() == true) {
            if (userData.addresses?.get(0)?.line?.isNotEmpty() == true) {
              (it.get("VIEW") as TextInput).textInputEditText
                  .setText(userData.addresses?.get(0)?.line)
            }
          }
        }
        "POBOX" -> {
          if (userData.addresses?.isNotEmpty() == true) {
            if (userData.addresses?.get(0)?.poBox?.isNotEmpty() == true) {
              (it.get("VIEW") as TextInput).textInputEditText
                  .setText(userData.addresses?.get(0)?.poBox)
            }
          }
        }
      }
    }
  }

  /**
   * Copies each list from the loaded configuration into the presenter. A null list leaves the
   * presenter's previous value unchanged.
   */
  internal fun applyPageData(page: ConfigData) {
    val viewLayer = pageInterface.getPresenter()
    page.titles?.let { viewLayer.setTitles(it) }
    page.countries?.let { viewLayer.setCountries(it) }
    page.phoneCountries?.let { viewLayer.setSelectionOptions(it) }
    page.genders?.let { viewLayer.setGenderData(it) }
    page.nationalities?.let { viewLayer.setNationalities(it) }
  }

  /**
   * Removes the first matching prefix wherever it occurs in the key. For example,
   * "tx_merciapps_email" becomes "email" and "tx_merci_title" becomes "title". A key with neither
   * prefix is returned unchanged.
   */
  private fun stripLabelPrefix(value: String): String {
    var result = value
    if (result.contains("tx_merciapps_")) {
      result = result.replace("tx_merciapps_", "")
    } else if (result.contains("tx_merci_")) {
      result = result.replace("tx_merci_", "")
    }
    return result
  }

  /**
   * Despite its name, it collects each option's label, not its code, in list order. A null list
   * gives an empty list.
   */
  fun extractFieldIds(options: ArrayList<TypeOption>?): ArrayList<String> {
    val ids = ArrayList<String>()
    options?.forEach { ids.add(it.label) }
    return ids
  }


  /**
   * Returns a deep copy of the user in which the shown labels are replaced by codes, ready to
   * send. Title, nationality, gender and the first address's country are each mapped through the
   * matching presenter list. The source object is compared but never changed.
   */
  fun buildEnrollData(enrollData: EnrollUserObject): EnrollUserObject {
    val userData = enrollData.deepCopy()
    // Matches compare against the original user's labels, so a field already replaced in the copy
    // cannot affect a later match. A label with no match keeps its text in the copy.
    pageInterface.getPresenter()
        .getTitles().forEach { title ->
          if (title.label == enrollData.title) {
            userData.title = title.code
          }
        }
    pageInterface.getPresenter().getNationalities()
        ?.forEach {
          if (it.label == enrollData.nationality) {
            userData.nationality =
                it.code
          }
        }
    pageInterface.getPresenter().getGenderData()
        ?.forEach {
          if (it.label == enrollData.gender) {
            userData.gender =
                it.code
          }
        }

    // Only the first address's country is converted. State and city are sent as they are, apart
    // from the placeholder clearing below.
    pageInterface.getPresenter().getCountries()?.forEach {
      if (it.label == enrollData.addresses
              ?.get(0)
              ?.country
      ) {
        userData.addresses?.get(0)
            ?.country =
                it.code
      }
    }

    // An autocomplete field still showing its localized placeholder counts as unchosen, so its
    // copied value, which is the placeholder text itself, is blanked. For example, an untouched
    // state field sends "" rather than its prompt.
    pageInterface.getPresenter().getJsonItems().forEach { json ->
      when (json.getString("type").uppercase()) {
        "AUTOCOMPLETE" -> {
          if ((json.get("VIEW") as AutoCompleteView).autoCompleteValue
                  .text.toString() == ResourceStore.getLocalization(json.getString("placeHolderText"))) {
            when (json.getString("id").uppercase()) {
              "NATIONALITY" ->
                userData.nationality = ""
              "RESIDENCE_COUNTRY" ->
                userData.addresses?.get(0)?.country =
                    ""
              "RESIDENCE_STATE" ->
                userData.addresses?.get(0)?.state =
                    ""
              "RESIDENCE_CITY" ->
                userData.addresses?.get(0)?.city =
                    ""
            }
          }
        }
      }
    }

    // Extra data held by the presenter is attached last, after all label-to-code mapping.
    userData.additionalInfo = pageInterface.getPresenter().getAdditionalInfo()
    return userData
  }

  /**
   * Wraps the array under a single "array" key and serializes it. For example, [1,2] becomes
   * {"array":[1,2]}.
   */
  fun toJsonString(arrayList: JSONArray): String {
    val json = JSONObject()
    json.put("array", arrayList)
    return json.toString()
  }

  /**
   * Clears the cities and the city field, then asks the repository for cities of the country,
   * narrowed by state when one is given. The loader starts first, and the callback receives the
   * presenter and both codes.
   */
  open fun handleCityListCall(
    countryCode: String,
    stateCode: String? = null
  ) {
    val presenter = pageInterface.getPresenter()
    presenter.startLoading()
    presenter.setCities(ArrayList<CityItem>())
    // Called with the default argument, so only the city is cleared and a state already chosen
    // stays.
    clearStateAndCity()
    fieldFactory.loadCities(stateCode, countryCode, DestinationImageHelper(presenter, this, stateCode, countryCode))
  }

  /**
   * Finds the password item and, if the two entries pass the page's own check, stores the password
   * on the presenter's user and starts registration. A failed check does nothing here, leaving any
   * feedback to PasswordPage.
   */
  open fun submitPassword() {
    pageInterface.getPresenter().getJsonItems().forEach {
      when (it.getString("id").uppercase()) {
        "PASSWORD" -> {

          val passwordPage = (it.get("VIEW") as PasswordPage)
          if (passwordPage.validatePasswords(
                  passwordPage.passwordInput.textInputEditText.text.toString(),
                  passwordPage.confirmPasswordInput.textInputEditText.text.toString()
              )
          ) {
            val password = UserContentObject()
            password.value =
                passwordPage.passwordInput.textInputEditText.text.toString()
            // The password goes into the presenter's stored user before buildEnrollData copies it,
            // so the request carries it.
            pageInterface.getPresenter().getEnrollData().user.simpleContent = arrayListOf(password)

            val presenter = pageInterface.getPresenter()
            presenter.startLoading()
            // Registration sends the code-mapped deep copy, not the stored user. The callback also
            // gets the page and the password object.
            val enrollUser = buildEnrollData(pageInterface.getPresenter().getEnrollData().user)
            fieldFactory.register(enrollUser, PasswordSubmitCallback(presenter, passwordPage, password, this))
          }
        }
      }
    }
  }

  /**
   * Applies a picker result to the field chosen by the request code, and ignores any result code
   * other than RESULT_OK. Picker extras carry an "airport" string split on "#": the part before is
   * the code and the part after is the shown text. For example, "AB#Name" yields code "AB" and
   * text "Name". Each branch first gathers the items with the target id and then edits the view of
   * the first one found.
   */
  open fun handleActivityResult(
    requestCode: Int,
    resultCode: Int,
    data: Intent?
  ) {
    when (resultCode) {
      Activity.RESULT_OK -> {
        when (requestCode) {
          // Request code 1234 updates RESIDENCE_COUNTRY. It stores the country code, shows the
          // text and the country's flag, and then reloads states.
          1234 -> {
            val jsonArray = ArrayList<JSONObject>()
            val jsonItems = pageInterface.getPresenter().getJsonItems()
            jsonItems.forEach {
              when (it.getString("id").uppercase()) {
                "RESIDENCE_COUNTRY" -> {
                  jsonArray.add(it)
                }
              }
            }
            val airport = data?.let {
              data.extras?.let { extras -> extras.get("airport") }
            }
            val airportCode = airport.toString().split("#")
            pageInterface.getPresenter()
                .setCountryCode(airportCode[0])
            (jsonArray[0].get("VIEW") as AutoCompleteView).autoCompleteValue.text = airportCode[1]
            (jsonArray[0].get("VIEW") as AutoCompleteView).iconFrame1.visibility = View.VISIBLE
            (jsonArray[0].get("VIEW") as AutoCompleteView).autoCompleteImage
                .setImageDrawable(loadFlagDrawable(pageInterface.getPresenter().getCountryCode()))
            // Collects the form before reloading states. clearStateAndCity starts from the stored
            // user, so this step makes the new country part of what it writes back.
            collectEnrollData()
            loadStatesForCountry(pageInterface.getPresenter().getCountryCode())
          }
          // Request code 1235 updates NATIONALITY. It shows the text and the flag for the picked
          // code, but stores no code on the presenter.
          1235 -> {
            val jsonArray = ArrayList<JSONObject>()
            val jsonArray1 = pageInterface.getPresenter().getJsonItems()
            jsonArray1.forEach {
              when (it.getString("id").uppercase()) {
                "NATIONALITY" -> {
                  jsonArray.add(it)
                }
              }
            }
            val airport = data?.let {
              data.extras?.let { extras -> extras.get("airport") }
            }
            val airportCode = airport.toString().split("#")
            (jsonArray[0].get("VIEW") as AutoCompleteView).autoCompleteValue.text = airportCode[1]
            (jsonArray[0].get("VIEW") as AutoCompleteView).iconFrame1.visibility = View.VISIBLE
            (jsonArray[0].get("VIEW") as AutoCompleteView).autoCompleteImage
                .setImageDrawable(loadFlagDrawable(airportCode[0]))
          }
          // Request code 1238 updates only the PHONE_NUMBER_COUNTRY text. collectEnrollData later
          // maps that label back to its code.
          1238 -> {
            val jsonArray = ArrayList<JSONObject>()
            val jsonArray1 = pageInterface.getPresenter().getJsonItems()
            jsonArray1.forEach {
              when (it.getString("id").uppercase()) {
                "PHONE_NUMBER_COUNTRY" -> {
                  jsonArray.add(it)
                }
              }
            }
            val airport = data?.let {
              data.extras?.let { extras -> extras.get("airport") }
            }
            val airportCode = airport.toString().split("#")
            (jsonArray[0].get("VIEW") as AutoCompleteView).autoCompleteValue.text = airportCode[1]
          }
          // Request code 1236 updates RESIDENCE_STATE. It stores the state code, collects the
          // form, and loads cities for the stored country and this state.
          1236 -> {
            val jsonArray = ArrayList<JSONObject>()
            val jsonArray1 = pageInterface.getPresenter().getJsonItems()
            jsonArray1.forEach {
              when (it.getString("id").uppercase()) {
                "RESIDENCE_STATE" -> {
                  jsonArray.add(it)
                }
              }
            }
            val airport = data?.let {
              data.extras?.let { extras -> extras.get("airport") }
            }
            val airportCode = airport.toString().split("#")
            pageInterface.getPresenter().setStateCode(airportCode[0])
            (jsonArray[0].get("VIEW") as AutoCompleteView).autoCompleteValue.text = airportCode[1]
            collectEnrollData()
            handleCityListCall(pageInterface.getPresenter().getCountryCode(), pageInterface.getPresenter().getStateCode())
          }
          // Request code 1237 sets only the RESIDENCE_CITY text, with no code and no further
          // loading.
          1237 -> {
            val jsonArray = ArrayList<JSONObject>()
            val jsonArray1 = pageInterface.getPresenter().getJsonItems()
            jsonArray1.forEach {
              when (it.getString("id").uppercase()) {
                "RESIDENCE_CITY" -> {
                  jsonArray.add(it)
                }
              }
            }
            val airport = data?.let {
              data.extras?.let { extras -> extras.get("airport") }
            }
            val airportCode = airport.toString().split("#")
            (jsonArray[0].get("VIEW") as AutoCompleteView).autoCompleteValue.text = airportCode[1]
          }
          // Request code 1122 handles the title sheet. It dispatches the selected index from
          // "selection_key" (0 when absent) to the global store, then shows the label that the
          // enroll data's selection picks from the title list.
          1122 -> {
            val jsonArray = ArrayList<JSONObject>()
            val jsonArray1 = pageInterface.getPresenter().getJsonItems()
            jsonArray1.forEach {
              when (it.getString("id").uppercase()) {
                "TITLE" -> {
                  jsonArray.add(it)
                }
              }
            }
            data?.let {
              val passengerId =
                it.getIntExtra(
                    "selection_key",
                    0
                )
              AppStore.getInstance()
                  .dispatch(
                      SelectionEvent(
                          passengerId
                      )
                  )
            }
            (jsonArray[0].get("VIEW") as EnrollFieldView).selectorView
                .fieldSelectorText.text =
              pageInterface.getPresenter().getEnrollData().selection.pick(pageInterface.getPresenter().getTitles()).label
          }
        }
      }
    }
  }

  /**
   * Opens the list sheet with its items and preselected position. The target fragment and request
   * code route the result back to fragment.
   */
  private fun showActionSheet(
    fragment: Fragment,
    itemList: ArrayList<app.enroll.model.Cabin>,
    position: Int,
    tag: String,
    requestCode: Int,
    eventHandler: ActionSheetListener
  ) {
    val actionSheet = ActionSheetFragment.newInstance(
        itemList,
        position, eventHandler
    )
    actionSheet.setTargetFragment(fragment, requestCode)
    actionSheet.show(fragment.parentFragmentManager, tag)
  }

  /**
   * Opens the autocomplete search dialog with the given list, labels, current text and filter
   * code. It uses the same target-fragment routing, under the given request code.
   */
  private fun openAutoCompleteDialog(
    listType: String?,
    tag: String?,
    label: String?,
    placeholder: String?,
    selectedText: String?,
    filterCode: String?,
    requestCode: Int
  ) {
    val dialog = AirportDialogFragment.newInstance(
        listType, null, tag, label, placeholder, selectedText, filterCode,
        false, false, false, false
    )
    dialog.setTargetFragment(fragment, requestCode)
    dialog.show(fragment.parentFragmentManager, tag)
  }

  // Attaches the click handler that matches the field type.
  private fun setUpClickListeners(
    view: View,
    type: String,
    dataKey: String,
    placeHolderLabel: String = ""
  ) {
    // The type is compared in upper case. SELECT and TEXT fields get no click handler, and only
    // autocomplete handlers get the placeholder key.
    when (type.uppercase()) {
      "ACTIONSHEET" -> view.setOnClickListener(TitleClickListener(this, dataKey))
      "AUTOCOMPLETE" -> view.setOnClickListener(SelectorClickListener(this, view, dataKey, placeHolderLabel))
      "DATEPICKER" -> view.setOnClickListener(DatePickerClickListener(this, view))
    }
  }

  /**
   * Looks up a drawable named "flag_" plus the code in lowercase with an English locale, so "AB"
   * becomes "flag_ab". It falls back to "img_question" when no flag exists.
   */
  private fun loadFlagDrawable(imgPath: String): Drawable {
    return FeatureFlags.loadDrawable("flag_" + imgPath.lowercase(Locale.ENGLISH), context)
        ?: FeatureFlags.loadDrawable("img_question", context)!!
  }

  /**
   * Updates a mandatory text field when its focus changes. Optional fields are left untouched. The
   * VIEW entry must be a TextInput.
   */
  private fun applyFieldState(
    focus: Boolean,
    fieldObject: JSONObject
  ) {
    val isMandatory = FeatureFlags.isTrue(fieldObject.getString("mandatory"))
    if (isMandatory) {
      val fieldLayout = (fieldObject.get("VIEW") as TextInput)
      val fieldType = fieldObject.get("id").toString()
      // On losing focus the value is validated, and the label and underline go back to their
      // normal theme colors. On gaining focus both switch to their focused colors.
      if (!focus) {
        checkFieldValidity(
            fieldLayout,
            fieldType
        )
        ViewStyler.applyTextColor(fieldLayout.textInputLabel, "inputTextTitle")
        fieldLayout.underline.setBackgroundColor(ColorResolver.getColor("inputTextLine"))
      } else {
        ViewStyler.applyTextColor(fieldLayout.textInputLabel, "inputTextTitleFocussed")
        fieldLayout.underline
            .setBackgroundColor(ColorResolver.getColor("inputTextLineFocussed"))
      }
    }
  }

  // Checks the mandatory fields of the current step; empty or invalid text fields get an error.
  internal fun validateMandatoryFields(onResult: (Boolean) -> Unit) {
    // The form is valid until some mandatory field fails. Empty and format results are tracked
    // separately, because step 2 also checks the phone, area-code and email formats.
    var isValid = true
    var isFieldEmpty = false
    var isFormatValid = true
    // Scans every registered item, including those from other steps. Only ids listed under the
    // current step's branch are checked, and steps other than 1 and 2 skip every item, so they
    // pass.
    pageInterface.getPresenter().getJsonItems().forEach { fieldObject ->
      when (pageInterface.getPresenter().getStepCount()) {
        1 -> {
          // This cast needs "mandatory" to be a real JSON boolean. Items from the asset keep the
          // JSON's own type, and the password item stores true.
          if (!(fieldObject.get("mandatory") as Boolean)) {
            return@forEach
          }
          var errorFieldId = ""
          when (fieldObject.getString("id").uppercase()) {
            "NATIONALITY" ->
              isFieldEmpty = (fieldObject.get("VIEW") as AutoCompleteView).autoCompleteValue.text.toString() ==
                  ResourceStore.getLocalization(fieldObject.getString("placeHolderText"))
            "TITLE" ->
              isFieldEmpty = (fieldObject.get("VIEW") as EnrollFieldView).selectorView.fieldSelectorText.text.toString() ==
                  ResourceStore.getLocalization(fieldObject.getString("placeHolderText"))
            "FIRST_NAME" ->
              if ((fieldObject.get("VIEW") as TextInput).textInputEditText.text.toString().isEmpty()) {
                errorFieldId = "FIRST_NAME"
                isFieldEmpty = true
              }
            "LAST_NAME" ->
              if ((fieldObject.get("VIEW") as TextInput).textInputEditText.text.toString().isEmpty()) {
                errorFieldId = "LAST_NAME"
                isFieldEmpty = true
              }
            "DATE_OF_BIRTH" ->
              isFieldEmpty = (fieldObject.get("VIEW") as EnrollFieldView).selectorView.fieldSelectorText.text.toString() ==
                  ResourceStore.getLocalization(fieldObject.getString("placeHolderText"))
          }
          // Reaching past this point makes the form invalid. Only TEXT fields whose id was flagged
          // also get the inline error.
          if (!isFieldEmpty) {
            return@forEach
          }
          // Selector fields that fail get no inline error. Only the named text field gets the
          // "fill mandatory fields" message.
          if (fieldObject.getString("type").uppercase() == "TEXT" &&
              fieldObject.getString("id").uppercase() == errorFieldId
          ) {
            (fieldObject.get("VIEW") as TextInput)
                .setError(ResourceStore.getLocalization("tx_merciapps_loyalty_fill_mandatory_fields"))
          }
        }
        // Step 2 covers address and contact fields. Autocomplete fields fail while they still show
        // the placeholder, and text fields fail when empty.
        2 -> {
          if (!(fieldObject.get("mandatory") as Boolean)) {
            return@forEach
          }
          var errorFieldId = ""
          when (fieldObject.getString("id").uppercase()) {
            "PHONE_NUMBER_COUNTRY", "RESIDENCE_COUNTRY", "RESIDENCE_STATE", "RESIDENCE_CITY" ->
              isFieldEmpty = (fieldObject.get("VIEW") as AutoCompleteView).autoCompleteValue.text.toString() ==
                  ResourceStore.getLocalization(fieldObject.getString("placeHolderText"))
            "ADDRESS_LINE" ->
              if ((fieldObject.get("VIEW") as TextInput).textInputEditText.text.toString().isEmpty()) {
                errorFieldId = "ADDRESS_LINE"
                isFieldEmpty = true
              }
            "POBOX" ->
              if ((fieldObject.get("VIEW") as TextInput).textInputEditText.text.toString().isEmpty()) {
                errorFieldId = "POBOX"
                isFieldEmpty = true
              }
            "ZIPCODE" ->
              if ((fieldObject.get("VIEW") as TextInput).textInputEditText.text.toString().isEmpty()) {
                errorFieldId = "ZIPCODE"
                isFieldEmpty = true
              }
            "PHONE_NUMBER_AREA_CODE" -> {
              isFieldEmpty = (fieldObject.get("VIEW") as TextInput).textInputEditText.text.toString().isEmpty()
              // The format check runs even when the text is empty and sets its own error. For an
              // empty field, the "fill mandatory fields" message below then replaces it.
              isFormatValid = validateAreaCode(
                  fieldObject.get("VIEW") as TextInput,
                  (fieldObject.get("VIEW") as TextInput).textInputEditText.text.toString()
              )
              if (isFieldEmpty || !isFormatValid) {
                errorFieldId = "PHONE_NUMBER_AREA_CODE"
              }
            }
            "PHONE_NUMBER" -> {
              isFieldEmpty = (fieldObject.get("VIEW") as TextInput).textInputEditText.text.toString().isEmpty()
              isFormatValid = validatePhoneNumber(
                  fieldObject.get("VIEW") as TextInput,
                  (fieldObject.get("VIEW") as TextInput).textInputEditText.text.toString()
              )
              if (isFieldEmpty || !isFormatValid) {
                errorFieldId = "PHONE_NUMBER"
              }
            }
            "EMAIL" -> {
              isFieldEmpty = (fieldObject.get("VIEW") as TextInput).textInputEditText.text.toString().isEmpty()
              isFormatValid = validateEmail(
                  fieldObject.get("VIEW") as TextInput,
                  (fieldObject.get("VIEW") as TextInput).textInputEditText.text.toString()
              )
              if (isFieldEmpty || !isFormatValid) {
                errorFieldId = "EMAIL"
              }
            }
          }
          // A field passes only if it is filled and, where checked, well formed.
          if (!isFieldEmpty && isFormatValid) {
            return@forEach
          }
          if (fieldObject.getString("type").uppercase() == "TEXT" &&
              fieldObject.getString("id").uppercase() == errorFieldId
          ) {
            (fieldObject.get("VIEW") as TextInput)
                .setError(ResourceStore.getLocalization("tx_merciapps_loyalty_fill_mandatory_fields"))
          }
        }
        else -> return@forEach
      }
      // Reached only for items that were not skipped through return@forEach.
      isValid = false
    }
    // The result is delivered through the callback, after the whole list has been scanned.
    onResult(isValid)
  }

  /**
   * Validates one text field and shows the matching error. A value that is empty after trimming
   * fails first. Area code, phone and email ids then get their format check, and any other id
   * simply clears the error and passes.
   */
  fun checkFieldValidity(
    view: TextInput,
    fieldType: String
  ): Boolean {
    // Trimming means a value of only spaces counts as empty.
    val value = view.textInputEditText.text.trim().toString()
    if (isEmpty(value)) {
      view.setEmailError(ResourceStore.getLocalization("tx_merciapps_loyalty_fill_mandatory_fields"))
      return false
    }
    return when (fieldType.uppercase()) {
      "PHONE_NUMBER_AREA_CODE" ->
        validateAreaCode(
            view,
            value
        )
      "PHONE_NUMBER" ->
        validatePhoneNumber(
            view,
            value
        )
      "EMAIL" ->
        validateEmail(
            view,
            value
        )
      else -> {
        view.clearError()
        true
      }
    }
  }

  /**
   * Accepts the value only if isEmail does. It clears the error on success and shows the
   * incorrect-email message otherwise.
   */
  private fun validateEmail(
    fieldLayout: TextInput,
    value: String
  ): Boolean {
    return if (isEmail(value)) {
      fieldLayout.clearError()
      true
    } else {
      fieldLayout.setEmailError(ResourceStore.getLocalization("tx_merciapps_loyalty_incorrect_email"))
      false
    }
  }

  /**
   * Same pattern using isPhoneNumber, with the incorrect-phone message.
   */
  private fun validatePhoneNumber(
    fieldLayout: TextInput,
    value: String
  ): Boolean {
    return if (isPhoneNumber(value)) {
      fieldLayout.clearError()
      true
    } else {
      fieldLayout.setEmailError(ResourceStore.getLocalization("tx_merciapps_loyalty_incorrect_phone_number"))
      false
    }
  }

  /**
   * Registers a field under its dataKey and places it in the footer. The item stores the view, the
   * type, the placeholder key (as placeHolderText), the id and the mandatory flag. If an item with
   * that id already exists, its stored view is placed instead and the new one is discarded.
   */
  private fun addFieldToLayout(
    fieldJson: JSONObject,
    view: ConstraintLayout
  ) {

    val itemObject = JSONObject()
    itemObject.put(
        "VIEW",
        view
    )
    itemObject.put("type", fieldJson.getString("type").toString())
    // The placeholder key is stored so that later checks can compare the view's text with its
    // localized placeholder.
    itemObject.put("placeHolderText", fieldJson.get("placeHolderLabel").toString())
    itemObject.put("id", fieldJson.get("dataKey").toString())
    itemObject.put("mandatory", fieldJson.get("mandatory"))
    val layoutParams = createTopBottomParams()
    var nView = view
    var isExisting = false
    pageInterface.getPresenter().getJsonItems().forEach {
      if (it.getString("id") == itemObject.getString("id")) {
        nView = it.get("VIEW") as ConstraintLayout
        isExisting = true
      }
    }
    // Each time a new item is added, the state and city fields are dimmed to 30% opacity. Once
    // those fields exist they appear faded as the page is built.
    if (!isExisting) {
      pageInterface.getPresenter().getJsonItems().add(itemObject)
      dimAutoCompleteField("RESIDENCE_STATE", true)
      dimAutoCompleteField("RESIDENCE_CITY", true)
    }
    // The footer has been cleared by addPageFields, so each view is placed once per build.
    pageInterface.getFooterLayout().addView(
        nView,
        layoutParams
    )
  }

  /**
   * Live validation while typing. Only the after-change hook does any work.
   */
  inner class PageTextWatcher(private val view: View) : TextWatcher {

    override fun beforeTextChanged(
      s: CharSequence?,
      start: Int,
      count: Int,
      after: Int
    ) {
    }

    override fun onTextChanged(
      s: CharSequence?,
      start: Int,
      before: Int,
      count: Int
    ) {
    }

    /**
     * A blank edit is ignored, so clearing a field leaves its current error state as it was.
     * Otherwise the watched edit text is matched against each TEXT item's view, and a mandatory
     * match is validated. The password item is excluded.
     */
    override fun afterTextChanged(s: Editable) {
      if (s.isNotBlank()) {
        pageInterface.getPresenter().getJsonItems().forEach {
          when (it.getString("type").uppercase()) {
            "TEXT" -> {
              if (it.get("id").toString().uppercase() != "PASSWORD" && view == (it.get(
                      "VIEW"
                  ) as TextInput).textInputEditText
              ) {
                if (FeatureFlags.isTrue(it.getString("mandatory"))) {
                  checkFieldValidity(
                      it.get("VIEW") as TextInput,
                      it.get("id").toString()
                  )
                }
              }
            }
          }
        }
      }
    }
  }

  /**
   * Routes focus changes of form text fields to applyFieldState. The view is found by comparing it
   * with each TEXT item's edit text, and the password item is skipped.
   */
  inner class FieldFocusListener : View.OnFocusChangeListener {
    override fun onFocusChange(
      view: View?,
      hasFocus: Boolean
    ) {
      if (view != null) {
        pageInterface.getPresenter().getJsonItems().forEach {
          when (it.getString("type").uppercase()) {
            "TEXT" -> {
              if (it.get("id").toString().uppercase() != "PASSWORD" && view == (it.get(
                      "VIEW"
                  ) as TextInput).textInputEditText
              ) {
                applyFieldState(hasFocus, it)
              }
            }
          }
        }
      }
    }
  }

  /**
   * Asks the repository for configuration only when the global store's enroll state has no country
   * info yet. Otherwise nothing is loaded.
   */
  open fun fetchCountryInfo() {
    val presenter = pageInterface.getPresenter()
    // The cast assumes the global store's state is an AppEvent. A null enroll state also counts as
    // missing country info.
    if ((AppStore.getInstance().getState() as AppState).getEnrollState()
            ?.getCountryInfo() == null
    ) {
      presenter.startLoading()
      fieldFactory.loadConfig(ConfigLoadListener(presenter, this))
    }
  }

  /**
   * A new country invalidates both lists, so it empties the states and cities and resets both
   * fields to their placeholders. It then loads states for the code, with the loader running.
   */
  open fun loadStatesForCountry(countryCode: String) {
    val presenter = pageInterface.getPresenter()
    presenter.startLoading()
    presenter.setStates(ArrayList<StateItem>())
    presenter.setCities(ArrayList<CityItem>())
    clearStateAndCity(true)
    fieldFactory.loadStates(countryCode, DialogDismissListener(presenter, this, countryCode))
  }

  /**
   * Sets the autocomplete field's selector container to 30% opacity when dimming and to full
   * opacity otherwise. The id comparison is exact and case-sensitive, unlike the uppercase lookups
   * elsewhere.
   */
  internal fun dimAutoCompleteField(
    fieldName: String,
    shouldDim: Boolean
  ) {
    pageInterface.getPresenter().getJsonItems().forEach {
      if (fieldName == it.getString("id")) {
        (it.get("VIEW") as AutoCompleteView).autoCompleteSelectorContainer.alpha =
          if (shouldDim) 0.3f else 1.0f
      }
    }
  }

  /**
   * Puts the city field, and the state field when asked, back to their placeholders, and blanks
   * the same values in the first address of the stored user. The edited copy is then written back
   * as the presenter's user.
   */
  open fun clearStateAndCity(clearState: Boolean = false) {
    val userData = pageInterface.getPresenter().getEnrollData().copy()
    pageInterface.getPresenter().getJsonItems().forEach {
      when (it.getString("id").uppercase()) {
        "RESIDENCE_CITY" -> {
          (it.get("VIEW") as AutoCompleteView).autoCompleteValue.text =
            ResourceStore.getLocalization(
                it.getString("placeHolderText")
            )
          // If the user has no addresses, the safe calls skip this step and only the view is
          // reset.
          userData.user.addresses?.get(0)?.city = ""
        }
        "RESIDENCE_STATE" -> {
          // The state is kept when only cities are being reloaded, as handleCityListCall does.
          if (clearState) {
            (it.get("VIEW") as AutoCompleteView).autoCompleteValue.text =
              ResourceStore.getLocalization(
                  it.getString("placeHolderText")
              )
            userData.user.addresses?.get(0)?.state = ""
          }
        }
      }
    }
    // Only the user part of the copy is written back to the presenter.
    pageInterface.getPresenter().setEnrollUser(userData.user)
  }

  /** The screen, under the name the click listeners read it by. */
  val view: EnrollScreenView
    get() = pageInterface

  /** The names the click listeners open the pickers by. */
  fun showAutoCompleteDialog(listType: String?, tag: String?, label: String?, placeholder: String?,
                             selectedText: String?, filterCode: String?, requestCode: Int) =
    openAutoCompleteDialog(listType, tag, label, placeholder, selectedText, filterCode, requestCode)

  /**
   * Forwards to showActionSheet, so listeners outside this class can open the list sheet.
   */
  fun showSelectionDialog(fragment: Fragment, itemList: ArrayList<app.enroll.model.Cabin>, position: Int,
                          tag: String, requestCode: Int, eventHandler: ActionSheetListener) =
    showActionSheet(fragment, itemList, position, tag, requestCode, eventHandler)

}
