/*
 * Background task that SearchManagementLoader starts when no search-management data is stored. It
 * reads the bundled JSON through the loader's context, applies each section that is present to
 * SearchManagement, and returns the raw text for SearchDataSaver to keep. Every section is
 * optional, and they are applied in a fixed order.
 */
package app.config;

import com.google.gson.JsonSyntaxException;
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import timber.log.Timber;
import org.json.JSONException;
import org.json.JSONObject;

// Reads www/searchmanagement.json and applies its sections to SearchManagement.
final class SearchConfigReader extends Lambda<String> implements Function0<String> {
    final SearchManagementLoader loader;

    @Override
    public final String invoke() {
        // When readAsset returns null, all parsing is skipped and null is returned.
        String json = JsonUtils.readAsset(this.loader.context, "www/searchmanagement.json");
        if (json != null) {
            try {
                JSONObject json2 = JsonUtils.parseJsonObject$default(json, (String) null, 1, (Object) null);
                if (json2.has("airports")) {
                    SearchManagement.access$loadRouteBanners(SearchManagement.instance, json2);
                }
                if (json2.has("paxInfoTypes")) {
                    // The whole text, not only the paxInfoTypes section, is decoded into
                    // SearchManagementData; a decode failure falls back to the default inside
                    // parseSearchManagementData.
                    SearchManagement.instance.setSearchData(SearchManagement.access$parseSearchManagementData(SearchManagement.instance, json));
                }
                if (json2.has("companionFlow")) {
                    SearchManagement searchManagement2 = SearchManagement.instance;
                    JSONObject jSONObject2 = json2.getJSONObject("companionFlow");
                    Intrinsics.checkExpressionValueIsNotNull(jSONObject2, "json.getJSONObject(COMPANION_FLOW_PARAM)");
                    searchManagement2.setCompanionFlow(jSONObject2);
                }
                if (json2.has("restrictCalendar")) {
                    SearchManagement searchManagement3 = SearchManagement.instance;
                    JSONObject jSONObject3 = json2.getJSONObject("restrictCalendar");
                    Intrinsics.checkExpressionValueIsNotNull(jSONObject3, "json.getJSONObject(RESTRICT_CALENDAR)");
                    searchManagement3.setRestrictCalendar(jSONObject3);
                }
                if (json2.has("routeBanner")) {
                    SearchManagement searchManagement4 = SearchManagement.instance;
                    JSONObject jSONObject4 = json2.getJSONObject("routeBanner");
                    Intrinsics.checkExpressionValueIsNotNull(jSONObject4, "json.getJSONObject(ROUTE_BANNER)");
                    searchManagement4.setRouteBanner(jSONObject4);
                }
            } catch (JSONException e) {
                // A section key whose value is not a JSON object makes getJSONObject throw.
                // Sections applied before it stay set, and later ones are skipped.
                Timber.e(e);
            } catch (JsonSyntaxException e2) {
                Timber.e(e2);
            }
        } else {
            json = null;
        }
        // The text is returned even when a section failed to parse, so SearchDataSaver still
        // stores it.
        return json;
    }

    SearchConfigReader(SearchManagementLoader loader) {
        super(0);
        this.loader = loader;
    }
}
