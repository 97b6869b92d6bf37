/*
 * Startup screen. onCreate records upgrade and intent-link state in preferences, migrates locale
 * settings when a migration is pending, and shows a splash fragment. Once the splash hands control
 * back through invokeNextScreen, routeStartup picks one of three paths: navigate at once, migrate
 * the legacy database, or run the recent search upgrade check. readDatabase fills a string map
 * from the legacy database, and storeDatabaseData and storeTripList pass its entries to
 * AnalyticsTracker.load callbacks. navigateToNextScreen ends the flow, either going to
 * MainActivity directly or showing a cookie preference fragment first. Separate callback classes
 * reach the private steps through static access$ bridges, and most shared state lives in
 * PreferenceStore keys.
 */
package com.dalrotia.mdesmdp.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;

import com.dalrotia.merci.np.R;
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.BackgroundTasksKt;
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils;
import com.dalrotia.mdp.launchpage.LaunchPageFragment;
import com.dalrotia.mdp.splashscreen.SplashFragment;
import com.dalrotia.mdesmdp.database.LegacyDatabase;
import app.config.remote.ResourceStore;
import common.app.core.base.network.DistilInitializer;
import app.analytics.AnalyticsTracker;
import app.prefs.PreferenceStore;
import app.util.FeatureFlags;
import app.bus.EventBus;
import app.cookie.fragment.CookiePreferenceFragment;
import app.mobile.core.domain.event.navigation.NavigationEvent;
import app.boardingpass.BoardingPass;
import app.boardingpass.BoardingPassItem;
import app.trip.TripObject;
import app.bridge.DeviceInfoHolder;
import app.request2.ApiConfig;
import app.request2.DxUrlBuilder;
import app.config.SearchManagement;
import app.analytics.Analytics;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LaunchActivity extends HomeActivity {

  /**
   * Only assigned through access$setLaunchPageFragment$p; reading it through
   * access$getLaunchPageFragment$p before that throws.
   */
  private LaunchPageFragment launchPageFragment;
  /**
   * Set once in onCreate and committed into containerLaunch.
   */
  private SplashFragment splashScreenFragment;
  /**
   * Holds the RECENT_SEARCH_UPGRADE value as last read by checkRecentSearchUpgrade.
   */
  private boolean recentSearchUpgrade;
  /**
   * Starts true, but onCreate overwrites it from the migrationNeeded preference. routeStartup
   * branches on it, so routing assumes onCreate has already run.
   */
  private boolean migrationNeeded = true;
  private final int maxAttempts = 3;
  /**
   * Preference key of the stored profile type, which storeDatabaseData compares with the
   * configured profileType before migrating profile data.
   */
  private final String previousProfileTypeKey = "PREVIOUS_PROFILE_TYPE";
  /**
   * Set only when saveCredentials copies a complete login; callbacks read it through
   * access$getNavigationReady$p.
   */
  private boolean navigationReady;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_launch);
    // -2 is the default when no version is stored, and only a stored -1 is excluded below. For
    // example, stored 5 with a parsed current version of 6 sets the flag, and a missing key (-2)
    // also counts as an upgrade whenever the parsed version is above -2.
    int savedVersion = PreferenceStore.Companion.getPreferences().getInt("storedAppVersion", -2);
    boolean isUpgrade = savedVersion < FeatureFlags.parseVersion(DeviceInfoHolder.getAppVersion())
                && savedVersion != -1;
    if (isUpgrade) {
      SharedPreferences.Editor upgradeEditor = PreferenceStore.Companion.getPreferences().edit();
      Intrinsics.checkNotNullExpressionValue(upgradeEditor, "editor");
      upgradeEditor.putBoolean("RECENT_SEARCH_UPGRADE", true);
      // commit writes synchronously, unlike the apply used for the link below.
      upgradeEditor.commit();
    }
    // Defaults to true, so a run with no stored value takes the migration path.
    migrationNeeded = PreferenceStore.Companion.getPreferences().getBoolean("migrationNeeded", true);
    if (migrationNeeded) {
      migrateLocaleSettings();
    }
    Intent actionIntent = getIntent();
    if (actionIntent != null) {
      actionIntent.getAction();
    }
    Intent dataIntent = getIntent();
    Uri data = dataIntent != null ? dataIntent.getData() : null;
    // The intent's data URI is queued only while consent is not yet given; routeStartup later
    // finds it under EXPIRABLE_LINK_TO_VALIDATE.
    boolean isLinkValidationNeeded = data != null && !DeviceInfoHolder.isConsent();
    if (isLinkValidationNeeded) {
      SharedPreferences.Editor linkEditor = PreferenceStore.Companion.getPreferences().edit();
      Intrinsics.checkNotNullExpressionValue(linkEditor, "editor");
      linkEditor.putString("EXPIRABLE_LINK_TO_VALIDATE", data.toString());
      linkEditor.apply();
    }
    // Runs before the splash is shown, so the configured site path is already set.
    sendDxAppRequest();
    splashScreenFragment = SplashFragment.FACTORY.create(EmptyAction.INSTANCE,
            new InvokeNextScreenRef(this), LogFragmentFailure.INSTANCE);
    final FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
    SplashFragment splashFragment = splashScreenFragment;
    // The splash goes into the same container that the cookie fragment later replaces, and
    // addToBackStack makes the transaction reversible with Back.
    transaction.replace(R.id.containerLaunch, splashFragment);
    transaction.addToBackStack((String) null);
    transaction.commit();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Passing 0 for both animations turns off the transition animation.
    this.overridePendingTransition(0, 0);
  }

  private final void saveRecentSearch(String recentList) {
    try {
      // A null list ends here quietly. An empty array, a non-JSON string, or a first object
      // without key a throws, because JSONObject.get throws for a missing key; the catch logs it
      // and nothing is rethrown.
      if (recentList != null) {
        JSONArray jsonArray = new JSONArray(recentList);
        JSONObject jsonObject = jsonArray.getJSONObject(0);
        if (jsonObject.get("a") != null) {

          AnalyticsTracker.INSTANCE.load("recent_search_data_key", LogRecentSearchDeleted.INSTANCE);
        }
      }
    } catch (Exception exception) {

      timber.log.Timber.d("no recent search stored", new Object[0]);
    }

  }

  private final void saveSearchData(String searchResult) {
    try {
      if (searchResult != null) {
        JSONObject jsonObject = new JSONObject(searchResult);
        // opt returns null for a missing key, so only an object that has key a triggers the load.
        if (jsonObject.opt("a") != null) {

          AnalyticsTracker.INSTANCE.load("search_data_key", LogSearchDeleted.INSTANCE);
        }
      }
    } catch (Throwable throwable) {
      // Unlike saveRecentSearch, a malformed string here reaches the caller as the original
      // JSONException.
      throw rethrowUnchecked(throwable);
    }

  }

  private final void saveFutureTrip(String tripData) {
      ArrayList<TripObject> trips = Analytics.parseTrips(tripData);
      // Only the first parsed trip is used. On success futureTrip is tracked as true and the trip
      // JSON as futureTripValue. An empty list or any failure tracks futureTrip as false and
      // clears the stored trips.
      if (trips.size() > 0) {
        TripObject nextTrip = (TripObject)trips.get(0);
        try {
          String jsonInString = JsonUtils.getGson().toJson(nextTrip);
          Analytics.track("futureTrip", "true");
          Intrinsics.checkNotNullExpressionValue(jsonInString, "jsonInString");
          Analytics.track("futureTripValue", jsonInString);
          Analytics.saveTrip(nextTrip);
        } catch (Throwable nextError) {
          timber.log.Timber.e(nextError);
          Analytics.track("futureTrip", "false");
          Analytics.clearTrips();
        }
      } else {
        Analytics.track("futureTrip", "false");
        Analytics.clearTrips();
      }

  }

  private final void checkRecentSearchUpgrade(Function0 action) {
    this.recentSearchUpgrade = PreferenceStore.Companion.getPreferences().getBoolean("RECENT_SEARCH_UPGRADE", true);
    // A missing key defaults to true, so a first run takes the upgrade path. When the flag is set,
    // the action is handed to CheckRecentSearchUpgrade instead of running here; otherwise it runs
    // at once.
    if (this.recentSearchUpgrade) {

      AnalyticsTracker.INSTANCE.load("searchManagementData", new CheckRecentSearchUpgrade(action));
    } else {
      action.invoke();
    }

  }

  private final void navigateToNextScreen() {
      // When no locale was chosen, the language defaults to GB and the country to IN.
      String language = PreferenceStore.Companion.getPreferences().getString("LANGUAGE", "GB");
      if (language == null) {
        Intrinsics.throwNpe();
      }

      DeviceInfoHolder.setLanguage(language);
      String countryCode = PreferenceStore.Companion.getPreferences().getString("COUNTRY_SITE", "IN");
      if (countryCode == null) {
        Intrinsics.throwNpe();
      }

      DeviceInfoHolder.setCountryCode(countryCode);
      // Boolean.parseBoolean is true only for the text true in any case; a missing or other value
      // goes straight to MainActivity.
      if (Boolean.parseBoolean(ResourceStore.INSTANCE.getConfigValue("enableCookieConsent"))) {
        long now = System.currentTimeMillis();
        // The stored value is the time before which the cookie screen is skipped. With the default
        // 0, now is never smaller, so the cookie fragment is shown; for example, stored 2000 ms
        // with now at 1500 ms skips it.
        long nextPreference = PreferenceStore.Companion.getPreferences().getLong("COOKIE_PREFERENCE_INTERVAL", 0L);
        if (now < nextPreference) {
          Intent originalIntent = getIntent();
          Intrinsics.checkNotNullExpressionValue(originalIntent, "intent");
          // launchMainActivity sets explicit flags on its intent, while the branch below starts
          // MainActivity with this activity's defaults.
          launchMainActivity(this, originalIntent);
          finish();
        } else {
          CookiePreferenceFragment cookieFragment = CookiePreferenceFragment.companion.newInstance(null, new LaunchFinishAction(this));
          FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
          transaction.replace(R.id.containerLaunch, cookieFragment);
          // commitAllowingStateLoss lets this run even after the activity state has been saved;
          // the transaction can then be lost on restore.
          transaction.commitAllowingStateLoss();
        }
      } else {
        Intent launchIntent = new Intent(this, MainActivity.class);
        Intent originalIntent = getIntent();
        Intrinsics.checkNotNullExpressionValue(originalIntent, "intent");
        copyExtras(originalIntent, launchIntent);
        startActivity(launchIntent);
        // finish takes the launch screen off the back stack, so Back from MainActivity does not
        // return here.
        finish();
      }
  }

  private final void migrateDatabase(Function0 navigation) {
      // The same database object is given to the background task and the completion handler, and
      // navigation is passed on to the handler.
      LegacyDatabase localDatabase = new LegacyDatabase(this, "merciDB", 1);
      BackgroundTasksKt.runInBackground(new BuildLaunchParamsMap(this, localDatabase), new LaunchDataLoadedHandler(this, localDatabase, navigation));
  }

  private final void copyExtras(Intent source, Intent destination) {
    destination.putExtras(source);
  }

  private final void storeTripList(HashMap<String, String> launchParamsMap) {
      String tripListJson = launchParamsMap.get("DB_TRIPLIST");
      // The map holds only a trip list that readDatabase found non-empty, so a missing key means
      // there is nothing to store.
      if (tripListJson != null) {


        AnalyticsTracker.INSTANCE.load("DB_TRIPLIST", new LaunchRouteHandler(tripListJson, this));
      }

  }

  private final void readDatabase(LegacyDatabase localDatabase, HashMap<String, String> launchParamsMap) {
    // Opens the database itself, then reads four values: trip list and boarding passes from
    // merciTable, profile response and profiles from profileTable.
    localDatabase.open();
    String tripListJson = localDatabase.getValue("DB_TRIPLIST", "merciTable");
    String sscJson = localDatabase.getValue("DB_SSCI_BOARDINGPASS", "merciTable");
    String userProfileResponse = localDatabase.getValue("DB_USERPROFILES_RESPONSE", "profileTable");
    String userProfile = localDatabase.getValue("DB_USERPROFILES", "profileTable");
    // Empty values are left out, so a key in the map always means real data. The map keys match
    // those read back by storeDatabaseData and storeTripList.
    if (tripListJson.length() > 0) {
      launchParamsMap.put("DB_TRIPLIST", tripListJson);
    }

    if (sscJson.length() > 0) {
      launchParamsMap.put("DB_SSCI_BOARDINGPASS", sscJson);
    }

    if (userProfileResponse.length() > 0) {
      launchParamsMap.put("DB_USERPROFILES_RESPONSE", userProfileResponse);
    }

    if (userProfile.length() > 0) {
      launchParamsMap.put("DB_USERPROFILES", userProfile);
    }

  }

  private final void storeDatabaseData(HashMap<String, String> launchParamsMap) {
      String tripListJson = launchParamsMap.get("DB_TRIPLIST");
      if (tripListJson != null) {
        AnalyticsTracker.INSTANCE.load("DB_TRIPLIST", new SaveTripListCallback(tripListJson));
      }

      String sscJson = launchParamsMap.get("DB_SSCI_BOARDINGPASS");
      if (sscJson != null) {

        // The boarding pass JSON is both handed to its callback and parsed here into per-passenger
        // preference flags.
        AnalyticsTracker.INSTANCE.load("DB_SSCI_BOARDINGPASS", new SaveBoardingPassCallback(sscJson));
        parseBoardingPasses(sscJson);
      }

      // Profiles migrate only when the configured profileType equals the stored one, which
      // defaults to ALMS. For example, config ALMS with nothing stored matches, while a different
      // stored type skips both profile entries.
      String profileType = PreferenceStore.Companion.getPreferences().getString(previousProfileTypeKey, "ALMS");
      if (Intrinsics.areEqual(ResourceStore.INSTANCE.getConfigValue("profileType"), profileType)) {


        String profileResponse = launchParamsMap.get("DB_USERPROFILES_RESPONSE");
        if (profileResponse != null) {
          AnalyticsTracker.INSTANCE.load("DB_USERPROFILES_RESPONSE", new SaveProfilesResponseCallback(profileResponse));
        }

        String userProfile = launchParamsMap.get("DB_USERPROFILES");
        if (userProfile != null) {


          AnalyticsTracker.INSTANCE.load("DB_USERPROFILES", new SaveUserProfileCallback(userProfile));
        }
      }

  }

  private final void launchMainActivity(Context context, Intent originalIntent) {
    Intent mainIntent = new Intent(context, MainActivity.class);
    // setFlags replaces any existing flags instead of adding to them; the extras come from the
    // original intent.
    mainIntent.putExtras(originalIntent);
    mainIntent.setFlags(268435456);
    ContextCompat.startActivity(context, mainIntent, null);
  }

  private final void initializeDistil() {
    try {
      if (FeatureFlags.parseFlag(ResourceStore.INSTANCE.getConfigValue("enableDistil"))) {
        URL url = new URL(ApiConfig.INSTANCE.getProtocol() + "://" + ResourceStore.INSTANCE.getServerValue("host"));
        DistilInitializer distilInitializer = DistilInitializer.INSTANCE;
        Context applicationContext = getApplicationContext();
        distilInitializer.initialize(applicationContext, url);
      }
    } catch (Throwable throwable) {
      throw rethrowUnchecked(throwable);
    }
  }

  private final void sendDxAppRequest() {
    String siteUri = ResourceStore.INSTANCE.getConfigValue("dxAppRequest");
    boolean isUriAvailable = siteUri.length() > 0;
    // An empty config value leaves DxUrlBuilder's site path unchanged.
    if (isUriAvailable) {
      DxUrlBuilder.instance.setSitePath(siteUri);
    }

  }

  private final void initializeSession() {
    // FetchSearchDataAction is given this activity, so the load's result can reach back into it.
    SearchManagement.instance.load(this, new FetchSearchDataAction(this));
  }

  private final void markNavigationReady() {
    this.navigationReady = true;
  }

  private final void routeStartup() {
      // A non-empty value is a link that onCreate queued for validation.
      String quavaRo = PreferenceStore.Companion.getPreferences().getString("EXPIRABLE_LINK_TO_VALIDATE", "");
      boolean isLinkValidationNeeded = quavaRo != null && quavaRo.length() != 0;
      // There are three routes. A queued link with no pending migration goes straight to
      // navigateToNextScreen and skips the recent search check. A pending migration always
      // migrates, even when a link is queued. Otherwise the recent search upgrade check runs
      // before the launch finishes.
      if (isLinkValidationNeeded && !migrationNeeded) {
        this.navigateToNextScreen();
      } else if (migrationNeeded) {
        // Credentials are copied only for the ALMS profile type, and before the database migration
        // starts.
        boolean attDeployment = Intrinsics.areEqual(ResourceStore.INSTANCE.getConfigValue("profileType"), "ALMS");
        if (attDeployment) {
          this.saveCredentials();
        }

        this.migrateDatabase(new ScheduleNavigation(this));
      } else {
        this.checkRecentSearchUpgrade(new FinishLaunchAction(this));
      }

  }

  private final void parseBoardingPasses(String boardingPasses) {
      try {
        // TabListTypeToken gives Gson the element type of the list; the loop below then writes two
        // flags per boarding pass.
        Iterable<BoardingPassItem> boardingPassList = (ArrayList<BoardingPassItem>) JsonUtils.getGson().fromJson(boardingPasses, new TabListTypeToken().getType());
        Collection<Object> updatedItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(boardingPassList, 10));
        for (BoardingPassItem item : boardingPassList) {
          Iterable<BoardingPass> passes = item.getBoardingPasses();
          Collection<Object> updatedPasses = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(passes, 10));
          for (BoardingPass boardingPass : passes) {
            SharedPreferences.Editor editor = PreferenceStore.Companion.getPreferences().edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            // For example, passenger P1 on flight F2 sets BP_P1 and BP_P1_F2 to true; each pass is
            // applied separately.
            editor.putBoolean("BP_" + boardingPass.getPassengerId(), true);
            editor.putBoolean("BP_" + boardingPass.getPassengerId() + "_" + boardingPass.getFlightId(), true);
            editor.apply();
            updatedPasses.add(Unit.INSTANCE);
          }
          updatedItems.add(updatedPasses);
        }
      } catch (Throwable error) {
        // Any failure, including unparsable JSON, is logged and swallowed, and flags already
        // applied for earlier passes stay set.
        timber.log.Timber.e(error);
      }

  }

  private final void saveCredentials() {
      // Reads four values from a separate private preferences file so they can be copied into
      // PreferenceStore.
      SharedPreferences defaultUserPreference = this.getSharedPreferences("com.dalrotia.merci.app.PREFERENCES.SECURITY", 0);
      String password = defaultUserPreference.getString("user_pwd", "");
      String username = defaultUserPreference.getString("user_name", "");
      String aesKey = defaultUserPreference.getString("AES_Key", "");
      String initialVector = defaultUserPreference.getString("encryptionIV", "");
      if (username == null) {
        Intrinsics.throwNpe();
      }

      // Copying happens only when user name, password and IV are all non-empty. The AES key is
      // copied without a check, so it may be empty.
      if (username.length() > 0) {
        if (password == null) {
          Intrinsics.throwNpe();
        }

        if (password.length() > 0) {
          if (initialVector == null) {
            Intrinsics.throwNpe();
          }

          if (initialVector.length() > 0) {
            SharedPreferences.Editor preferences = PreferenceStore.Companion.getPreferences().edit();
            Intrinsics.checkNotNullExpressionValue(preferences, "editor");
            preferences.putString("user_pwd", password);
            preferences.putString("user_name", username);
            preferences.putString("AES_Key", aesKey);
            preferences.putString("encryptionIV", initialVector);
            preferences.commit();
            // After the copy, consent is set, a login event records the consent state (true), and
            // navigationReady is raised.
            DeviceInfoHolder.setConsent(true);
            Analytics.track("login", String.valueOf(DeviceInfoHolder.isConsent()));
            this.markNavigationReady();
          }
        }
      }

  }

  private final void migrateLocaleSettings() {
      // The source is the default shared preferences, and the target is PreferenceStore.
      SharedPreferences prefsHandle = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
      String language = prefsHandle.getString("LANGUAGE", "");
      if (language == null) {
        language = "";
      }

      Intrinsics.checkNotNullExpressionValue(language, "prefsHandle.getString(LANGUAGE, \"\") ?: \"\"");
      String countryCode = prefsHandle.getString("COUNTRY_SITE", "");
      if (countryCode == null) {
        countryCode = "";
      }

      Intrinsics.checkNotNullExpressionValue(countryCode, "prefsHandle.getString(COUNTRY_SITE, \"\") ?: \"\"");
      // Language and country migrate together only when both are non-empty, and
      // isSelectionScreenShown is set to true along with them.
      if (countryCode.length() > 0) {
        if (language.length() > 0) {
          SharedPreferences.Editor preferencesEdit = PreferenceStore.Companion.getPreferences().edit();
          Intrinsics.checkNotNullExpressionValue(preferencesEdit, "editor");
          preferencesEdit.putString("LANGUAGE", language);
          preferencesEdit.putString("COUNTRY_SITE", countryCode);
          preferencesEdit.putBoolean("isSelectionScreenShown", true);
          preferencesEdit.commit();
          DeviceInfoHolder.setLanguage(language);
          DeviceInfoHolder.setCountryCode(countryCode);
        }
      }

      // The contains check keeps a missing calendar setting from being written as false.
      if (prefsHandle.contains("allow_access_calendar")) {
        SharedPreferences.Editor preferencesEdit = PreferenceStore.Companion.getPreferences().edit();
        Intrinsics.checkNotNullExpressionValue(preferencesEdit, "editor");
        preferencesEdit.putBoolean("allow_access_calendar", prefsHandle.getBoolean("allow_access_calendar", false));
        preferencesEdit.apply();
      }

  }

  private final void applyDefaultCountry() {
      // The configured defaults go to DeviceInfoHolder and PreferenceStore, and
      // navigateToNextScreen then reads LANGUAGE and COUNTRY_SITE back from PreferenceStore.
      String countryCode = ResourceStore.INSTANCE.getConfigValue("defaultCountryCode");
      String language = ResourceStore.INSTANCE.getConfigValue("defaultLanguage");
      DeviceInfoHolder.setCountryCode(countryCode);
      DeviceInfoHolder.setLanguage(language);
      SharedPreferences.Editor preferencesEdit = PreferenceStore.Companion.getPreferences().edit();
      Intrinsics.checkNotNullExpressionValue(preferencesEdit, "editor");
      preferencesEdit.putString("COUNTRY_SITE", countryCode);
      preferencesEdit.putString("LANGUAGE", language);
      preferencesEdit.commit();
      // One event is posted per changed setting, both before navigating away.
      EventBus.getDefault().post(new NavigationEvent("COUNTRY_CHANGE", "COUNTRY_CHANGE", null, null, 12, null));
      EventBus.getDefault().post(new NavigationEvent("LANGUAGE_CHANGE", "LANGUAGE_CHANGE", null, null, 12, null));
      this.navigateToNextScreen();
  }

  /**
   * The static bridges from here on let the separate callback classes in this package reach
   * private members. Each one forwards to a single private method or field; only the
   * launchPageFragment getter adds a check.
   */
  public static final void access$storeDatabaseData(LaunchActivity activity, HashMap map) {
    activity.storeDatabaseData(map);
  }

  public static final void access$saveSearchData(LaunchActivity activity, String searchResult) {
    activity.saveSearchData(searchResult);
  }

  public static final void access$applyDefaultCountry(LaunchActivity activity) {
    activity.applyDefaultCountry();
  }

  public static final void access$initializeDistil(LaunchActivity activity) {
    activity.initializeDistil();
  }

  public static final void access$routeStartup(LaunchActivity activity) {
    activity.routeStartup();
  }

  /** The step after the splash: InvokeNextScreenRef runs it once the app data is ready. */
  public static final void invokeNextScreen(LaunchActivity activity) {
    // Makes the same call as access$routeStartup.
    activity.routeStartup();
  }

  /** Leaves the launch screens for the main shell (through the cookie screen when it is due). */
  public static final void startMainActivity(LaunchActivity activity) {
    // Makes the same call as access$navigateToNextScreen.
    activity.navigateToNextScreen();
  }

  public static final void access$initializeSession(LaunchActivity activity) {
    activity.initializeSession();
  }

  public static final void access$navigateToNextScreen(LaunchActivity activity) {
    activity.navigateToNextScreen();
  }

  public static final void access$saveRecentSearch(LaunchActivity activity, String recentList) {
    activity.saveRecentSearch(recentList);
  }

  public static final boolean access$getNavigationReady$p(LaunchActivity activity) {
    return activity.navigationReady;
  }

  public static final void access$saveFutureTrip(LaunchActivity activity, String tripData) {
    activity.saveFutureTrip(tripData);
  }

  public static final void access$readDatabase(LaunchActivity activity, LegacyDatabase localDatabase, HashMap map) {
    activity.readDatabase(localDatabase, map);
  }

  public static final void access$storeTripList(LaunchActivity activity, HashMap map) {
    activity.storeTripList(map);
  }

  public static final LaunchPageFragment access$getLaunchPageFragment$p(LaunchActivity activity) {
    LaunchPageFragment fragment = activity.launchPageFragment;
    if (fragment == null) {
      // Throws when no fragment has been set through access$setLaunchPageFragment$p, the only
      // place it is assigned.
      Intrinsics.throwUninitializedPropertyAccessException("launchPageFragment");
    }
    return fragment;
  }

  public static final void access$launchMainActivity(LaunchActivity activity, Context context, Intent intent) {
    activity.launchMainActivity(context, intent);
  }

  public static final void access$checkRecentSearchUpgrade(LaunchActivity activity, Function0 action) {
    activity.checkRecentSearchUpgrade(action);
  }

  public static final void access$setLaunchPageFragment$p(LaunchActivity activity, LaunchPageFragment fragment) {
    activity.launchPageFragment = fragment;
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    // T is erased at runtime, so the cast does nothing and the original Throwable propagates
    // unchanged; the RuntimeException return type only lets callers write throw.
    throw (T) thrown;
  }
}
