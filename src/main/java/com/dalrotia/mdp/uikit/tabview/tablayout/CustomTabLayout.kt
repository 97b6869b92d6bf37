package com.dalrotia.mdp.uikit.tabview.tablayout

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import app.style.ViewStyler
import com.dalrotia.merci.np.R
import com.google.android.material.tabs.TabLayout

/** The tab strip of TabView; each tab carries a custom view with a title. */
class CustomTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TabLayout(context, attrs) {

    fun clearTabs() {
        clearOnTabSelectedListeners()
        removeAllTabs()
    }

    /** Styles each tab's title as active or normal, by which tab is selected. */
    fun refreshTabs() {
        for (i in 0 until tabCount) {
            val tab = getTabAt(i) ?: continue
            val title = tab.customView?.findViewById<TextView>(R.id.tabTitle) ?: continue
            ViewStyler.applyTextStyle(title, if (tab.isSelected) "tabActiveText" else "tabNormalText", context)
        }
    }
}
