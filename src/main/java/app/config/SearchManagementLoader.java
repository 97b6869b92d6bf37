/*
 * Receives the search-management text that AnalyticsTracker.load delivers for loadSearchData. If
 * text is present, it applies each present JSON section to SearchManagement and calls the callback
 * straight away. If the text is null, it starts SearchConfigReader in the background and leaves
 * storing the text and calling the callback to SearchDataSaver.
 */
package app.config;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.BackgroundTasksKt;
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import timber.log.Timber;
import org.json.JSONException;
import org.json.JSONObject;

    final class SearchManagementLoader extends Lambda implements Function1 {
        final Function0 callback;
        final Context context;

        @Override
        public Object invoke(Object obj) {
            handleLoadedJson((String) obj);
            return Unit.INSTANCE;
        }

        public final void handleLoadedJson(String it) {
            // Applies the same sections, in the same order, as SearchConfigReader; keep the two in
            // step when adding a key.
            if (it != null) {
                try {
                    JSONObject json = JsonUtils.parseJsonObject$default(it, (String) null, 1, (Object) null);
                    if (json.has("airports")) {
                        SearchManagement.access$loadRouteBanners(SearchManagement.instance, json);
                    }
                    if (json.has("paxInfoTypes")) {
                        // Decodes the whole text into SearchManagementData, not only the
                        // paxInfoTypes section.
                        SearchManagement.instance.setSearchData(SearchManagement.access$parseSearchManagementData(SearchManagement.instance, it));
                    }
                    if (json.has("companionFlow")) {
                        SearchManagement searchManagement2 = SearchManagement.instance;
                        JSONObject jSONObject2 = json.getJSONObject("companionFlow");
                        Intrinsics.checkExpressionValueIsNotNull(jSONObject2, "json.getJSONObject(COMPANION_FLOW_PARAM)");
                        searchManagement2.setCompanionFlow(jSONObject2);
                    }
                    if (json.has("restrictCalendar")) {
                        SearchManagement searchManagement3 = SearchManagement.instance;
                        JSONObject jSONObject3 = json.getJSONObject("restrictCalendar");
                        Intrinsics.checkExpressionValueIsNotNull(jSONObject3, "json.getJSONObject(RESTRICT_CALENDAR)");
                        searchManagement3.setRestrictCalendar(jSONObject3);
                    }
                    if (json.has("routeBanner")) {
                        SearchManagement searchManagement4 = SearchManagement.instance;
                        JSONObject jSONObject4 = json.getJSONObject("routeBanner");
                        Intrinsics.checkExpressionValueIsNotNull(jSONObject4, "json.getJSONObject(ROUTE_BANNER)");
                        searchManagement4.setRouteBanner(jSONObject4);
                    }
                } catch (JSONException e) {
                    // A section key holding a non-object throws from getJSONObject. Earlier
                    // sections stay applied and later ones are skipped, but the callback below
                    // still runs.
                    Timber.e(e);
                } catch (JsonSyntaxException e2) {
                    Timber.e(e2);
                }
                // Reached after both success and a caught JSON error, so the load counter advances
                // either way; other exceptions escape before this call.
                this.callback.invoke();
                return;
            }
            // Nothing stored yet: read the file in the background, then store it.
            BackgroundTasksKt.runInBackground(new SearchConfigReader(this), new SearchDataSaver(this));
        }

        SearchManagementLoader(Function0 callback, Context context) {
            super(1);
            this.callback = callback;
            this.context = context;
        }
    }
