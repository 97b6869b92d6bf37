package com.dalrotia.mdp.uikit.tabselector

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.res.LayoutIds
import app.res.ResourceIds
import app.util.dpToPx
import app.ui.drawable.BorderBackgroundDrawable
import app.style.applyTextStyle

/**
 * Adapter for the tab items of TabSelector.
 */
class TabListAdapter(
    private val context: Context,
    val items: ArrayList<TabItem>,
    selectedItemPosition: Int,
    val listener: ((TabItem, Int) -> Unit)?
) : RecyclerView.Adapter<TabListAdapter.TabViewHolder>() {

    init {
        // Other items are not reset here, so a TabItem already flagged selected stays selected
        // alongside the default one.
        if (items.size > selectedItemPosition) {
            items[selectedItemPosition].selected = true
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): TabViewHolder {
        val view = LayoutInflater.from(context).inflate(LayoutIds.layout_tab_item, parent, false) as ViewGroup
        return TabViewHolder(view)
    }

    /**
     * Clears the 'selected' flag on all items and redraws the list.
     */
    fun clearSelection() {
        items.forEach { it.selected = false }
        // Every flag may have changed, so all rows are rebound rather than single positions.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount() = items.size

    /**
     * View holder for an item in the tab list including selection logic.
     *
     * Inflates the default itemView layout and then sets various item properties.
     * Manages logic required for showing selected tab.
     *
     * @param tabItemLayout ViewGroup - Layout of tab item
     */
    inner class TabViewHolder(tabItemLayout: ViewGroup) : RecyclerView.ViewHolder(tabItemLayout) {

        private val titleView: TextView = tabItemLayout.findViewById(ResourceIds.tab_item)
        private val subtitleView: TextView = tabItemLayout.findViewById(ResourceIds.tab_sub_item)

        /** Marks the item in a given position as selected (used by TabClickListener). */
        fun markSelectedFrom(holder: TabViewHolder, position: Int) {
            // Lets code outside the holder reach the private markSelected; only flags change here
            // and no redraw is requested.
            holder.markSelected(position)
        }

        /**
         * Applies dynamic margin logic depending on position of item
         */
        private fun applyMargins(itemView: ConstraintLayout, currentItemPosition: Int) {
            val layoutParams: ViewGroup.MarginLayoutParams = itemView.layoutParams as RecyclerView.LayoutParams
            // Branches are checked in order, so with a single item position 0 takes the first
            // branch. Margins are raw pixel values, not converted with toDp like the padding.
            when (currentItemPosition) {
            // Margin for first item
            0 -> {
                layoutParams.marginStart = 0
                layoutParams.marginEnd = 5
            }
            // Margin for last item
            items.size - 1 -> {
                layoutParams.marginStart = 5
                layoutParams.marginEnd = 0
            }
            // Margin for items that are not first or last
            else -> {
                layoutParams.setMargins(5, 0, 5, 0)
                layoutParams.marginStart = 5
                layoutParams.marginEnd = 5
            }
        }
        // Assigning the params back makes the view request a new layout with the changed margins.
        itemView.layoutParams = layoutParams
    }

        /**
         * Controls selection of items in list
         *
         * @param position Int - Position of item in list
         */
        private fun markSelected(position: Int) {
            for ((index, item) in items.withIndex()) {
                // Leaves exactly one item selected; a position outside the list leaves none
                // selected.
                item.selected = index == position
            }
        }

        /**
         * Binds provided item data to views in item layout
         *
         * @param position Int - Position of item in provided list
         */
        fun bind(position: Int) {
            val item = itemView as ConstraintLayout
            // Position indexes items directly, which holds because getItemCount returns
            // items.size.
            val tabItem = items[position]

            titleView.text = tabItem.title
            titleView.contentDescription = tabItem.title

            applyMargins(item, position)
            applyStyle(item, tabItem)
            setClickListener(item, position)
        }

        /**
         * Applies current selection style to provided views
         *
         * @See TabItem.selected field
         */
        private fun applyStyle(item: ConstraintLayout, tabItem: TabItem) {
            // 10 dp converted to pixels for the current screen density on every bind.
            val pad = 10.dpToPx()

            if (tabItem.selected) {
                item.background = BorderBackgroundDrawable("selectorActiveBg", 5)
                titleView.applyTextStyle("selectorActiveText", item.context)
                bindSubText(item, tabItem.subtitle, "selectorActiveSubText")
                titleView.setPaddingRelative(pad, pad, pad, 0)
            } else {
                item.background = BorderBackgroundDrawable("selectorNormalBorder", 4, "selectorNormalBg")
                titleView.applyTextStyle("selectorNormalText", item.context)
                bindSubText(item, tabItem.subtitle, "selectorNormalSubText")
                titleView.setPaddingRelative(pad, pad, pad, 0)
            }
        }

        private fun bindSubText(item: ConstraintLayout, subtitle: String, textStyleKey: String) {
            // A blank or whitespace-only subtitle clears and hides subtitleView.
            if (subtitle.isNotBlank()) {
                subtitleView.text = subtitle
                subtitleView.visibility = View.VISIBLE
                subtitleView.applyTextStyle(textStyleKey, item.context)
            } else {
                subtitleView.text = ""
                subtitleView.visibility = View.GONE
            }
        }

        /**
         * Sets higher order click listener to item view
         */
        private fun setClickListener(itemView: ConstraintLayout, position: Int) {
            // The listener captures the position from this bind; a later bind replaces it.
            itemView.setOnClickListener(TabClickListener(this, position))
        }
    }
}
