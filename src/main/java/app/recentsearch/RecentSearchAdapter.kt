/*
 * Binds a list of past flight searches to recent-search cards in a RecyclerView. For each
 * position, the view holder fills in airport codes, travel dates, cabin text and passenger text.
 * It also sets a click handler that loads cabin classes for that search before handing it to the
 * optional onItemClick callback. After that, the adapter sets the destination image: either a
 * bundled drawable named by the arrival IATA code or a URL loaded with Picasso, as
 * ImageKeyResolver decides. Date text depends on the trip type: "M" uses the first flight segment,
 * and the other types use the first one or two bounds.
 */
package app.recentsearch

import android.content.Context
import android.net.ConnectivityManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.config.getArrivalAirportCode
import app.config.getBoundData
import app.config.SearchManagement
import app.config.remote.ResourceStore
import app.ui.drawable.BorderBackgroundDrawable
import app.images.ImageKeyResolver
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.ResourceIds
import app.search.loadCabinClasses
import app.search.model.FlightBound
import app.search.model.SearchData
import app.style.ViewStyler
import app.trip.TripObject
import app.util.DateUtils
import app.util.FeatureFlags
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.DisplayDateFormatter
import com.dalrotia.mdp.searchpage.recentsearchcard.RecentSearchCard
import com.joooonho.SelectableRoundedImageView
import com.squareup.picasso.Picasso
import java.util.Date
import java.util.Locale

/**
 * The list is read by position and never modified here, so a caller that changes it has to notify
 * the adapter for the cards to follow.
 */
