/*
 * Shows a filterable list of airports in a RecyclerView and passes taps to an optional selection
 * listener. The adapter keeps the full list it was given and a working copy that filter rebuilds
 * from it. getItemCount, binding and clicks all read the working copy. Each bind sets the code and
 * name, then reapplies the typeface, the optional text size, the background color, the named text
 * styles and the divider height from the style model.
 */
package com.dalrotia.mdp.uikit.autocomplete.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.LayoutIds
import app.res.ResourceIds
import app.style.ViewStyler
import app.util.DimensionUtils
import app.ui.drawable.BorderBackgroundDrawable
import com.dalrotia.mdp.uikit.autocomplete.model.AirportItem
import com.dalrotia.mdp.uikit.autocomplete.model.AirportSelectionListener
import com.dalrotia.mdp.uikit.autocomplete.model.AutocompleteStyle
import java.util.Locale

class AutocompleteAdapter(
    private val context: Context,
    private val nearestAirportsList: List<AirportItem>,
    private val customModel: AutocompleteStyle,
    private val listener: AirportSelectionListener?
) :
    RecyclerView.Adapter<AutocompleteAdapter.ViewHolder>() {
    /**
     * The adapter displays this working copy. It starts with every airport, so the full list shows
     * before any query, and after that only filter changes it.
     */
    private val filteredList = arrayListOf<AirportItem>().also {
        it.addAll(nearestAirportsList)
    }

    private fun setupTypeFaces(holder: ViewHolder) {
        holder.code.setTypeface(customModel.typeface, Typeface.BOLD)
        holder.name.setTypeface(customModel.typeface)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Holders are reused, so every bind rewrites both the text and the styling instead of
        // relying on what view creation set.
        bindData(holder, filteredList[position])
        setupTypeFaces(holder)
        setupTextSizes(holder)
        setupStyle(holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context).inflate(LayoutIds.item_layout, parent, false)
        )

    private fun setupTextSizes(holder: AutocompleteAdapter.ViewHolder) {
        // A size of 0 leaves both labels at their layout size; any other value is applied in sp,
        // so 14 gives 14sp on both the code and the name.
        if (customModel.textSize != 0) {
            holder.code.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                customModel.textSize.toFloat()
            )
            holder.name.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                customModel.textSize.toFloat()
            )
        }
    }

    private fun setupStyle(holder: AutocompleteAdapter.ViewHolder) {
        holder.itemView.setBackgroundColor(customModel.backgroundColor)
        ViewStyler.applyStyle(
            holder.code,
            "list2CityCodeText",
            context
        )
        ViewStyler.applyStyle(
            holder.name,
            "list2Heading1",
            context
        )
        var layoutParams = holder.divider.layoutParams
        layoutParams.height = DimensionUtils.dpToPx(2).toInt()
        // The layout params are changed in place, so requestLayout is what makes the divider get
        // measured again at its new height.
        holder.divider.requestLayout()
    }

    @SuppressLint("SetTextI18n")
    private fun bindData(holder: ViewHolder, airport: AirportItem) {
        holder.code.text = airport.code
        holder.name.text = airport.name
    }

    override fun getItemCount(): Int {
        return filteredList.size
    }

    // Keeps the airports whose code or name contains the query, ignoring case
    fun filter(query: String) {
        // The list is rebuilt from the full list on every call, so a shorter query brings back
        // items that a longer one removed.
        filteredList.clear()
        if (query.isEmpty()) {
            filteredList.addAll(nearestAirportsList)
        } else {
            // Both sides are lowercased with the default locale before the substring test. For the
            // query "LA", an airport with code "LAX" is kept, and matches stay in their original
            // order.
            val searchText = query.lowercase(Locale.getDefault())
            for (airport in nearestAirportsList) {
                if (airport.code!!.lowercase(Locale.getDefault()).contains(searchText)
                    || airport.name!!.lowercase(Locale.getDefault()).contains(searchText)
                ) {
                    filteredList.add(airport)
                }
            }
        }
        this.notifyDataSetChanged()
    }

    fun getListener(): AirportSelectionListener? {
        return listener
    }

    /**
     * This is an inner class so that onClick reads the adapter's current filteredList and
     * listener.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view),
        View.OnClickListener {
        lateinit var code: TextView
        lateinit var name: TextView
        lateinit var divider: View

        init {
            bindItemView(view)
            itemView.setOnClickListener(this)
        }

        private fun bindItemView(view: View) {
            code = view.findViewById<View>(ResourceIds.code) as TextView
            name = view.findViewById<View>(ResourceIds.name) as TextView
            divider = itemView.findViewById<View>(ResourceIds.divider)
            val backgroundDrawable = BorderBackgroundDrawable(
                "list2CityCodeBorder",
                4,
                "list2CityCodeBg"
            )
            backgroundDrawable.setBorderWidth(DimensionUtils.dpToPx(1))
            code.setBackground(backgroundDrawable)
        }

        override fun onClick(v: View) {
            val position = adapterPosition
            // The position is NO_POSITION while the holder has no current position, and the size
            // check keeps the lookup inside the current filtered list.
            if (position == RecyclerView.NO_POSITION || position >= filteredList.size) return
            listener?.onAirportSelected(filteredList.get(position))
        }
    }
}
