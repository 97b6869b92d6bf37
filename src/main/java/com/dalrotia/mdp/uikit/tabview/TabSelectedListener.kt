package com.dalrotia.mdp.uikit.tabview

import app.search.model.TabViewObject
import com.google.android.material.tabs.TabLayout

/** Hands the chosen tab's data to the TabView's onTabSelected, and restyles the tabs. */
class TabSelectedListener(private val tabView: TabView, private val tabList: ArrayList<TabViewObject>) :
    TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        tabView.refreshTabs()
        tabList.getOrNull(tab.position)?.let { tabView.onTabSelected?.invoke(it) }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
