/*
 * Singleton that downloads the dynamic home rule JSON and data JSON, keeps them and their versions
 * in shared preferences, and then has CustomCardManager build cards with one of several list
 * callbacks. saveDynamicHomeCard is the usual starting point: it records the incoming rule and
 * data versions and requests rules when the saved rule version is older or missing. Responses come
 * back through onSuccess, keyed by request tag. A static weak context reference is shared by every
 * method and anonymous callback; because it is weak, a read may find the reference null or its
 * context already collected. Filtered rule results are posted and saved through AnalyticsTracker
 * under "FILTERED_RESULT_JSON".
 */
package com.dalrotia.mdp.dhpPage.dynamicviewbuilder;

import android.content.Context;
import android.content.SharedPreferences;

import app.bus.EventBus;
import app.config.remote.ResourceStore;
import app.request.RequestListener;
import app.request.RequestConfig.RequestParam;
import app.shared.core.common.network.request.RequestSender;
import app.analytics.AnalyticsTracker;
import app.prefs.PreferenceStore;
import app.shared.core.feature.event.home.DynamicHomeRefreshEvent;
import app.request2.ApiConfig;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import logging.core.Logger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DynamicHomeManager implements RequestListener {
   /**
    * loadDynamicHomeData, initWithContext and saveDynamicHomeCard always overwrite this, while
    * attachContext sets it only while it is still null.
    */
   private static WeakReference<Context> appContext;
   public static final DynamicHomeManager INSTANCE = new DynamicHomeManager();
   /**
    * ListSizeNotifier reads this and skips it when null.
    */
   private static ResultListener ruleListener;
   private static final CloseClickListener store = new CloseClickListener();

   private DynamicHomeManager() {
   }

   /**
    * The manager argument is ignored; the anonymous callbacks use this to reach the shared static
    * reference.
    */
   public static final WeakReference getContextReference(DynamicHomeManager manager) {
      return appContext;
   }

   /**
    * Compares SAVED_DATA_VERSION with DATA_VERSION to decide between a download and a rebuild. A
    * saved value of "" always triggers a request. With saved "3" and current "4", 4 > 3, so the
    * data is requested. With both at "4", cards are rebuilt from the stored data through
    * ListSizeNotifier.
    */
   private final void loadDynamicHomeData(Context postCacheContext) {
      appContext = new WeakReference<>(postCacheContext);
      String currentVersion = PreferenceStore.companion.getSharedPreferences().getString("DATA_VERSION", "");
      if(currentVersion == null) {
         currentVersion = "";
      }

      String savedVersion = PreferenceStore.companion.getSharedPreferences().getString("SAVED_DATA_VERSION", "");
      if(savedVersion == null) {
         savedVersion = "";
      }

      boolean apiTag = DynamicHomeUtils.isVersionNewer(savedVersion, currentVersion);
      if(apiTag) {
         sendRequest("dynamichomedata", "DATA_REQUEST_TAG");
      } else {
         CustomCardManager.loadCustomCardsWithDefaults(CustomCardManager.INSTANCE, null, postCacheContext, ListSizeNotifier.INSTANCE, 1, null);
      }
   }

   public static final void refreshData(DynamicHomeManager refreshed, Context context) {
      refreshed.loadDynamicHomeData(context);
   }

   public final void clearStore() {
      store.clear();
   }

   /**
    * The first context wins, and later calls only re-run store initialization.
    */
   public final void attachContext(Context attached) {
      if(appContext == null) {
         appContext = new WeakReference<>(attached);
      }

      store.initialize();
   }

   /**
    * The work runs only when AnalyticsTracker invokes the posted callback. At that point it logs a
    * non-null message and builds cards for RecentListPoster, using whatever context the weak
    * reference still holds, which may be null.
    */
   public final void fetchRules(final String message) {
      this.postFilteredResult(new Function0() {
         private final String tag;

         {
            this.tag = message;
         }

         public Object invoke() {
            this.fetchData();
            return Unit.INSTANCE;
         }

         private final void fetchData() {
            String tagValue = this.tag;
            if(tagValue != null) {
               Logger.error(tagValue);
            }

            WeakReference reference = DynamicHomeManager.getContextReference(DynamicHomeManager.INSTANCE);
            Context context = reference != null ? (Context)reference.get() : null;
            CustomCardManager.loadCustomCardsWithDefaults(CustomCardManager.INSTANCE, null, context, RecentListPoster.INSTANCE, 1, null);
         }
      });
   }

   /**
    * Replaces the stored context and posts a refresh event; no data is loaded here.
    */
   public final void initWithContext(Context BasicRequestNavigation) {
      appContext = new WeakReference<>(BasicRequestNavigation);
      EventBus.getInstance().post(new DynamicHomeRefreshEvent());
   }

   /** Builds the cards again from the saved rules and data and hands them to the home page. */
   public final void reloadCards() {
      WeakReference<Context> reference = appContext;
      CustomCardManager.loadCustomCardsWithDefaults(CustomCardManager.INSTANCE, null, reference != null ? reference.get() : null, ListSizeNotifier.INSTANCE, 1, null);
   }

   public final ResultListener getRuleListener() {
      return ruleListener;
   }

   @Override
   public void onError(String reqTag, String error, Map<RequestParam, ? extends Object> originalRequest) {
      Logger.error(error);
   }

   /**
    * When the callback runs is decided by AnalyticsTracker.post, not by this method.
    */
   public final void postFilteredResult(final Function0<Unit> callback) {
      AnalyticsTracker.instance.post("FILTERED_RESULT_JSON", new Function0() {
         public Object invoke() {
            this.runCallback();
            return Unit.INSTANCE;
         }

         private final void runCallback() {
            callback.invoke();
         }
      });
   }

   /**
    * Only visible rules are serialized. Once the save completes, the data version check runs again
    * if a live context exists. Only when the serialized text is empty are cards also built for
    * FilteredListPoster.
    */
   public final void saveFilteredRules(List<ProcessedRule> processedRuleList) {
      final String serialized = DynamicHomeUtils.serializeVisibleRules(processedRuleList);
      AnalyticsTracker.instance.save("FILTERED_RESULT_JSON", serialized, new Function1() {
         private final String filteredJson;

         {
            this.filteredJson = serialized;
         }

         public Object invoke(Object id) {
            this.refreshIfEmpty((Long)id);
            return Unit.INSTANCE;
         }

         private final void refreshIfEmpty(Long id) {
            WeakReference reference = DynamicHomeManager.getContextReference(DynamicHomeManager.INSTANCE);
            Context context = null;
            if(reference != null) {
               context = (Context)reference.get();
            }

            if(context != null) {
               DynamicHomeManager.refreshData(DynamicHomeManager.INSTANCE, context);
            }

            if(this.filteredJson.length() == 0) {
               CustomCardManager.loadCustomCardsWithDefaults(CustomCardManager.INSTANCE, null, context, FilteredListPoster.INSTANCE, 1, null);
            }

         }
      });
   }

   /**
    * Each success stores the JSON and copies the pending version into its SAVED_ key, so the next
    * version comparison finds nothing newer. Data uses "0" as the default, not "", so a missing
    * DATA_VERSION leads to a numeric comparison rather than a forced fetch.
    */
   @Override
   public void onSuccess(String reqTag, String data, Map<RequestParam, ? extends Object> originalRequest) {
      if(reqTag.equals("RULE_REQUEST_TAG")) {
         SharedPreferences.Editor ruleEditor = PreferenceStore.companion.getSharedPreferences().edit();
         ruleEditor.putString("RULE_JSON_STRNG", data);
         ruleEditor.putString("SAVED_RULE_VERSION", PreferenceStore.companion.getSharedPreferences().getString("RULE_VERSION", ""));
         ruleEditor.commit();
         RuleRefresher.instance.refresh();
      }
      if(reqTag.equals("DATA_REQUEST_TAG")) {
         SharedPreferences.Editor dataEditor = PreferenceStore.companion.getSharedPreferences().edit();
         dataEditor.putString("DATA_JSON_STRNG", data);
         dataEditor.putString("SAVED_DATA_VERSION", PreferenceStore.companion.getSharedPreferences().getString("DATA_VERSION", "0"));
         dataEditor.commit();
         WeakReference<Context> reference = appContext;
         CustomCardManager.loadCustomCardsWithDefaults(CustomCardManager.INSTANCE, null, reference != null ? reference.get() : null, DataSavedHandler.INSTANCE, 1, null);
      }

   }

   /**
    * Given "DynamicHomeRule=5|DynamicHomeData=7" with a saved rule version of "4", 5 > 4, so rules
    * are requested; if the saved version were "5", the cached rules are refreshed instead. An
    * absent DynamicHomeRule key also forces a request. A malformed string yields an empty map, so
    * nothing is requested or written.
    */
   public final void saveDynamicHomeCard(Context currentContext, String pass) {
      appContext = new WeakReference<>(currentContext);
      HashMap<String, String> cardParams = DynamicHomeUtils.parseCardParams(pass);
      if(!cardParams.isEmpty()) {
         String ruleVersion = cardParams.get("DynamicHomeRule");
         String dataVersion = cardParams.get("DynamicHomeData");
         String savedRuleVersion = PreferenceStore.companion.getSharedPreferences().getString("SAVED_RULE_VERSION", "");
         if(ruleVersion == null || DynamicHomeUtils.isVersionNewer(savedRuleVersion == null?"":savedRuleVersion, ruleVersion)) {
            sendRequest("dynamichomerule", "RULE_REQUEST_TAG");
         } else {
            RuleRefresher.instance.refresh();
         }

         // The versions are committed after the request is sent; onSuccess later reads
         // RULE_VERSION and DATA_VERSION from these keys.
         SharedPreferences.Editor editorM = PreferenceStore.companion.getSharedPreferences().edit();
         editorM.putString("RULE_VERSION", ruleVersion);
         editorM.putString("DATA_VERSION", dataVersion);
         editorM.commit();
      }

   }

   /**
    * Sends a JSON GET with this manager as the listener, so the tag passed here selects the branch
    * taken in onSuccess.
    */
   private final void sendRequest(String reqUrl, String reqTag) {
      String staticSkin = PreferenceStore.companion.getSharedPreferences().getString("PARAM_STATIC_SKIN", "");
      // Falls back to the configured skin when none is stored
      String finalSkin = staticSkin != null && staticSkin.length() != 0 ? staticSkin : ResourceStore.companion.getString("staticSkin");
      String requestUrl = ApiConfig.instance.buildUrl(finalSkin, reqUrl);
      RequestSender.send(MapsKt.mapOf(TuplesKt.to(RequestParam.TYPE, "JSON"), TuplesKt.to(RequestParam.METHOD, "GET"),
              TuplesKt.to(RequestParam.URL, requestUrl), TuplesKt.to(RequestParam.REQ_TAG, reqTag)), this);
   }
}
