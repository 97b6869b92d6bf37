/*
 * Shows each FlightSegment of a multi-city search as a card in a RecyclerView, with departure and
 * arrival selectors, a date line and a delete icon. Each view holder sets up styling and click
 * listeners once in init, then bindItem fills the card from multiCityList for its position. Clicks
 * only pass the segment or position to the nullable callbacks, and the caller changes the data
 * through addCity, removeCity or updateCities. canDelete and pendingUpdatePosition are adapter
 * state that the holders read and write, and a date click must come before updateCities for that
 * call to animate a move.
 */
package com.dalrotia.mdp.searchpage.multicity

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.bridge.DeviceInfoHolder
import app.search.model.FlightSegment
import app.res.CommonStrings
import app.res.LayoutIds
import app.res.ResourceIds
import app.ui.drawable.BorderBackgroundDrawable
import app.util.DimensionUtils
import app.util.FeatureFlags
import app.config.remote.ResourceStore
import app.style.applyStyle
import app.search.isPastDate
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.DisplayDateFormatter
import com.dalrotia.mdp.uikit.airportselector.AirportSelector
import java.util.Locale

/**
 * The list passed in is held by reference, so addCity and removeCity change the caller's list as
 * well.
 */
internal class MultiCityAdapter(
    multiCityData: ArrayList<FlightSegment>,
    private val departureClickListener: ((AirportSelector, Int) -> Unit)?,
    private val arrivalClickListener: ((AirportSelector, Int) -> Unit)?,
    private val deleteClickListener: ((Int) -> Unit)?,
    private val dateClickListener: ((FlightSegment, Int) -> Unit)?
) : RecyclerView.Adapter<MultiCityAdapter.MultiCityViewHolder>() {

    /**
     * Only updateCities replaces the list reference, and the other mutators edit the current list
     * in place.
     */
    var multiCityList: ArrayList<FlightSegment> = multiCityData
        private set
    /**
     * This is the minimum number of cards, and delete is offered only while the list is larger
     * than this.
     */
    private val minItemCount = 2
    /**
     * It starts from the constructor list's size and is changed afterwards only by addCity and
     * removeCity, not by updateCities.
     */
    private var canDelete = multiCityList.size > minItemCount
    /**
     * A value of -1 means no date click is pending; onClick sets it and updateCities consumes it.
     */
    private var pendingUpdatePosition = -1

    /**
     * The holder is inner so it can read the adapter's list and flags, and the one onClick tells
     * the clicked views apart by id.
     */
    inner class MultiCityViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        /**
         * This runs once per inflated view, so styling and listeners set here last across rebinds,
         * while bindItem changes only per-item content.
         */
        init {
            view.findViewById<TextView>(ResourceIds.multiCityHeader).applyStyle("multiCitySearchHeading1", view.context)
            view.findViewById<TextView>(ResourceIds.multiCityHeader).background =
                BorderBackgroundDrawable("multiCitySearchHeading1Bg", 2, cornerType = cornerTypeOf(ResourceStore.getSetting("cardCornerType")))
            // configureSelector re-anchors the selector's city labels before any content is bound.
            val airportSelector = view.findViewById<AirportSelector>(ResourceIds.multiCityAirportSelector)
            configureSelector(airportSelector)
            airportSelector.departureContainer.setOnClickListener(this)
            airportSelector.arrivalContainer.setOnClickListener(this)
            airportSelector.departureAirportCity.applyStyle("multiCitySearchContent3", airportSelector.context)
            airportSelector.arrivalAirportCity.applyStyle("multiCitySearchContent3", airportSelector.context)
            view.findViewById<ConstraintLayout>(ResourceIds.multiCityDateContainer).setOnClickListener(this)
            view.findViewById<TextView>(ResourceIds.multiCityDate).applyStyle("multiCitySearchHeading2", view.context)
            view.findViewById<TextView>(ResourceIds.multiCityDay).applyStyle("multiCitySearchContent2", view.context)
            view.findViewById<TextView>(ResourceIds.emptyDateText).text = ResourceStore.getString("tx_merci_text_booking_selectdate")
            view.findViewById<TextView>(ResourceIds.emptyDateText).applyStyle("searchContent1", view.findViewById<TextView>(ResourceIds.emptyDateText).context)
            view.findViewById<ConstraintLayout>(ResourceIds.mcItemLayout).background =
                BorderBackgroundDrawable("widgetBorder", 1, "widgetBg", "widgetBorderShadow")
        }

        /**
         * Each bind sets both branches of every visibility toggle, so a recycled view keeps
         * nothing from its last item except the date texts noted below.
         */
        @SuppressLint("SetTextI18n")
        private fun bindItem(view: View, multiCityRequest: FlightSegment, position: Int) {
            setContentDescriptions(view, position)
            // The header shows a one-based number, so position 0 is shown as card 1.
            val index = (position + 1).toString()
            view.findViewById<TextView>(ResourceIds.multiCityHeader).text =
                FeatureFlags.formatString(
                    ResourceStore.getString("tx_merciapps_flight_card_number"),
                    listOf(index),
                )
            view.findViewById<AirportSelector>(ResourceIds.multiCityAirportSelector).let { airportSelector ->
                airportSelector.switchIcon.visibility = View.GONE
                // The city (or the "From"/"To" placeholder), then its " (CODE)" beside it.
                airportSelector.departureAirportCode.text = multiCityRequest.depCity
                airportSelector.departureAirportCity.text = multiCityRequest.depName
                airportSelector.arrivalAirportCode.text = multiCityRequest.arrCity
                airportSelector.arrivalAirportCity.text = multiCityRequest.arrName
                // The style follows whether the code is empty, not the shown text, so an empty
                // depCode gets the placeholder style even when depCity holds text.
                if (multiCityRequest.depCode.isEmpty()) airportSelector.departureAirportCode.applyStyle("multiCitySearchPlaceholder", airportSelector.context)
                else airportSelector.departureAirportCode.applyStyle("multiCitySearchHeading3", airportSelector.context)
                if (multiCityRequest.arrCode.isEmpty()) airportSelector.arrivalAirportCode.applyStyle("multiCitySearchPlaceholder", airportSelector.context)
                else airportSelector.arrivalAirportCode.applyStyle("multiCitySearchHeading3", airportSelector.context)
            }

            // Splitting "" gives the one-element list [""], so index 0 is always present.
            val multiCityDates = multiCityRequest.dates.split(",")
            val currentLocale = Locale.getDefault()
            val displayFormatter = DisplayDateFormatter("dd MMM yyyy", currentLocale)

            // An empty first part or isPastDate() shows the select-date prompt and hides the
            // selected-date block.
            if (TextUtils.isEmpty(multiCityDates[0]) || multiCityRequest.isPastDate()) {
                view.findViewById<ConstraintLayout>(ResourceIds.dateSelectedContainer).visibility = View.GONE
                view.findViewById<TextView>(ResourceIds.emptyDateText).visibility = View.VISIBLE
            } else {
                // With only one part, the date and day views are not written here and keep their
                // earlier text.
                if (multiCityDates.size > 1) {
                    // If convertDate returns null, the raw first part is passed to the formatter
                    // instead.
                    view.findViewById<TextView>(ResourceIds.multiCityDate).text = displayFormatter.formatForLanguage(FeatureFlags.convertDate(multiCityDates[0], "dd MMM yyyy") ?: multiCityDates[0], DeviceInfoHolder.getLanguage())
                    // The day line is the localized comma resource followed by the second part.
                    view.findViewById<TextView>(ResourceIds.multiCityDay).text = view.getResources().getString(CommonStrings.comma) + multiCityDates[1]
                }
                view.findViewById<TextView>(ResourceIds.emptyDateText).visibility = View.GONE
                view.findViewById<ConstraintLayout>(ResourceIds.dateSelectedContainer).visibility = View.VISIBLE
            }
            // The listener is attached only when the icon is visible, and onClick checks the list
            // size again.
            if (canDelete) {
                view.findViewById<ImageView>(ResourceIds.multiCityDelete).visibility = View.VISIBLE
                view.findViewById<ImageView>(ResourceIds.multiCityDelete).setOnClickListener(this)
            } else {
                view.findViewById<ImageView>(ResourceIds.multiCityDelete).visibility = View.GONE
            }
        }

        fun bind(position: Int) {
            bindItem(itemView, multiCityList[position], position)
        }

        /**
         * adapterPosition can be RecyclerView.NO_POSITION while the layout is changing, but only
         * the date branch checks for that.
         */
        override fun onClick(v: View?) {
            when (v?.id) {
                ResourceIds.multiCityDelete -> {
                    // This checks the live list size, so with exactly two cards a delete click
                    // does nothing even if the icon is still showing.
                    if (multiCityList.size > minItemCount) {
                        deleteClickListener?.invoke(adapterPosition)
                    }
                }
                ResourceIds.departure_container -> itemView.findViewById<AirportSelector>(
                    ResourceIds.multiCityAirportSelector
                ).let { airportSelector ->
                    departureClickListener?.invoke(
                        airportSelector,
                        adapterPosition,
                    )
                }
                ResourceIds.arrival_container -> itemView.findViewById<AirportSelector>(
                    ResourceIds.multiCityAirportSelector
                ).let { airportSelector ->
                    arrivalClickListener?.invoke(
                        airportSelector,
                        adapterPosition,
                    )
                }
                ResourceIds.multiCityDateContainer -> {
                    val position = adapterPosition
                    if (position == RecyclerView.NO_POSITION) return
                    // This records which card opened the date picker so that the next updateCities
                    // call can animate that row to its new place.
                    pendingUpdatePosition = position
                    dateClickListener?.invoke(multiCityList[position], position)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiCityViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(LayoutIds.layout_multi_city_item, parent, false)
        return MultiCityViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: MultiCityViewHolder,
        position: Int,
    ) {
        holder.bind(position)
    }

    /**
     * The count follows whichever list multiCityList currently points to.
     */
    override fun getItemCount(): Int {
        return multiCityList.size
    }

    // Configure multicity itinerary with different layout
    private fun configureSelector(selector: AirportSelector) {
        // multiCityType is set on the AirportSelector before its constraints are rewritten.
        selector.multiCityType = true
        // Re-anchor the departure city to the departure code
        val params = selector.departureAirportCity.layoutParams as ConstraintLayout.LayoutParams
        // -1 is ConstraintLayout.LayoutParams.UNSET, which clears the old start and below anchors
        // so the city sits to the right of the code, centred on it vertically.
        params.startToStart = -1
        params.startToEnd = selector.departureAirportCode.id
        params.topToTop = selector.departureAirportCode.id
        params.bottomToBottom = selector.departureAirportCode.id
        params.topToBottom = -1

        // Re-anchor the arrival city to the arrival code
        val cityParams = selector.arrivalAirportCity.layoutParams as ConstraintLayout.LayoutParams
        cityParams.startToStart = -1
        cityParams.startToEnd = selector.arrivalAirportCode.id
        cityParams.topToTop = selector.arrivalAirportCode.id
        cityParams.bottomToBottom = selector.arrivalAirportCode.id
        cityParams.topToBottom = -1

        // One dp-based size is used for both the width and height of the two airport icons.
        val size = DimensionUtils.dpToPx(21).toInt()
        selector.arrivalAirportIcon.layoutParams.width = size
        selector.arrivalAirportIcon.layoutParams.height = size
        selector.departureAirportIcon.layoutParams.width = size
        selector.departureAirportIcon.layoutParams.height = size
    }

    fun addCity(request: FlightSegment) {
        multiCityList.add(request)
        // The new segment always goes at the end, so the inserted index is size - 1.
        notifyItemInserted(multiCityList.size - 1)
        // Only the step from 2 to 3 items turns delete on, and the range (0, 2) rebinds the two
        // older rows to show their icons, while the new row binds with canDelete already true.
        if (multiCityList.size == minItemCount + 1) {
            canDelete = true
            notifyItemRangeChanged(0, minItemCount)
        }
    }

    fun removeCity(position: Int) {
        // Out-of-range positions, NO_POSITION (-1) included, are ignored and cause no
        // notification.
        if (position > -1 && position < multiCityList.size) {
            multiCityList.removeAt(position)
            notifyItemRemoved(position)
            // Dropping back to two items hides the delete icon on both remaining rows.
            if (multiCityList.size == minItemCount) {
                canDelete = false
                notifyItemRangeChanged(0, minItemCount)
            }
        }
    }

    fun updateCities(newMultiCityList: ArrayList<FlightSegment>, newPosition: Int, onComplete: (() -> Unit)? = null) {
        multiCityList = newMultiCityList
        // Both positions must be set, so for example pending 2 and new 0 slides the edited card to
        // the top, and onComplete runs only in this branch.
        if (pendingUpdatePosition > -1 && newPosition > -1) {
            notifyItemMoved(pendingUpdatePosition, newPosition)
            pendingUpdatePosition = -1
            onComplete?.invoke()
        } else {
            // Without a pending date click, every row is rebound and pendingUpdatePosition stays
            // as it was.
            notifyItemRangeChanged(0, multiCityList.size)
        }
    }

    /**
     * index is the zero-based position, unlike the one-based header number, and these strings are
     * fixed literals rather than localized resources.
     */
    private fun setContentDescriptions(view: View, index: Int) {
        val airportSelector = view.findViewById<AirportSelector>(ResourceIds.multiCityAirportSelector)
        airportSelector.departureAirportCode.contentDescription = "from $index"
        airportSelector.arrivalAirportCode.contentDescription = "text_tt_to_dest $index"
        view.findViewById<ConstraintLayout>(ResourceIds.dateSelectedContainer).contentDescription = "date $index"
        view.findViewById<ImageView>(ResourceIds.multiCityDelete).contentDescription = "delete $index"
    }
}
