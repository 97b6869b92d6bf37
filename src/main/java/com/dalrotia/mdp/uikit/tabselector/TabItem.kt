package com.dalrotia.mdp.uikit.tabselector

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** One choice of a TabSelector: its title, an optional subtitle, and whether it is selected. */
class TabItem(var title: String, var subtitle: String = "", var selected: Boolean = false)

/** Hands the selected item and its position to the caller's callback. */
class TabItemSelectCallback(private val onTabSelected: ((TabItem, Int) -> Unit)?) : (TabItem, Int) -> Unit {
    override fun invoke(item: TabItem, position: Int) {
        onTabSelected?.invoke(item, position)
    }
}

/** Hands the selected item's title and its position to the caller's callback. */
class StringItemSelectCallback(private val onSelected: ((String, Int) -> Unit)?) : (TabItem, Int) -> Unit {
    override fun invoke(item: TabItem, position: Int) {
        onSelected?.invoke(item.title, position)
    }
}

/** Selects the tapped item alone, redraws the list and reports the choice. */
class TabClickListener(private val holder: TabListAdapter.TabViewHolder, private val position: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        val adapter = (holder.itemView.parent as? RecyclerView)?.adapter as? TabListAdapter ?: return
        holder.markSelectedFrom(holder, position)
        adapter.notifyDataSetChanged()
        adapter.listener?.invoke(adapter.items[position], position)
    }
}
