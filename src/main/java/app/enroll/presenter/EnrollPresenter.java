/*
 * Presenter for the enrollment screen that keeps the form lists, four string values and the
 * callbacks the screen sets. It sends screen actions as new event objects to b on the store from
 * EventBus.getStore(), and it receives EnrollState models through a. registerBus hands the
 * presenter and ModelListMapper.instance to the store's a, and unregisterBus passes the presenter
 * alone. Each non-null model runs the callbacks in a fixed order: first the activation change,
 * then either the field data or the first UI setup, then config data and gender buttons. The alias
 * methods near the end map the enrolment page's names onto these setters and post methods.
 */
package app.enroll.presenter;

import app.enroll.model.Cabin;
import app.enroll.model.FormField;
import app.enroll.model.TypeOption;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Implements k.d.i_2 for EnrollState; the a override below is where models arrive.
 */
public final class EnrollPresenter implements k.d.i_2<app.booking.state.EnrollState> {
  /**
   * Optional activation hooks: they may stay null, and a then skips them instead of throwing.
   */
  private kotlin.jvm.functions.Function0<kotlin.Unit> onActivated;
  private kotlin.jvm.functions.Function0<kotlin.Unit> onDeactivated;
  /**
   * Holds the last isActive value seen by a. It starts false, so the first active model fires
   * onActivated and later active models do not.
   */
  private boolean wasEnabled;
  private ArrayList<TypeOption> typeOptions;
  private ArrayList<app.enroll.model.OptionItem> optionList;
  private ArrayList<FormField> formFields;
  private ArrayList<app.enroll.model.SelectionOption> selectionOptions;
  private ArrayList<JSONObject> jsonItems;
  /**
   * All four start as empty strings and their setters reject null, so the getters never return
   * null.
   */
  private String firstValue;
  private String secondValue;
  private String thirdValue;
  private String fourthValue;
  private app.enroll.model.GenderData genderData;
  private app.enroll.model.FieldData enrollData;
  private ArrayList<app.enroll.model.StateItem> stateList;
  private ArrayList<app.enroll.model.CityItem> cityList;
  /**
   * Starts at 1 and is replaced only by an initialized model in a; setStepCount does not write it.
   */
  private int stepCount;
  private int selectedIndex;

  /**
   * configDataCallback and genderButtonsSetup are needed for every non-null model,
   * fieldDataCallback for initialized ones, and onInitializeUi for the rest. a throws
   * UninitializedPropertyAccessException when a needed one is null.
   */
  public kotlin.jvm.functions.Function0<kotlin.Unit> onInitializeUi;
  public kotlin.jvm.functions.Function0<kotlin.Unit> genderButtonsSetup;
  public kotlin.jvm.functions.Function1<? super app.enroll.model.ConfigData, kotlin.Unit> configDataCallback;
  public kotlin.jvm.functions.Function1<? super app.enroll.model.FieldData, kotlin.Unit> fieldDataCallback;
  /**
   * datePicker and titleList start null, and their getters throw until setDatePicker and
   * setTitleList run.
   */
  public android.app.DatePickerDialog datePicker;
  public ArrayList<Cabin> titleList;

