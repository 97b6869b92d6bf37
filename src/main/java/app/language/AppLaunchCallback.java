/*
 * Takes the text delivered by PropertiesLoader.loadProperties during a language change and decides
 * how new resources are obtained. Empty text goes straight to
 * LanguageManager.loadResourcesWithCallback. Otherwise the JSON object at data.booking.applaunch
 * is parsed into AppLaunchParams, and its resource key, if present, is stored in ResourceStore.
 * The langChanged flag together with that key then picks either a dynamic resource download or the
 * plain language load. Both branches end in a further callback, ResourceUpdateCallback or
 * AppDataLoadCallback, which restarts the activity or rolls the change back.
 */
package app.language;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.ProgressDialogWrapper;
import app.launch.AppLaunchInfo;
import app.launch.AppLaunchParams;
import app.util.FeatureFlags;

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils;
import app.config.remote.ResourceStore;

import kotlin.collections.MapsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.json.JSONException;
import org.json.JSONObject;

final class AppLaunchCallback extends Lambda implements Function1 {
   final ProgressDialogWrapper loadingDialog;
   final AppCompatActivity activity;
   final Function0 failureCallback;

   AppLaunchCallback(AppCompatActivity activity, ProgressDialogWrapper loadingDialog, Function0 failureCallback) {
      super(1);
      this.activity = activity;
      this.loadingDialog = loadingDialog;
      this.failureCallback = failureCallback;
   }

   public final void handleAppLaunchData(String data) throws JSONException {
      int length = data.length();
      boolean isEmpty;
      if (length == 0) {
         isEmpty = true;
      } else {
         isEmpty = false;
      }

      if (isEmpty) {
         LanguageManager.loadResourcesWithCallback(LanguageManager.INSTANCE, this.activity, this.loadingDialog, this.failureCallback);
      } else {
         // Each getJSONObject throws JSONException when its key is missing or does not hold an
         // object, so text without data.booking.applaunch ends in the rollback in invoke.
         JSONObject appLaunchJson = new JSONObject(data).getJSONObject("data").getJSONObject("booking").getJSONObject("applaunch");
         AppLaunchParams appLaunchParams = JsonUtils.getInstance().fromJson(appLaunchJson.toString(), AppLaunchParams.class);
         AppLaunchInfo appLaunchInfo = appLaunchParams.getAppLaunchInfo();
         String resourceKey;
         if (appLaunchInfo != null) {
            resourceKey = appLaunchInfo.getResourceKey();
         } else {
            resourceKey = null;
         }

         MapsKt.emptyMap();
         // An empty key is still stored here. Only the download check below rejects it, so an
         // empty key leads to the plain load.
         if (resourceKey != null) {
            ResourceStore.INSTANCE.setResourceKey(resourceKey);
         }

         appLaunchInfo = appLaunchParams.getAppLaunchInfo();
         String langChanged;
         // A missing launch info object or a missing langChanged value is treated as the text
         // false before it reaches FeatureFlags.isEnabled.
         if (appLaunchInfo == null || (langChanged = appLaunchInfo.getLangChanged()) == null) {
            langChanged = "false";
         }

         // new resources are only downloaded when the language changed and a resource key was given
         if (FeatureFlags.isEnabled(langChanged) && resourceKey != null && resourceKey.length() != 0) {
            LanguageManager.downloadDynamicResources(LanguageManager.INSTANCE, this.activity, appLaunchParams, this.loadingDialog, this.failureCallback);
         } else {
            LanguageManager.loadResourcesWithCallback(LanguageManager.INSTANCE, this.activity, this.loadingDialog, this.failureCallback);
         }
      }

   }

   @Override
   public Object invoke(Object data) {
      try {
         this.handleAppLaunchData((String)data);
      } catch (JSONException e) {
         // a parse error rolls back as a failed load does: dialog closed, earlier language restored, caller told
         this.loadingDialog.dismiss();
         LanguageManager.savePreferredLanguage(LanguageManager.INSTANCE);
         this.failureCallback.invoke();
      }
      return Unit.INSTANCE;
   }
}
