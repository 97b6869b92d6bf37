/*
 * Static helpers behind the dynamic home flow. They compare versions, parse the
 * "key=value|key=value" version string, and read and write shared preferences. They also load
 * recent searches and filtered rules asynchronously through AnalyticsTracker and hand the results
 * to Kotlin function callbacks. Other helpers parse custom card JSON, check a card's time window,
 * and decide whether stored card data must be fetched again.
 */
package com.dalrotia.mdp.dhpPage.dynamicviewbuilder;

import android.content.SharedPreferences;

import app.analytics.Analytics;
import app.analytics.AnalyticsTracker;
import app.prefs.PreferenceStore;
import app.util.FeatureFlags;
import app.bridge.DeviceInfoHolder;
import app.boardingpass.parser.DealCardParser;
import app.shared.core.feature.model.card.CustomCard2;
import app.search.model.SearchData;
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils;
import com.google.gson.Gson;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import logging.core.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class DynamicHomeUtils {
   /**
    * Keeps the rules whose isVisible is true, in list order, before turning them into a JSON array
    * string.
    */
   public static final String serializeVisibleRules(List<ProcessedRule> outputList) {
      ArrayList visibleRules = new ArrayList();
      Iterator iterator = outputList.iterator();

      while(iterator.hasNext()) {
         Object rule = iterator.next();
         if(((ProcessedRule)rule).isVisible()) {
            visibleRules.add(rule);
         }
      }

      String json = JsonUtils.toJsonArray((List)visibleRules, ProcessedRule.class).toString();
      return json;
   }

   /**
    * An empty saved version counts as older, so a first run always fetches. Otherwise both
    * versions go through FeatureFlags.parseVersion and must be strictly greater: saved "3" and new
    * "3" gives false.
    */
   public static final boolean isVersionNewer(String savedVersion, String newVersion) {
      if(savedVersion.length() == 0) {
         return true;
      }

      int newInt = FeatureFlags.parseVersion(newVersion);
      int savedInt = FeatureFlags.parseVersion(savedVersion);
      return newInt > savedInt;
   }

   /**
    * commit writes synchronously, so the value can be read back right after this returns.
    */
   public static final void putPreference(String key, String value) {
      SharedPreferences.Editor editor = PreferenceStore.companion.getSharedPreferences().edit();
      editor.putString(key, value);
      editor.commit();
   }

   /**
    * The callback gets the searches sorted newest first, or an empty list when nothing is stored.
    */
   public static final void loadRecentSearches(final Function1<? super ArrayList<SearchData>, Unit> callback) {
      AnalyticsTracker.instance.load("recent_search_data_key", new Function1() {
         public Object invoke(Object searchJson) {
            this.parseRecentSearches((String)searchJson);
            return Unit.INSTANCE;
         }

         private final void parseRecentSearches(String searchJson) {
            boolean isEmpty;
            if(searchJson != null && searchJson.length() != 0) {
               isEmpty = false;
            } else {
               isEmpty = true;
            }

            if(!isEmpty) {
               ArrayList searchDataList = (ArrayList)JsonUtils.getGson().fromJson(searchJson, new RecentSearchListType().getType());
               // Lists of zero or one search are passed on unsorted.
               if(searchDataList.size() > 1) {
                  CollectionsKt.sortWith(searchDataList, new RecentSearchComparator());
               }

               callback.invoke((ArrayList<SearchData>)searchDataList);
            } else {
               callback.invoke(new ArrayList<SearchData>());
            }

         }
      });
   }

   // Expects two "key=value" pairs separated by "|"
   public static final HashMap<String, String> parseCardParams(String dynamicHomePageCard) {
      // Kotlin split with limit 0 splits on every separator. "DynamicHomeRule=5|DynamicHomeData=7"
      // gives {DynamicHomeRule=5, DynamicHomeData=7}. "a=1|b", "a=1=2|b=3" or three pipe pieces
      // give an empty map. For a repeated key such as "a=1|a=2", the later pair wins and one entry
      // remains.
      HashMap<String, String> dynamicParamMap = new HashMap<>();
      List<String> halves = StringsKt.split(dynamicHomePageCard, new String[]{"|"}, false, 0);
      if(halves.size() == 2) {
         List<String> left = StringsKt.split(halves.get(0), new String[]{"="}, false, 0);
         List<String> right = StringsKt.split(halves.get(1), new String[]{"="}, false, 0);
         if(left.size() == 2 && right.size() == 2) {
            dynamicParamMap = MapsKt.hashMapOf(TuplesKt.to(left.get(0), left.get(1)), TuplesKt.to(right.get(0), right.get(1)));
         }
      }

      return dynamicParamMap;
   }

   /**
    * The card data JSON is read synchronously, and the filtered rules arrive later through
    * AnalyticsTracker.load. The callback always runs: with an empty wrapper when either JSON is
    * empty, and with a full or partial list otherwise.
    */
   public static final void loadCachedRules(final Function1<? super RuleCardList, Unit> callback) {
      String storedJson = PreferenceStore.companion.getSharedPreferences().getString("DATA_JSON_STRNG", "");
      if(storedJson == null) {
         storedJson = "";
      }

      final String json = storedJson;
      final Type type = new ProcessedRuleListType().getType();
      AnalyticsTracker.instance.load("FILTERED_RESULT_JSON", new Function1() {
         public Object invoke(Object filteredJson) {
            this.parseRules((String)filteredJson);
            return Unit.INSTANCE;
         }

         private final void parseRules(String filteredJson) {
            final ArrayList resultList = new ArrayList();
            final RuleCardList resultWrapper = new RuleCardList(resultList);
            boolean isEmpty;
            if(filteredJson != null && filteredJson.length() != 0) {
               isEmpty = false;
            } else {
               isEmpty = true;
            }

            if(!isEmpty) {
               List processedRules = (List)(new Gson()).fromJson(filteredJson, type);
               boolean hasCardData;
               if(json.length() > 0) {
                  hasCardData = true;
               } else {
                  hasCardData = false;
               }

               if(hasCardData) {
                  try {
                     RuleCardList card = (new Gson()).fromJson(json, RuleCardList.class);
                     Iterator ruleIterator = processedRules.iterator();

                     // Output follows rule order, so a card matched by two rules appears twice.
                     // For example, rule value "12" parses to 12.0 and matches a card whose id is
                     // 12.
                     while(ruleIterator.hasNext()) {
                        ProcessedRule processRuleValue = (ProcessedRule)ruleIterator.next();
                        Iterable cards = card.getCards();
                        Collection matchingCards = new ArrayList();
                        Iterator cardIterator = cards.iterator();

                        while(cardIterator.hasNext()) {
                           Object cardItem = cardIterator.next();
                           RuleCard ruleCard = (RuleCard)cardItem;
                           boolean matches;
                           if(Double.parseDouble(processRuleValue.getValue()) == ruleCard.getCardId()) {
                              matches = true;
                           } else {
                              matches = false;
                           }

                           if(matches) {
                              matchingCards.add(cardItem);
                           }
                        }

                        Iterator rule = ((List)matchingCards).iterator();

                        while(rule.hasNext()) {
                           RuleCard ruleCardItem = (RuleCard)rule.next();
                           resultList.add(ruleCardItem);
                        }
                     }
                  } catch (Exception e) {
                     Logger.error(e.toString());
                  }
               }
            }

            callback.invoke(resultWrapper);
         }
      });
   }

   /**
    * A missing key falls back to the "not found" sentinel, which is logged and turned into "". A
    * stored literal "not found" is also returned as "".
    */
   public static final String getPreference(String key) {
      String storedValue = PreferenceStore.companion.getSharedPreferences().getString(key, "not found");
      String value = storedValue;
      if(storedValue == null) {
         value = "not found";
      }

      String result = value;
      if("not found".equals(value)) {
         Logger.error("Unable to find key: " + key);
         result = "";
      }

      return result;
   }

   /**
    * Overwrites the stored country and language with the device values and tracks the booking flag
    * as "false".
    */
   public static final void resetLocaleSettings() {
      putPreference("appCountry", DeviceInfoHolder.getCountryCode());
      putPreference("appLanguage", DeviceInfoHolder.getLanguage());
      Analytics.track("searchResultedInBooking", "false");
   }

   /**
    * Keeps key order; a null list gives an empty map, and a repeated key keeps one entry.
    */
   public static final LinkedHashMap<String, String> getPreferences(List<String> keys) {
      LinkedHashMap<String, String> preferences = new LinkedHashMap<>();
      if(keys != null) {
         Iterator<String> iterator = keys.iterator();

         while(iterator.hasNext()) {
            String key = iterator.next();
            preferences.put(key, getPreference(key));
         }
      }

      return preferences;
   }

   /**
    * Index 2 with a URL whose hashCode is -57 gives "2_-57". Different URLs can share a hashCode
    * and so a key.
    */
   public static final String buildCacheKey(int listIndex, String cardUrl) {
      return String.valueOf(listIndex) + "_" + cardUrl.hashCode();
   }

   // A bound of -1 means the card has no start or end time
   public static final boolean isWithinValidity(CustomCard2 customCardObject, long currentTime) {
      long startTime = customCardObject.getStartTime();
      long endTime = customCardObject.getEndTime();
      boolean ended = false;
      boolean started;
      if(startTime != -1L && currentTime < startTime) {
         started = false;
      } else {
         started = true;
      }

      if(started) {
         if(endTime != -1L && currentTime > endTime) {
            ended = true;
         }

         if(!ended) {
            return true;
         }
      }

      return false;
   }

   /**
    * Invalid JSON or a missing "data" field leaves dataStr empty and returns an empty list. A null
    * result from parseCards is dropped, so callers never receive null.
    */
   public static final List<CustomCard2> parseCustomCards(String json) {
      ArrayList<CustomCard2> parsedCards = new ArrayList<>();
      String dataStr;
      String cardTypeStr;

      try {
         dataStr = (new JSONObject(json)).optString("data");
         try {
            cardTypeStr = (new JSONObject(json)).optString("cardType");
         } catch (Exception e) {
            Logger.error(e.toString());
            cardTypeStr = "";
         }
      } catch (Exception e) {
         dataStr = "";
         Logger.error(e.toString());
         cardTypeStr = "";
      }

      if(dataStr.length() > 0) {
         List<CustomCard2> cards = parseCards(dataStr, cardTypeStr);
         if(cards != null) {
            parsedCards.addAll(cards);
         }
      }

      return parsedCards;
   }

   /**
    * Returns null, not an empty list, when the parser throws.
    */
   public static final List<CustomCard2> parseCards(String data, String cardType) {
      List<CustomCard2> parsed = null;

      try {
         parsed = DealCardParser.instance.parseDeals(data, cardType);
      } catch (Exception e) {
         Logger.error(e.toString());
      }

      return parsed;
   }

   // Stored cards are reused only while fresh, complete, for the same URL and base facts, and valid
   public static final boolean needsRefresh(String storedCustomCardData, String requestUrl, Map<String, String> basefacts, long expiryTTL) {
      // expiryTTL is in seconds and is scaled to compare with milliseconds. With an update 600 s
      // ago and a TTL of 300, 600000 > 300000, so the data is refetched. Input that is not JSON,
      // or that lacks lastUpdated, url or data, throws JSONException and also returns true.
      boolean isEmpty;
      if(storedCustomCardData.length() == 0) {
         isEmpty = true;
      } else {
         isEmpty = false;
      }

      if(isEmpty) {
         return true;
      } else {
         try {
            JSONObject json = new JSONObject(storedCustomCardData);
            long lastUpdated = json.getLong("lastUpdated");

            boolean isExpired = System.currentTimeMillis() - lastUpdated > expiryTTL * 1000;
            if(isExpired) {
               return true;
            }

            String storedUrl = json.getString("url");
            String jsonData = json.getString("data");
            boolean missingFields;
            if(storedUrl.length() == 0) {
               missingFields = true;
            } else {
               missingFields = false;
            }

            if(!missingFields) {
               if(jsonData.length() == 0) {
                  missingFields = true;
               } else {
                  missingFields = false;
               }
            }

            if(!missingFields && storedUrl.equals(requestUrl) && !basefactsChanged(basefacts, json.optJSONObject("basefacts")) && DealCardParser.instance.isValidCardContent(jsonData)) {
               return false;
            }
         } catch (JSONException e) {
            return true;
         }

         return true;
      }
   }

   /**
    * Both null means unchanged, and exactly one null means changed. Otherwise only keys in current
    * are compared, so cached extras are ignored: {"a":"1"} against {"a":"1","b":"2"} gives false.
    * optString yields "" for an absent key, so a current value of "" matches a missing cached key.
    */
   public static final boolean basefactsChanged(Map<String, String> current, JSONObject cached) {
      boolean changed = false;
      if(cached == null && current == null) {
         changed = false;
      } else if(cached == null && current != null || current == null && cached != null) {
         changed = true;
      } else {
         if(current != null) {
            Iterator<Map.Entry<String, String>> iterator = current.entrySet().iterator();

            while(iterator.hasNext()) {
               Map.Entry<String, String> entry = iterator.next();
               String key = entry.getKey();
               if(!Intrinsics.areEqual(entry.getValue(), (Object)(cached != null?cached.optString(key):null))) {
                  changed = true;
                  break;
               }
            }
         }

      }

      return changed;
   }
}
