/*
 * Binds a RecyclerView of recent searches to DHPRecentCard views. Each row gets a click listener
 * carrying its search, a destination image, and passenger, route or multi-city, date and cabin
 * text. Images missing for the list are requested only while the activity is still reachable. When
 * they arrive, onImagesLoaded refreshes the rows named by the map's keys.
 */
package app.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.checkin.RecentSearchUiKt.bindCabinClass
import app.checkin.RecentSearchUiKt.bindCityCodes
import app.checkin.RecentSearchUiKt.bindMultiCity
import app.checkin.RecentSearchUiKt.bindPaxCount
import app.checkin.RecentSearchUiKt.bindTravelDates
import app.checkin.RecentSearchUiKt.isMultiCity
import app.recentsearch.createImageRequests
import app.res.LayoutIds
import app.res.ResourceIds
import app.search.model.SearchData
import app.bus.EventBus
import app.bridge.cardaction.CardActionFactory
import app.store.actions.StoreAction
import com.dalrotia.mdp.dhpPage.dhprecentsearchcard.DHPRecentCard
import com.dalrotia.mdp.dhpPage.dhprecentsearchcard.RecentCardImages
import java.lang.ref.WeakReference

/**
 * The activity is held through a WeakReference, so get() may return null once it has been
 * collected; list is read by position on every bind.
 */
class RecentSearchAdapter(
    private val list: ArrayList<SearchData>,
    private val weakReference: WeakReference<AppCompatActivity>
) : RecyclerView.Adapter<RecentSearchAdapter.RecentSearchViewHolder>() {
    override fun getItemCount(): Int {
        return list.size
    }

    fun sendCardAction() {
        val cardData =
            CardActionFactory.build("DHP_RECENT_CARD", "DHP_RECENT_CARD", "CARD_CATEGORY_STANDARD", "ACTION_CARD", 0)
        EventBus.getInstance().b(StoreAction("CARD_ACTION", cardData))
    }

    fun loadImages() = requestImages()

    fun updateImages(imagesMap: Map<Int, String>) = onImagesLoaded(imagesMap)

    fun requestImages() {
        weakReference.get()?.let { activity ->
            val missingImages = list.createImageRequests(activity)
            RecentCardImages.requestDestinationImages(missingImages, activity)
        }
    }

    override fun onBindViewHolder(holder: RecentSearchViewHolder, position: Int) {
        val item = list[position]
        holder.bind(item, weakReference)
        val card = holder.card
        card.setTripType(item.tripTypeList.selectedTab.type)
        RecentCardImages.loadDestinationImage(
            card.cardBackground,
            item,
            card.context
        )
        bindPaxCount(card, item)
        // Multi-city searches show their leg list instead of one origin-destination pair and
        // travel dates, while passenger count and cabin class are bound either way.
        if (isMultiCity(item)) {
            bindMultiCity(card, item)
        } else {
            bindCityCodes(card, item)
            bindTravelDates(card, item)
        }
        bindCabinClass(card, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentSearchViewHolder {
        val viewHolder =
            LayoutInflater.from(parent.context).inflate(LayoutIds.dhp_recent_search, parent, false)
        return RecentSearchViewHolder(viewHolder)

    }

    inner class RecentSearchViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Throws a ClassCastException when the holder is created if the searchCard view in the
         * layout is not a DHPRecentCard.
         */
        val card: DHPRecentCard = view.findViewById<View>(ResourceIds.searchCard) as DHPRecentCard
        fun bind(data: SearchData, weakReference: WeakReference<AppCompatActivity>) {
            // Rebinding a recycled holder replaces the listener with one for the new item, whose
            // search goes in the bundle under "searchData".
            val args = bundleOf("searchData" to data)
            card.dhpRecentCardContainer.setOnClickListener(
                RecentSearchClickListener(this, data, weakReference, args)
            )
        }
    }

    fun onImagesLoaded(imagesMap: Map<Int, String>) {
        // Each key is taken as an adapter position, so for a map with keys 0 and 3, rows 0 and 3
        // are redrawn and onBindViewHolder loads their images again; the values are not read.
        val keys: Iterator<Int> = imagesMap.keys.iterator()
        while (keys.hasNext()) {
            val key = keys.next()
            notifyItemChanged(key)
        }
    }
}
