package app.search

import android.content.Context
import android.net.ConnectivityManager
import app.bus.EventBus
import app.search.model.SearchData
import app.store.actions.StoreAction
import app.util.AnalyticsContextFactory

/**
 * Posts the "search" analytics event for a search: the search, how it is paid (input mode) and
 * where it was started from (flow source).
 */
class NewSearchLauncher(
    private val context: Context,
    private val connectivityManager: ConnectivityManager,
    private val searchData: SearchData,
    private val inputMode: String,
    private val flowSource: String
) : Runnable {
    override fun run() {
        val data = AnalyticsContextFactory.create(context, connectivityManager, null)
        data.searchData = searchData
        data.inputMode = inputMode
        data.flowSource = flowSource
        EventBus.getDefault().post(StoreAction("NEW_SEARCH", data))
    }
}