class RecentSearchAdapter ( private val context: Context,
                            private val searchDataList: ArrayList<SearchData>,
                            private val onItemClick: ((SearchData) -> Unit)? )
    : RecyclerView.Adapter<RecentSearchAdapter.RecentSearchViewHolder>() {

    /**
     * dateSeparator joins the departure and return dates, and it is also used alone as the cabin
     * text when the selected cabin name is empty. separator goes between the cabin text and the
     * passenger count.
     */
    private val dateSeparator = " - "
    private val separator = " | "

    /**
     * Inner, so bind can read the adapter's list, context and callback.
     */
    inner class RecentSearchViewHolder(view : View) : RecyclerView.ViewHolder(view) {
        val card: RecentSearchCard = view.findViewById(ResourceIds.recent_search_card)

        /**
         * Styling happens once per holder here rather than on every bind, because RecyclerView
         * reuses holders across positions.
         */
        init {
            // Style all elements in the card with the right theme
            ViewStyler.styleWithContext(card.departureCode, "card3Title", card.context)
            ViewStyler.styleWithContext(card.arrivalCode, "card3Title", card.context)
            ViewStyler.styleWithContext(card.dateText, "card3Content", card.context)
            ViewStyler.styleWithContext(card.cabinText, "card3Content", card.context)
            ViewStyler.styleWithContext(card.paxText, "card3ContentPriority", card.context)
            ViewStyler.styleWithContext(card.cityCountView, "cityCountText", card.context)
            card.cityCountView.background = BorderBackgroundDrawable("btnTertiaryHPBg", 5)
        }

        fun bind(position: Int) {

            val searchItem = this@RecentSearchAdapter.searchDataList[position]
            val boundList = searchItem.getBoundData()

            setTravelDates(card, boundList, searchItem)
            setCabinInfo(card, searchItem)

            // The listener is set again on each bind so that it captures the search item currently
            // shown in this holder.
            this.itemView.setOnClickListener {
                // Build cabin class list for the selected search
                val context = this@RecentSearchAdapter.context
                val cm = this@RecentSearchAdapter.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // Cabin classes are loaded with flowSource "RecentSearchHistory" before the
                // callback runs. With a null onItemClick, the click only does this load.
                loadCabinClasses(
                    context,
                    searchItem, cm, flowSource = "RecentSearchHistory"
                )
                // Pass the search forward
                onItemClick?.invoke(searchItem)
            }

        }

        /* private */
        private fun setTravelDates(card: RecentSearchCard, boundList: ArrayList<FlightBound>, searchItem: SearchData) {

            // Multi-city ("M") with at least one segment uses segment dates. Any other case with
            // at least one bound uses bound dates. When neither matches, no code, date or arrow
            // field is set.
            when {
                searchItem.tripTypeList.selectedTab.type == "M" && searchItem.flightSegments.size > 0 ->
                                                                setSegmentDates(card, searchItem, "EEE, d MMM")
                boundList.isNotEmpty() ->
                                                                setBoundDates(card, boundList, "EEE, d MMM", searchItem)

            }
        }

        /* private */
        private fun setSegmentDates(card: RecentSearchCard,
                               searchItem: SearchData,
                               pattern: String) {

            // Only the first segment supplies the airport codes and the date, and it always gets
            // the one-way arrow.
            val segment = searchItem.flightSegments[0]
            card.departureCode.text = segment.departureCode
            card.arrivalCode.text = segment.arrivalCode

            // If the segment date does not parse, the date text is set to null.
            val depDate = FeatureFlags.parseDate(segment.date)
            card.dateText.text = if (depDate != null) DateUtils.format(
                depDate,
                pattern
            ) else null

            card.arrowIcon.setImageResource(DrawableIds.img_recent_oneway)

            // Example: 3 segments fill the multi-city template with "2", the number of segments
            // beyond the first. A single segment hides the count view.
            if (searchItem.flightSegments.size > 1) {

                card.cityCountView.visibility = View.VISIBLE
                card.cityCountView.text = FeatureFlags.formatTemplate(ResourceStore.getLocalizedString("tx_merciapps_tripcard_multicity"), listOf((searchItem.flightSegments.size - 1).toString()))


            } else {
                card.cityCountView.visibility = View.GONE
            }

        }

        /* private */
        private fun setBoundDates(card: RecentSearchCard,
                             boundList: ArrayList<FlightBound>,
                             pattern: String,
                             searchItem: SearchData) {

            // The first bound is the departure, and its codes are shown whatever the trip type.
            val departureBound = boundList[0]

            card.departureCode.text = departureBound.departureCode
            card.arrivalCode.text = departureBound.arrivalCode
            card.cityCountView.visibility = View.GONE

            val locale = Locale.getDefault()

            val format =
                DisplayDateFormatter(pattern, locale)

            // Dates are formatted in the bound's own time zone with the device locale, so the day
            // shown follows that bound's zone rather than the device's.
            format.setTimeZone(departureBound.timeZone)

            val depDate = Date(departureBound.timeMillis)

            // "O" shows one date with the one-way arrow. "R" with at least two bounds shows a
            // range such as "Mon, 3 Jun - Fri, 7 Jun" with the round-trip arrow. Any other type
            // leaves the date text and the arrow unset.
            if (searchItem.tripTypeList.selectedTab.type == "O")
            {
                card.dateText.text = format.format(depDate)

                card.arrowIcon.setImageResource(DrawableIds.img_recent_oneway)

            }
            else if (searchItem.tripTypeList.selectedTab.type == "R" && boundList.size > 1)
            {
                val returnBound = boundList[1]
                val returnDate = Date(returnBound.timeMillis)

                card.arrowIcon.setImageResource(DrawableIds.img_recent_roundtrip)

                card.dateText.text = String.format("%s%s%s", format.format(depDate), dateSeparator, format.format(returnDate))

            }

        }

        /* private */
        private fun setCabinInfo(card: RecentSearchCard, searchItem: SearchData) {

            // There are three cases. The hide flag removes the cabin text. When SearchManagement
            // has airports, the selected cabin name is shown, or " - " if the name is empty.
            // Otherwise the text is emptied.
            if (FeatureFlags.isEnabled(ResourceStore.getConfigValue("appHideCabinClass"))) {
                card.cabinText.visibility = View.GONE
            } else if (SearchManagement.instance.airports.isNotEmpty()) {
                val cabinLabel = searchItem.cabinData.selectedCabin.name
                if (cabinLabel.isNotEmpty()) {
                    card.cabinText.visibility = View.VISIBLE
                    card.cabinText.text = cabinLabel
                } else {
                    card.cabinText.text = dateSeparator
                }
            } else {
                card.cabinText.text = ""
            }

            val paxCount = searchItem.paxInfo.totalPaxCount

            // With a positive count, the separator is appended only to non-empty cabin text. For
            // example, "Economy" with 2 passengers gives "Economy | " and pax text "2". A count of
            // zero leaves the pax text unset.
            if (paxCount > 0)
            {
                // Add separator if there is a cabin label
                if (card.cabinText.text != "")
                {
                    card.cabinText.text = String.format("%s%s", card.cabinText.text, separator)
                }

                card.paxText.text = String.format("%s", paxCount)
            }

        }
    }

    override fun getItemCount(): Int {
        // Count all search objects in list
        return searchDataList.size
    }

    /**
     * The text fields are bound first, then the destination image.
     */
    override fun onBindViewHolder(holder: RecentSearchViewHolder, position: Int) {
        val searchItem = searchDataList[position]

        holder.bind(position)

        // set card destination image
        bindCard(holder.card, searchItem)
    }


    private fun bindCard(card: RecentSearchCard, searchItem: SearchData)
    {
        val destImg: SelectableRoundedImageView = card.destImg
        // Cancelling any pending Picasso load and clearing the drawable first keeps a recycled
        // card from showing, or later receiving, the image of the item it held before.
        Picasso.get().cancelRequest(destImg)
        destImg.setImageDrawable(null)
        val trip = TripObject()
        // A missing arrival code is passed to the resolver as an empty string.
        trip.arrAirportIATA = getArrivalAirportCode(searchItem) ?: ""

        val url = ImageKeyResolver.resolveImageKey(context, trip, true)


        // The resolver returns either a sentinel or a URL. "drawableExists" loads the bundled
        // drawable by lowercase IATA code. An empty result or "drawableDoesNotExist" leaves the
        // image empty. Anything else is loaded as a URL.
        if (url.isNotEmpty()) {

            if (url == "drawableExists") {
                // If no drawable by that name is found, the image stays cleared.
                val name = trip.arrAirportIATA?.lowercase(Locale.ENGLISH)
                val drawable = name?.let { FeatureFlags.getDrawableByName(it, context) }

                if (drawable != null) {
                    destImg.setImageDrawable(drawable)
                }


            } else if (url != "drawableDoesNotExist") {
                val pic = Picasso.get().load(url)

                // The default recent-search image shows while loading and on failure. fit() waits
                // for the view's measured size and scales the image to it.
                pic.placeholder(DrawableIds.img_recent_default)
                    .error(DrawableIds.img_recent_default)
                    .fit()
                    .into(destImg, ImageLoadCallback(trip))

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentSearchViewHolder {

        val inflater = LayoutInflater.from(context)

        // attachToRoot is false because the RecyclerView attaches the item view itself; the parent
        // is still passed so the layout params from the XML apply.
        val view = inflater.inflate(LayoutIds.layout_recent_card, parent, false)

        return RecentSearchViewHolder(view)
    }
}
