/*
 * Handles the boolean result of LanguageLoader.loadLanguage during a language change. On success
 * it reads the app data asset for the language now held by DeviceInfoHolder, hands it to
 * ResourceStore, and restarts the activity. On failure it closes the loading dialog, restores the
 * earlier language through savePreferredLanguage, and then runs the caller's failure callback.
 */
package app.language;

import androidx.appcompat.app.AppCompatActivity;

import app.bridge.DeviceInfoHolder;
import app.dialog.ProgressDialogWrapper;
import app.config.remote.ResourceStore;

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class AppDataLoadCallback extends Lambda implements Function1 {
   final ProgressDialogWrapper loadingDialog;
   final AppCompatActivity activity;
   final Function0 failureCallback;

   AppDataLoadCallback(AppCompatActivity activity, ProgressDialogWrapper loadingDialog, Function0 failureCallback) {
      super(1);
      this.activity = activity;
      this.loadingDialog = loadingDialog;
      this.failureCallback = failureCallback;
   }

   public final void handleAppDataLoaded(boolean loaded) {
      if (loaded) {
         AppCompatActivity activity = this.activity;
         if (activity == null) {
            // Intrinsics.throwNpe throws a NullPointerException, so a null activity, or a null
            // result from readAsset below, stops here before initAppData is reached.
            Intrinsics.throwNpe();
         }

         // The path follows the language that changeLanguageSafely already switched to. For a
         // language code FR this reads www/custom/json/FR_appdata.json.
         String appData = JsonUtils.readAsset(activity, "www/custom/json/" + DeviceInfoHolder.getLanguage() + "_appdata.json");
         ResourceStore.Companion labels = ResourceStore.Companion;
         if (appData == null) {
            Intrinsics.throwNpe();
         }

         labels.initAppData(appData, null);
         LanguageManager.INSTANCE.restartActivity(this.activity);
      } else {
         this.loadingDialog.dismiss();
         LanguageManager.savePreferredLanguage(LanguageManager.INSTANCE);
         this.failureCallback.invoke();
      }

   }

   @Override
   public Object invoke(Object loaded) {
      this.handleAppDataLoaded(((Boolean)loaded).booleanValue());
      return Unit.INSTANCE;
   }
}
