/*
 * Switches the app's display language and persists it in shared preferences under LANGUAGE and
 * IS_LANG_CHANGED. changeLanguage does this at once: it flags a pending resource update, saves the
 * code, and restarts the activity. changeLanguageSafely remembers the current language, saves the
 * new one, shows a loading dialog, and starts an asynchronous chain. That chain runs
 * PropertiesLoader, then AppLaunchCallback, then either a dynamic resource download or a language
 * load. Those callbacks restart the activity on success or call savePreferredLanguage to restore
 * the remembered language on failure.
 */
package app.language;

import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

import app.bridge.DeviceInfoHolder;
import app.bridge.language.LanguageLoader;
import app.bridge.properties.PropertiesLoader;
import app.bus.EventBus;
import app.analytics.AnalyticsTracker;
import app.prefs.PreferenceStore;
import app.dialog.ProgressDialogWrapper;
import app.state.AppEvent;
import app.config.remote.ResourceStore;
import app.launch.AppLaunchParams;
import app.mobile.core.domain.event.navigation.NavigationEvent;

import com.dalrotia.mdp.dynamicResources.DynamicResourceUpdater;

import kotlin.collections.MapsKt;

import java.lang.ref.WeakReference;

import k.d.h_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LanguageManager {
   public static final LanguageManager INSTANCE = new LanguageManager();
   /**
    * Read when the class loads and again just before each change. This is the language that a
    * failed change restores.
    */
   private static String currentLanguage;

   static {
      currentLanguage = DeviceInfoHolder.getLanguage();
   }

   private LanguageManager() {
   }

   /**
    * Static forwarders that take the singleton, so the callback classes in this package can reach
    * the private instance steps.
    */
   public static final void downloadDynamicResources(LanguageManager manager, AppCompatActivity activity, AppLaunchParams appLaunchParams, ProgressDialogWrapper loadingDialog, Function0 failureCallback) {
      manager.downloadDynamicResources(activity, appLaunchParams, loadingDialog, failureCallback);
   }

   public static final void loadResourcesWithCallback(LanguageManager manager, AppCompatActivity activity, ProgressDialogWrapper loadingDialog, Function0 failureCallback) {
      manager.loadResourcesWithCallback(activity, loadingDialog, failureCallback);
   }

   private final void loadResourcesWithCallback(AppCompatActivity activity, ProgressDialogWrapper loadingDialog, Function0<Unit> failureCallback) {
      LanguageLoader.Companion.loadLanguage(activity, DeviceInfoHolder.getLanguage(), new AppDataLoadCallback(activity, loadingDialog, failureCallback));
   }

   /**
    * Uses apply, which updates the in-memory preferences at once and writes to disk in the
    * background. The language savers use commit instead.
    */
   private final void markResourceUpdatePending() {
      SharedPreferences.Editor editor = PreferenceStore.Companion.getSharedPreferences().edit();
      editor.putBoolean("RESOURCE_UPDATE_PENDING", true);
      editor.apply();
   }

   public static final void savePreferredLanguage(LanguageManager manager) {
      manager.savePreferredLanguage();
   }

   // Puts back the language that was active before the change and clears the change flag.
   private final void savePreferredLanguage() {
      SharedPreferences.Editor editor = PreferenceStore.Companion.getSharedPreferences().edit();
      editor.putString("LANGUAGE", currentLanguage);
      editor.putBoolean("IS_LANG_CHANGED", false);
      editor.commit();
      EventBus.getInstance().b(new NavigationEvent("LANGUAGE_CHANGE", "LANGUAGE_CHANGE", null, null, 12, null));
      // Reads the value back with GB as the fallback. If currentLanguage was null, putString with
      // null removes the key, so the device language becomes GB.
      String savedLanguage = PreferenceStore.Companion.getSharedPreferences().getString("LANGUAGE", "GB");
      String language;
      if (savedLanguage != null) {
         language = savedLanguage;
      } else {
         language = "GB";
      }

      DeviceInfoHolder.setLanguage(language);
   }

   private final void downloadDynamicResources(AppCompatActivity activity, AppLaunchParams appLaunchParams, ProgressDialogWrapper loadingDialog, Function0<Unit> failureCallback) {
      DynamicResourceUpdater.updateResources(DynamicResourceUpdater.INSTANCE, appLaunchParams, false, new ResourceUpdateCallback(activity, loadingDialog, failureCallback), 2, null);
   }

   private final void loadLanguageAsync(AppCompatActivity activity, ProgressDialogWrapper loadingDialog, Function0<Unit> failureCallback) {
      PropertiesLoader.INSTANCE.loadProperties(activity, new AppLaunchCallback(activity, loadingDialog, failureCallback));
   }

   private final void resetDatabaseVersion() {
      // Passes the tracker the key DB_DYNAMIC_RESOURCE_VERSION with PARAMETER, GLOBAL and LABEL
      // each set to -1.
      AnalyticsTracker.Companion.track(AnalyticsTracker.INSTANCE, "DB_DYNAMIC_RESOURCE_VERSION", "PARAMETER=-1|GLOBAL=-1|LABEL=-1", null, 4, null);
   }

   private final void saveLanguage(String language) {
      SharedPreferences.Editor editor = PreferenceStore.Companion.getSharedPreferences().edit();
      editor.putString("LANGUAGE", language);
      editor.putBoolean("IS_LANG_CHANGED", true);
      // commit returns only after the write, so the new language is stored before the caller goes
      // on to a restart or a read-back.
      editor.commit();
      EventBus.getInstance().b(new NavigationEvent("LANGUAGE_CHANGE", "LANGUAGE_CHANGE", null, null, 12, null));
      // The app runs in the saved language from here on (the relaunch loads its app data).
      DeviceInfoHolder.setLanguage(language);
   }

   public final void changeLanguage(String selectedLanguageCode, AppCompatActivity safeActivity) {
      this.markResourceUpdatePending();
      // restartActivity repeats this call, so this path runs resetDatabaseVersion twice.
      this.resetDatabaseVersion();
      this.saveLanguage(selectedLanguageCode);
      this.restartActivity(safeActivity);
   }

   /**
    * Does nothing once the activity has been collected, and failureCallBack is not called in that
    * case.
    */
   public final void changeLanguageSafely(String selectedLanguageCode, WeakReference<AppCompatActivity> safeActivity, Function0<Unit> failureCallBack) {
      AppCompatActivity activity = safeActivity.get();
      if (activity != null) {
         ProgressDialogWrapper loadingDialog = new ProgressDialogWrapper(activity);
         // Must run before saveLanguage replaces the device language; otherwise a failed load
         // would restore the new language instead of the old one.
         currentLanguage = DeviceInfoHolder.getLanguage();
         INSTANCE.saveLanguage(selectedLanguageCode);
         // Yields the code just saved, unless it was stored as null and so removed, in which case
         // GB is used.
         String savedLanguage = PreferenceStore.Companion.getSharedPreferences().getString("LANGUAGE", "GB");
         if (savedLanguage == null) {
            savedLanguage = "GB";
         }

         DeviceInfoHolder.setLanguage(savedLanguage);
         // The label is looked up in the language just set. Only the failure paths of the
         // callbacks dismiss this dialog.
         loadingDialog.show(ResourceStore.Companion.getLabel("tx_ssci_loading_processing"), MapsKt.emptyMap());
         INSTANCE.loadLanguageAsync(activity, loadingDialog, failureCallBack);
      }

   }

   public final void restartActivity(AppCompatActivity safeActivity) {
      this.resetDatabaseVersion();
      h_2<AppEvent> eventBus = EventBus.getInstance();
      String simpleName = safeActivity.getClass().getSimpleName();
      WeakReference<AppCompatActivity> reference = new WeakReference<>(safeActivity);
      // The activity is passed inside a WeakReference, so the event holds no strong reference to
      // it, and its simple class name is the first argument.
      eventBus.b(new NavigationEvent(simpleName, "RESTART", reference, null, 8, null));
   }
}
