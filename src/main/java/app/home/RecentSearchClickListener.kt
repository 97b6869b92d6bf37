/*
 * On a tap, posts a navigation event to the search page through the event bus, with the home
 * fragment's name as source and the prepared args.
 */
package app.home

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.bus.EventBus
import app.mobile.core.domain.event.navigation.NavigationEvent
import app.search.model.SearchData
import java.lang.ref.WeakReference

/** A recent-search card opens the search page filled with that search (args carry searchData). */
internal class RecentSearchClickListener(
    private val holder: RecentSearchAdapter.RecentSearchViewHolder,
    private val data: SearchData,
    private val weakReference: WeakReference<AppCompatActivity>,
    private val args: Bundle
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The activity is held weakly. If it has been collected, the tap does nothing. Otherwise a
        // fresh weak reference wraps it for the event.
        val activity = weakReference.get() ?: return
        EventBus.getInstance().b(
            NavigationEvent(HomeFragment::class.java.simpleName, "SEARCH_PAGE", WeakReference(activity), args)
        )
    }
}
