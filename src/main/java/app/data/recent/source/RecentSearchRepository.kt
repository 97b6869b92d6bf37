package app.data.recent.source

import app.analytics.AnalyticsTracker
import app.search.model.SearchData
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils
import com.google.gson.reflect.TypeToken

/**
 * Reads the recent searches the recent-search list keeps as JSON under "recent_search_data_key"
 * in the key/value store.
 */
class RecentSearchRepository {

    fun load(callback: (ArrayList<SearchData>) -> Unit) {
        AnalyticsTracker.instance.read("recent_search_data_key") { json ->
            val searches: ArrayList<SearchData>? = if (json.isNullOrEmpty()) null
            else JsonUtils.getInstance().fromJson(json, object : TypeToken<ArrayList<SearchData>>() {}.type)
            callback(searches ?: ArrayList())
        }
    }
}
