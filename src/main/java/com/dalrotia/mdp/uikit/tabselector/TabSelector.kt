/*
 * Hosts a horizontal RecyclerView of tabs driven by TabListAdapter. Each setup method sets a
 * horizontal LinearLayoutManager, reports the default tab once to the callback when the index is
 * below the list size, then installs a new adapter that marks that tab selected and routes later
 * taps through a callback wrapper. clearSelection casts the current adapter, so a setup method
 * must run first.
 */
package com.dalrotia.mdp.uikit.tabselector

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res.LayoutIds
import app.res.ResourceIds

class TabSelector : ConstraintLayout {
    var tabListView : RecyclerView

    /***********************************************************************************
     * Constructor
     ***********************************************************************************/
    constructor(context: Context, attrSet : AttributeSet? = null) : super(context, attrSet) {
        // Inflating with attachToRoot true adds the layout's views under this view, so
        // findViewById below can find the list.
        LayoutInflater.from(context).inflate(LayoutIds.layout_tab_selector, this, true) as ConstraintLayout
        tabListView = findViewById(ResourceIds.tab_list_view)
    }

    fun setupTabs(tabsItems : ArrayList<TabItem>,
                  defaultTabIndex: Int,
                  onTabSelected: ((TabItem, position: Int) -> Unit)?) {
        tabListView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Notify the default selection
        if (tabsItems.isNotEmpty() && tabsItems.size > defaultTabIndex) {
            onTabSelected?.invoke(tabsItems[defaultTabIndex], defaultTabIndex)
        }
        // ArrayList(tabsItems) copies only the list, so the TabItem objects stay shared and the
        // selected flags the adapter sets appear on the caller's items.
        tabListView.adapter = TabListAdapter(
            context = context,
            items = ArrayList(tabsItems),
            selectedItemPosition = defaultTabIndex,
            listener = TabItemSelectCallback(onTabSelected)
        )
    }

    /** String-based variant: Callbacks receive the selected String and its index. */
    fun setupStringTabs(
        items: ArrayList<String>,
        defaultIndex: Int,
        onSelected: ((String, Int) -> Unit)?
    ) {
        tabListView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        // With 3 items and defaultIndex 3, no callback fires and the adapter marks no tab
        // selected.
        if (items.isNotEmpty() && items.size > defaultIndex) {
            onSelected?.invoke(items[defaultIndex], defaultIndex)
        }

        tabListView.adapter = TabListAdapter(
            context = context,
            items = ArrayList(items.map { TabItem(it) }),
            selectedItemPosition = defaultIndex,
            listener = StringItemSelectCallback(onSelected)
        )
    }

    /** Clears the selection of all tabs. */
    fun clearSelection() {
        (tabListView.adapter as TabListAdapter).clearSelection()
    }
}
