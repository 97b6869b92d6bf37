/*
 * Builds the airport picker's views in code, filters an airport list by the typed text, and
 * reports taps through an action listener. Each text change, setData and configure rebuild
 * objectsWithInjectedHeadersSaved through buildRows. RowAdapter renders that list directly, so it
 * must change only together with a notify call. Nearby airports go to a separate list whose
 * adapter is replaced on each setNearbyAirports. The companion functions expose the action
 * listener, rebuild the unfiltered rows and record a selection for code outside the class.
 */
package com.dalrotia.mdp.uikit.autocomplete

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.ResourceIds
import app.style.ViewStyler
import app.util.AndroidUtils
import com.dalrotia.mdp.uikit.autocomplete.adapter.AirportItemListener
import com.dalrotia.mdp.uikit.autocomplete.adapter.AutocompleteAdapter
import com.dalrotia.mdp.uikit.autocomplete.model.AirportItem
import com.dalrotia.mdp.uikit.autocomplete.model.AirportSelectionListener
import com.dalrotia.mdp.uikit.autocomplete.model.AutocompleteStyle
import com.travel.app.booking.data.airport.Airport
import java.util.Locale

/**
 * The picker inside AirportDialogFragment: a title with a back icon, a search box (clear icon,
 * current-location icon, progress), the nearby airports when asked for, and the list (airports,
 * languages or countries) under its header, filtered by what is typed. A tap selects the entry:
 * [selectedAirport] becomes "code#name" and the action listener is told.
 */