  /**
   * Both arguments must be non-null or checkParameterIsNotNull throws before any field is set.
   */
  public EnrollPresenter(androidx.fragment.app.Fragment confirmPasswordFragment, android.content.Context context) {
    super();
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(confirmPasswordFragment, "confirmPasswordFragment");
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
    this.stepCount = 1;
    this.genderData = new app.enroll.model.GenderData(0, 1, null);
    this.jsonItems = new ArrayList<JSONObject>();
    this.enrollData = new app.enroll.model.FieldData(null, null, 3, null);
    this.firstValue = "";
    this.secondValue = "";
    this.thirdValue = "";
    this.fourthValue = "";
  }
  /**
   * Setters that call checkParameterIsNotNull throw on null; setOnActivated and setOnDeactivated
   * accept null.
   */
  public final void setInitializeUi(kotlin.jvm.functions.Function0<kotlin.Unit> p1) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(p1, "<set-?>");
    this.onInitializeUi = p1;
  }
  public final void setGenderButtonsSetup(kotlin.jvm.functions.Function0<kotlin.Unit> p1) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(p1, "<set-?>");
    this.genderButtonsSetup = p1;
  }
  public final void setOnActivated(kotlin.jvm.functions.Function0<kotlin.Unit> p1) {
    this.onActivated = p1;
  }
  public final int getStepCount() {
    return this.stepCount;
  }
  public final String getFourthValue() {
    return this.fourthValue;
  }
  public final String getFirstValue() {
    return this.firstValue;
  }
  public final android.app.DatePickerDialog getDatePicker() {
    android.app.DatePickerDialog datePicker = this.datePicker;
    if (datePicker != null) {
      return datePicker;
    }
    else {
      kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("datePicker");
      throw null;
    }
  }
  public final ArrayList<JSONObject> getJsonItems() {
    return this.jsonItems;
  }
  public final app.enroll.model.FieldData getEnrollData() {
    return this.enrollData;
  }
  public final ArrayList<Cabin> getTitleList() {
    ArrayList<Cabin> result = this.titleList;
    if (result != null) {
      return result;
    }
    else {
      kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("titleList");
      throw null;
    }
  }
  public final ArrayList<TypeOption> getTypeOptions() {
    return this.typeOptions;
  }
  public final ArrayList<FormField> getFormFields() {
    return this.formFields;
  }
  public final ArrayList<app.enroll.model.SelectionOption> getSelectionOptions() {
    return this.selectionOptions;
  }
  public final String getSecondValue() {
    return this.secondValue;
  }
  public final String getThirdValue() {
    return this.thirdValue;
  }
  public final ArrayList<app.enroll.model.OptionItem> getOptionList() {
    return this.optionList;
  }
  public final ArrayList<app.enroll.model.StateItem> getStateList() {
    return this.stateList;
  }
  public final int getSelectedIndex() {
    return this.selectedIndex;
  }
  public final ArrayList<app.enroll.model.CityItem> getCityList() {
    return this.cityList;
  }
  public final app.enroll.model.GenderData getGenderData() {
    return this.genderData;
  }
  public final void setOnDeactivated(kotlin.jvm.functions.Function0<kotlin.Unit> p1) {
    this.onDeactivated = p1;
  }
  public final void setFieldDataCallback(kotlin.jvm.functions.Function1<? super app.enroll.model.FieldData, kotlin.Unit> p1) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(p1, "<set-?>");
    this.fieldDataCallback = p1;
  }
  public final void setSelectedIndex(int p1) {
    this.selectedIndex = p1;
  }
  public final void setOptionList(ArrayList<app.enroll.model.OptionItem> p1) {
    this.optionList = p1;
  }
  public final void setDatePicker(android.app.DatePickerDialog p1) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(p1, "<set-?>");
    this.datePicker = p1;
  }
  public final void setConfigDataCallback(kotlin.jvm.functions.Function1<? super app.enroll.model.ConfigData, kotlin.Unit> p1) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(p1, "<set-?>");
    this.configDataCallback = p1;
  }
  public final void setTypeOptions(ArrayList<TypeOption> p1) {
    this.typeOptions = p1;
  }
  public final void setFormFields(ArrayList<FormField> p1) {
    this.formFields = p1;
  }
  public final void setSelectionOptions(ArrayList<app.enroll.model.SelectionOption> p1) {
    this.selectionOptions = p1;
  }
  public final void setFourthValue(String p1) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(p1, "<set-?>");
    this.fourthValue = p1;
  }
  public final void setTitleList(ArrayList<Cabin> p1) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(p1, "<set-?>");
    this.titleList = p1;
  }
  public final void setThirdValue(String p1) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(p1, "<set-?>");
    this.thirdValue = p1;
  }
  public final void setSecondValue(String p1) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(p1, "<set-?>");
    this.secondValue = p1;
  }
  public final void setFirstValue(String p1) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(p1, "<set-?>");
    this.firstValue = p1;
  }
  // The names the enrolment page (EnrollPagePresenter) calls: the store events below, and the lists and values above.
  public final void startLoading() { postOpenEvent(); }
  // The screen calls these on resume and pause: the presenter follows the store while the screen shows.
  public final void nextPage() { registerBus(); }
  public final void previousPage() { unregisterBus(); }
  /**
   * Does not change stepCount. It posts an IndexEvent carrying step, and the field follows only
   * when an initialized model comes back through a.
   */
  public final void setStepCount(int step) { postIndexEvent(step); }
  /**
   * Posts a BooleanEvent carrying the flag; no field here changes.
   */
  public final void setPagesLoaded(boolean loaded) { postToggleEvent(loaded); }
  /**
   * These three post their argument inside an event and keep no copy; null is rejected by the post
   * methods.
   */
  public final void setEnrollUser(app.enroll.model.EnrollUserObject user) { postEnrollData(user); }
  public final void setStates(ArrayList<app.enroll.model.StateItem> states) { postStateList(states); }
  public final void setCities(ArrayList<app.enroll.model.CityItem> cities) { postCityList(cities); }
  /**
   * Stores p1 as configDataCallback, the callback a runs with each model's ConfigData.
   */
  public final void setBackAction(kotlin.jvm.functions.Function1<? super app.enroll.model.ConfigData, kotlin.Unit> p1) { setConfigDataCallback(p1); }
  /**
   * Country and state codes live in firstValue and secondValue. The setters go through
   * setFirstValue and setSecondValue, so null is rejected.
   */
  public final String getCountryCode() { return this.firstValue; }
  public final void setCountryCode(String code) { setFirstValue(code); }
  public final String getStateCode() { return this.secondValue; }
  public final void setStateCode(String code) { setSecondValue(code); }
  /**
   * Stored in fourthValue through setFourthValue, so null is rejected.
   */
  public final void setDateOfBirth(String date) { setFourthValue(date); }
  public final String getAdditionalInfo() { return this.fourthValue; }
  /**
   * Goes through getTitleList, so it throws until setTitles or setTitleList has run.
   */
  public final ArrayList<Cabin> getTitles() { return getTitleList(); }
  public final void setTitles(ArrayList<Cabin> titles) { setTitleList(titles); }
  /**
   * Countries share optionList and nationalities share formFields with the plain getters and
   * setters, which accept null.
   */
  public final ArrayList<app.enroll.model.OptionItem> getCountries() { return this.optionList; }
  public final void setCountries(ArrayList<app.enroll.model.OptionItem> countries) { setOptionList(countries); }
  public final ArrayList<FormField> getNationalities() { return this.formFields; }
  public final void setNationalities(ArrayList<FormField> nationalities) { setFormFields(nationalities); }
  /**
   * Calls clear then addAll on the existing GenderData instead of assigning the field, so
   * getGenderData keeps returning the same object.
   */
  public final void setGenderData(ArrayList<TypeOption> genders) { this.genderData.clear(); this.genderData.addAll(genders); }
  /**
   * Each post method builds a new event object and passes it to b on the store returned by
   * EventBus.getStore().
   */
  public final void postOpenEvent() {
    app.bus.EventBus.getStore().b(new app.data.store.action.OpenScreenEvent());
  }
  public final void registerBus() {
    // Passes this presenter with ModelListMapper.instance to the store's a; unregisterBus passes
    // the presenter alone to a.
    app.bus.EventBus.getStore().a(this, app.enroll.presenter.ModelListMapper.instance);
  }
  public final void unregisterBus() {
    app.bus.EventBus.getStore().a(this);
  }
  public final void postResetEvent() {
    app.bus.EventBus.getStore().b(new app.data.store.action.ResetEvent());
  }
  public final void postToggleEvent(boolean toggle) {
    app.bus.EventBus.getStore().b(new app.data.store.action.BooleanEvent(toggle));
  }
  public final void postEnrollData(app.enroll.model.EnrollUserObject enrollData) {
    // The list and data posts check their payload for null before building the event, so nothing
    // is sent on null.
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(enrollData, "enrollData");
    app.bus.EventBus.getStore().b(new app.data.store.action.EnrollDataEvent(enrollData));
  }
  public final void postIndexEvent(int index) {
    app.bus.EventBus.getStore().b(new app.data.store.action.IndexEvent(index));
  }
  public final void postCityList(ArrayList<app.enroll.model.CityItem> cityList) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(cityList, "cityList");
    app.bus.EventBus.getStore().b(new app.data.store.action.CityListEvent(cityList));
  }
  public final void postConfigData(app.enroll.model.ConfigData configData) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(configData, "configData");
    app.bus.EventBus.getStore().b(new app.data.store.action.ConfigDataEvent(configData));
  }
  public final void postStateList(ArrayList<app.enroll.model.StateItem> stateList) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(stateList, "stateList");
    app.bus.EventBus.getStore().b(new app.data.store.action.StateListEvent(stateList));
  }
  @Override
  public void a(app.booking.state.EnrollState model) {
    if (model != null) {
      // Callbacks fire only when isActive differs from wasEnabled. For example, models with active
      // true, true, false fire onActivated once and then onDeactivated once.
      if (this.wasEnabled != model.isActive()) {
        this.wasEnabled = model.isActive();
        if (model.isActive()) {
          if (this.onActivated != null) {
            kotlin.Unit result = this.onActivated.invoke();
          }
        }
        else {
          if (this.onDeactivated != null) {
            kotlin.Unit result = this.onDeactivated.invoke();
          }
        }
      }
      // An initialized model copies the step count and field data into the presenter before
      // fieldDataCallback runs with the new field data. stateList and cityList are replaced after
      // the callback, so the callback still sees the previous lists.
      if (model.isInitialized()) {
        this.stepCount = model.getStepCount();
        this.enrollData = model.getFieldData();
        kotlin.jvm.functions.Function1<? super app.enroll.model.FieldData, kotlin.Unit> populateFieldData = this.fieldDataCallback;
        if (populateFieldData != null) {
          kotlin.Unit result = populateFieldData.invoke(this.enrollData);
        }
        else {
          kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("populateFieldData");
          throw null;
        }
        this.stateList = model.getStateList();
        this.cityList = model.getCityList();
      }
      else {
        // An uninitialized model runs onInitializeUi instead of reading any fields, so
        // onInitializeUi must be set.
        if (this.onInitializeUi != null) {
          kotlin.Unit result = this.onInitializeUi.invoke();
        }
        else {
          kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("initializeUI");
          throw null;
        }
      }
      // Config data and gender buttons run for every non-null model in both branches, config
      // first, so both callbacks are required.
      app.enroll.model.ConfigData configData = model.getConfigData();
      kotlin.jvm.functions.Function1<? super app.enroll.model.ConfigData, kotlin.Unit> setUpConfigData = this.configDataCallback;
      if (setUpConfigData == null) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("setUpConfigData");
        throw null;
      }
      kotlin.Unit result = setUpConfigData.invoke(configData);
      kotlin.jvm.functions.Function0<kotlin.Unit> setUpGenderButtons = this.genderButtonsSetup;
      if (setUpGenderButtons == null) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("setUpGenderButtons");
        throw null;
      }
      kotlin.Unit result2 = setUpGenderButtons.invoke();
    }
  }
}
