/*
 * Adapts a list of PaginationItem steps to a horizontal stepper, showing each step's 1-based
 * number or a done label, with connector widths sized so that all circles and gaps span the
 * screen. The adapter owns the list and changes item flags in place. The init block, selectItem
 * and markCompletedUpTo set selection or completion and then force a full rebind, and each bind
 * reads those flags to pick its styles. Binding also rewrites every item's connected flag before
 * the connector is styled, so connector visibility comes from that pass.
 */
package com.dalrotia.mdp.uikit.pagination

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.res.LayoutIds
import app.res.ResourceIds
import app.style.ViewStyler as TextStyler
import app.style.color.ColorResolver
import app.ui.drawable.BorderBackgroundDrawable
import kotlin.math.roundToInt

class PaginationListAdapter(
    private val context: Context,
    private val list: ArrayList<PaginationItem>,
    initialSelection: Int,
    private val onItemClick: ((PaginationItem, Int) -> Unit)?,
) :
    RecyclerView.Adapter<PaginationListAdapter.PaginationItemHolder>() {
    /**
     * Runs once at construction. The initial selection is applied only when initialSelection is
     * below the list size, so an index at or past the end leaves nothing selected.
     */
    init {
        // Select the initially selected item if it exists
        if (list.count() > initialSelection) {
            list[initialSelection].setSelected(true)
        }
    }

    /**
     * Select an item at specific index and refresh UI
     */
    fun selectItem(index: Int) {
        // Every item is visited, so an index outside the list deselects all of them.
        list.forEachIndexed { i, item ->
            item.setSelected(i == index)
        }
        // Flags change without per-item notifications, so a full rebind is needed for bound
        // holders to show them.
        notifyDataSetChanged()
    }

    /**
     * Mark items up to the given index as completed and refresh UI
     */
    fun markCompletedUpTo(index: Int) {
        // The bound is inclusive: index 2 marks items 0, 1 and 2 completed and clears the rest,
        // and a negative index clears all.
        list.forEachIndexed{ ix, item ->
            item.setCompleted(ix <= index)
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: PaginationItemHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaginationItemHolder {
        val paginationItemLayout: ViewGroup = LayoutInflater.from(context).inflate(
            LayoutIds.layout_pagination_item, parent,
            false
        ) as ViewGroup
        return PaginationItemHolder(paginationItemLayout)
    }

    inner class PaginationItemHolder(paginationItemLayout: ViewGroup) :
        RecyclerView.ViewHolder(paginationItemLayout) {
        private val itemText: TextView = paginationItemLayout.findViewById(ResourceIds.pagination_item)
        private val doneText: TextView = paginationItemLayout.findViewById(ResourceIds.pagination_done)
        private val connector: View = paginationItemLayout.findViewById(ResourceIds.connector)

        fun bind(position: Int) {
            // The cast assumes the root of the pagination item layout is a ConstraintLayout.
            val paginationItemLayout = itemView as ConstraintLayout
            val paginationItem: PaginationItem = list[position]
            // Labels are 1-based: position 0 shows "1".
            itemText.text = (position + 1).toString()
            adjustConnectorWidth(paginationItemLayout, list.count())
            updateDoneStyle(paginationItemLayout, paginationItem)
            updateItemStyle(paginationItemLayout, paginationItem)
            // Marks every item except the one at index 0 as connected. It must run before
            // updateConnector, which reads that flag, so the first step's connector is hidden.
            updateSelection(0)
            updateConnector(paginationItemLayout, paginationItem)

        }

        private fun adjustConnectorWidth(paginationItemLayout: ConstraintLayout, itemCount: Int) {
            // With a single item there is nothing to connect
            if (itemCount < 2) {
                return
            }
            val screenWidthPx = paginationItemLayout.context.resources.displayMetrics.widthPixels
            val scaleFactor = paginationItemLayout.context.resources.displayMetrics.density
            val screenWidthDp = (screenWidthPx/scaleFactor).roundToInt()
            val circleWidth = 50 // circle width in dp
            val margins = 40 // total horizontal margins in dp
            // The width left after the margins and all circles is shared among the gaps between
            // items. Example: 1080 px at density 2.625 gives 411 dp, and with 5 items (411 - 40 -
            // 250) / 4 = 30 dp after integer division.
            val connectorWidth = (screenWidthDp - margins - (circleWidth * itemCount)) / (itemCount - 1)

            // The dp value is converted back to pixels and truncated: 30 × 2.625 gives 78 px.
            connector.layoutParams.width = (connectorWidth * scaleFactor).toInt()
        }

        private fun updateConnector(
            paginationItemLayout: ConstraintLayout,
            paginationItem: PaginationItem
        ) {
            if (paginationItem.isConnected()) {
                connector.visibility = View.VISIBLE
                // The color comes from a named theme key rather than a color resource.
                val color = ColorResolver.resolve("stepperConnectedLine")
                connector.setBackgroundColor(color)
            } else {
                // GONE rather than INVISIBLE, so a hidden connector takes no space in the row.
                connector.visibility = View.GONE
            }

        }

        private fun updateSelection(position: Int) {
            list.forEachIndexed { index, item ->
                item.setConnected(index != position)
            }
        }


        private fun updateDoneStyle(
            paginationItemLayout: ConstraintLayout,
            paginationPage: PaginationItem
        ) {
            // A done step swaps the number for the done label. Both visibilities are set in each
            // branch because a recycled holder keeps the previous item's state.
            if (paginationPage.isDone()) {
                doneText.background = BorderBackgroundDrawable(
                    borderColor = "stepperActiveBg",
                    borderWidth = 5
                )
                TextStyler.applyTextStyle(
                    doneText,
                    "stepperActiveText",
                    paginationItemLayout.context
                )
                itemText.visibility = View.GONE
                doneText.visibility = View.VISIBLE
            } else {
                itemText.visibility = View.VISIBLE
                doneText.visibility = View.GONE
            }
        }

        private fun updateItemStyle(
            paginationItemLayout: ConstraintLayout,
            paginationItem: PaginationItem
        ) {
            // Runs after updateDoneStyle and restyles only itemText, so the done label keeps its
            // styling even though the hidden number is restyled too.
            if (paginationItem.isActive()) {
                itemText.background = BorderBackgroundDrawable(
                    "stepperActiveBg",
                    5
                )
                TextStyler.applyTextStyle(
                    itemText,
                    "stepperActiveText",
                    paginationItemLayout.context
                )
            } else {
                itemText.background = BorderBackgroundDrawable(
                    "stepperInActiveBorder",
                    4,
                    backgroundColor = "stepperInActiveBg"
                )
                TextStyler.applyTextStyle(
                    itemText,
                    "stepperInActiveText",
                    paginationItemLayout.context
                )
            }
        }

    }
}
