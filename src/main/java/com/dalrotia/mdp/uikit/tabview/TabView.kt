package com.dalrotia.mdp.uikit.tabview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.res.LayoutIds
import app.res.ResourceIds
import app.search.model.TabViewObject
import app.util.dpToPx
import app.theme.ColorConfig
import app.style.applyBackgroundStyle
import app.style.applyTextStyle
import com.dalrotia.mdp.uikit.tabview.tablayout.CustomTabLayout

class TabView : LinearLayout, TabLayoutHost {
    /**
     * Assigned in onFinishInflate, which runs only when this view is inflated from XML; calling
     * clearTabs, setup or refreshTabs before that throws UninitializedPropertyAccessException.
     */
    override lateinit var tabLayout : CustomTabLayout
    var onTabSelected : ((TabViewObject) -> Unit)? = null
    var tabList = ArrayList<TabViewObject>()

    /***********************************************************************************
     * Constructor
     ***********************************************************************************/
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        LayoutInflater.from(context).inflate(LayoutIds.tab_view, this, true) as LinearLayout
    }

    /***********************************************************************************
     * Helpers
     ***********************************************************************************/
    fun clearTabs() {
        tabLayout.clearTabs()
    }

    /**
     * Return custom tab using provided @layout
     *
     * @See R.layout.custom_tab
     *
     * @param layout CustomTabLayout - Provided layout to be used to create custom tab from
     * @param tabObject TabViewObject - Provided tab data to bind to custom tab view
     */
    private fun createTabView(layout : CustomTabLayout, tabObject: TabViewObject) : View {
        // Not attached to the layout here, because the returned view is set as the tab's
        // customView instead.
        val tabView = LayoutInflater.from(context).inflate(LayoutIds.custom_tab, layout, false)
        val titleText = tabView.findViewById<TextView>(ResourceIds.tabTitle)
        titleText.applyTextStyle("tabNormalText", context)

        val additionalInfo = tabView.findViewById<TextView>(ResourceIds.tabAdditionalText)
        additionalInfo.applyTextStyle("tabNormalText", context)

        titleText.text = tabObject.title
        titleText.contentDescription = tabObject.title
        // An empty string leaves the additional text's visibility as set in the layout.
        if (tabObject.additionalInfo.isNotEmpty()) {
            additionalInfo.visibility = View.VISIBLE
            additionalInfo.text = tabObject.additionalInfo
        }

        return tabView
    }

    /***********************************************************************************
     * Callbacks
     ***********************************************************************************/
    /**
     * Initial setup of layout when view heirachy has been loaded
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        tabLayout = findViewById<CustomTabLayout>(ResourceIds.tabViewLayout)
        // 2 dp converted to pixels for the indicator height.
        tabLayout.setSelectedTabIndicatorHeight(2.dpToPx())
    }


    /**
     * Provided public method to supply data to tab view instance
     *
     * @param tabList ArrayList<TabViewObj> - List of tab items to be shown in tabview
     */
    fun setup(tabList : ArrayList<TabViewObject>) {
        this.tabList = tabList
        // An empty list returns before clearTabs, so tabs from an earlier setup stay shown
        // while tabList is already replaced.
        if (this.tabList.isEmpty()) {
            return
        }

        tabLayout.clearTabs()
        tabList.forEach { tabObject ->
            val tab = findViewById<CustomTabLayout>(ResourceIds.tabViewLayout).newTab()
            tab?.apply {
                customView = createTabView(findViewById(ResourceIds.tabViewLayout), tabObject)
                isSelectable = true
                if (tabObject.isDisabled) {
                    isSelectable = false
                }

                tabLayout.addTab(this)
            }
        }

        tabLayout.addOnTabSelectedListener(TabSelectedListener(this, tabList))

        tabLayout.applyBackgroundStyle("tabBg")
        val indicator = ColorConfig.ThemeRegistry.getColors("tabActiveBorder")
        // The indicator color is changed only when the theme has an entry, and only the first
        // entry is used; Color.parseColor throws IllegalArgumentException on an unparseable
        // string.
        if (indicator.isNotEmpty()) {
            tabLayout.setSelectedTabIndicatorColor(Color.parseColor(indicator[0]))
        }
    }

    /**
     * Refreshes the tabs of the tab layout
     */
    fun refreshTabs() {
        tabLayout.refreshTabs()
    }

    /** Selects the tab at [position], moving the indicator there ([offset] of the way to the next). */
    fun scrollToTab(position: Int, offset: Float) {
        tabLayout.setScrollPosition(position, offset, true)
        tabLayout.getTabAt(position)?.select()
    }
}