class AutoCompleteView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /** What the dialog does with a selection or a back tap. */
    interface ActionListener {
        /**
         * data is the selection text in code#name form, as selectAirport builds it.
         */
        fun onAirportSelected(data: String)
        fun onBackClicked()
    }

    /**
     * All child views are created here instead of inflated; the addView order in init sets their
     * top-to-bottom order.
     */
    private val titleView = TextView(context)
    private val backIcon = ImageView(context)
    val searchBoxEditText = EditText(context)
    private val clearIcon = ImageView(context)
    val currentLocationImageView = ImageView(context)
    private val progressBar = ProgressBar(context)
    private val nearbyHeader = TextView(context)
    private val nearbyList = RecyclerView(context)
    private val emptyTitle = TextView(context)
    private val emptyText = TextView(context)
    private val list = RecyclerView(context)

    /**
     * Null until setItemClickListener; getActionListener requires it to be set, while
     * selectAirport skips a missing listener.
     */
    private var actionListener: ActionListener? = null
    private var allAirportsHeader = ""
    private var favoritesHeader = ""
    private var recentHeader = ""
    private var key = ""
    /**
     * The full, unfiltered source list; buildRows filters it again on every change.
     */
    private var airports: List<Airport> = emptyList()

    /** The rows shown: header texts and airports, as last built. */
    @get:JvmName("getObjectsWithInjectedHeadersSaved\$androidLibs_release")
    val objectsWithInjectedHeadersSaved = ArrayList<Any>()

    /** The nearby airports last received; the location icon shows them again without a lookup. */
    val cachedNearbyAirportsList = ArrayList<AirportItem>()

    /**
     * Empty until a selection; only selectAirport writes it.
     */
    var selectedAirport: String = ""
        private set

    init {
        orientation = VERTICAL
        val header = LinearLayout(context)
        backIcon.setImageDrawable(AndroidUtils.getDrawable(context, DrawableIds.img_page_back))
        backIcon.setOnClickListener(BackClickListener(this))
        header.addView(backIcon)
        header.addView(titleView)
        addView(header)
        val searchRow = LinearLayout(context)
        // Weight 1 with zero width lets the search box take the row's free space beside the icons
        // and the progress bar.
        searchRow.addView(searchBoxEditText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        clearIcon.setImageDrawable(AndroidUtils.getDrawable(context, com.dalrotia.merci.np.R.drawable.img_close))
        // Stays hidden until the watcher sees text.
        clearIcon.visibility = View.GONE
        clearIcon.setOnClickListener(ClearSearchClickListener(this))
        searchRow.addView(clearIcon)
        currentLocationImageView.visibility = View.GONE
        searchRow.addView(currentLocationImageView)
        progressBar.visibility = View.GONE
        searchRow.addView(progressBar)
        addView(searchRow)
        nearbyHeader.visibility = View.GONE
        addView(nearbyHeader)
        nearbyList.layoutManager = LinearLayoutManager(context)
        nearbyList.visibility = View.GONE
        addView(nearbyList)
        emptyTitle.visibility = View.GONE
        emptyText.visibility = View.GONE
        addView(emptyTitle)
        addView(emptyText)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = RowAdapter()
        // The list fills the rest of the view below the headers and the empty-state texts.
        addView(list, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        searchBoxEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Each edit rebuilds the rows from the whole current text, not the changed part, and
            // hides the clear icon when the box is empty.
            override fun afterTextChanged(s: Editable?) {
                clearIcon.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                buildRows(s?.toString().orEmpty())
            }
        })
    }

    fun setAllAirportsHeader(text: String) { allAirportsHeader = text }
    fun setFavoritesHeader(text: String) { favoritesHeader = text }
    fun setRecentHeader(text: String) { recentHeader = text }
    fun setNearbyAirportsHeader(text: String) { nearbyHeader.text = text }

    fun setItemClickListener(listener: ActionListener) {
        actionListener = listener
    }

    /**
     * Stores the key and texts, styles the title, then rebuilds the rows with no filter.
     */
    fun configure(context: Context, key: String, title: String, hint: String?, emptyTitle: String, emptyText: String, recent: Boolean, favorite: Boolean) {
        this.key = key
        titleView.text = title
        searchBoxEditText.hint = hint
        this.emptyTitle.text = emptyTitle
        this.emptyText.text = emptyText
        ViewStyler.applyTextStyle(titleView, "headerText", context)
        buildRows("")
    }

    fun setData(airports: List<Airport>) {
        this.airports = airports
        // Rebuilt with the text already typed, so new data arrives filtered.
        buildRows(searchBoxEditText.text.toString())
    }

    fun showCurrentLocationButton() {
        currentLocationImageView.visibility = View.VISIBLE
    }

    fun resetLocationButton() {
        currentLocationImageView.isSelected = false
    }

    fun showProgress() {
        progressBar.visibility = View.VISIBLE
    }

    fun hideProgress() {
        progressBar.visibility = View.GONE
    }

    fun setNearbyAirports(items: List<AirportItem>) {
        // Identity check: if the cached list itself is passed back, clearing it first would empty
        // it before the copy, so the copy is skipped.
        if (items !== cachedNearbyAirportsList) {
            cachedNearbyAirportsList.clear()
            cachedNearbyAirportsList.addAll(items)
        }
        // The adapter gets its own copy, so later changes to the cache do not alter the shown
        // rows.
        nearbyList.adapter = AutocompleteAdapter(context, ArrayList(items), AutocompleteStyle(), NearbySelection())
    }

    /** Shows the nearby list; [located] marks the location icon as used for this list. */
    fun showNearbyAirports(located: Boolean) {
        // This selected state is what resetLocationButton clears.
        currentLocationImageView.isSelected = located
        nearbyHeader.visibility = View.VISIBLE
        nearbyList.visibility = View.VISIBLE
    }

    fun hideNearbyAirports() {
        nearbyHeader.visibility = View.GONE
        nearbyList.visibility = View.GONE
    }

    fun resetList() {
        // Clearing the text also fires the watcher, which rebuilds the rows for the empty text.
        searchBoxEditText.text.clear()
        buildRows("")
    }

    private fun buildRows(query: String) {
        objectsWithInjectedHeadersSaved.clear()
        // The query and the airport fields are lowercased with the default locale, and a match is
        // a substring of the code or the name. Example: "par" matches name "Paris" with code
        // "CDG", and an empty query keeps every airport.
        val text = query.lowercase(Locale.getDefault())
        val matches = airports.filter {
            text.isEmpty() || it.code.orEmpty().lowercase(Locale.getDefault()).contains(text) || it.name.orEmpty().lowercase(Locale.getDefault()).contains(text)
        }
        if (matches.isNotEmpty()) {
            // The header is added only above a non-empty match list, and only when its text was
            // set.
            if (allAirportsHeader.isNotEmpty()) objectsWithInjectedHeadersSaved.add(allAirportsHeader)
            objectsWithInjectedHeadersSaved.addAll(matches)
        }
        // The empty message shows only when airports exist but none match; with no airports
        // loaded, neither rows nor the message show.
        val empty = airports.isNotEmpty() && matches.isEmpty()
        emptyTitle.visibility = if (empty) View.VISIBLE else View.GONE
        emptyText.visibility = if (empty) View.VISIBLE else View.GONE
        // The whole row list is replaced, so the full data set is redrawn.
        list.adapter?.notifyDataSetChanged()
    }

    private inner class NearbySelection : AirportSelectionListener {
        override fun onAirportSelected(airport: AirportItem) {
            // A nearby tap goes to a NearbyAirportListener built for this view.
            NearbyAirportListener(this@AutoCompleteView).onNearbyAirport(airport)
        }
    }

    private class RowHolder(view: View) : RecyclerView.ViewHolder(view)

    /** Header texts and airport rows (item_layout: code, name, divider). */
    private inner class RowAdapter : RecyclerView.Adapter<RowHolder>() {
        private val itemListener: AirportItemListener = NearbyAirportListener(this@AutoCompleteView)

        /**
         * Type 1 is an airport row and 0 a header text; onCreateViewHolder picks the layout by it.
         */
        override fun getItemViewType(position: Int) = if (objectsWithInjectedHeadersSaved[position] is Airport) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
                RowHolder(if (viewType == 1) LayoutInflater.from(parent.context).inflate(LayoutIds.item_layout, parent, false) else TextView(parent.context))

        override fun getItemCount() = objectsWithInjectedHeadersSaved.size

        override fun onBindViewHolder(holder: RowHolder, position: Int) {
            val row = objectsWithInjectedHeadersSaved[position]
            if (row is Airport) {
                holder.itemView.findViewById<TextView>(ResourceIds.code).text = row.code
                holder.itemView.findViewById<TextView>(ResourceIds.name).text = row.name
                // adapterPosition is read at click time, so it reflects the row's position after
                // later list changes.
                holder.itemView.setOnClickListener { itemListener.onItemClicked(row, holder.adapterPosition) }
            } else {
                (holder.itemView as TextView).text = row.toString()
                // Header rows take no tap.
                holder.itemView.setOnClickListener(null)
            }
        }
    }

    companion object {
        /** By name, then code. */
        @JvmStatic
        fun sortAirports(airports: List<Airport>): ArrayList<Airport> =
                ArrayList(airports.sortedWith(compareBy<Airport>({ it.name.orEmpty().lowercase(Locale.getDefault()) }, { it.code.orEmpty() })))

        /**
         * Throws if no listener was set through setItemClickListener.
         */
        @JvmStatic
        fun getActionListener(view: AutoCompleteView): ActionListener = view.actionListener!!

        /**
         * Shows all rows again without touching the search box text.
         */
        @JvmStatic
        fun onSearchCleared(view: AutoCompleteView) {
            view.buildRows("")
        }

        /** The entry becomes the selection ("code#name") and the action listener is told. */
        @JvmStatic
        fun selectAirport(view: AutoCompleteView, airport: Airport) {
            // Example: code LHR and name Heathrow give "LHR#Heathrow".
            view.selectedAirport = airport.code + "#" + airport.name
            view.actionListener?.onAirportSelected(view.selectedAirport)
        }
    }
}
