package com.dalrotia.mdp.uikit.tabview

import com.dalrotia.mdp.uikit.tabview.tablayout.CustomTabLayout
import com.google.android.material.tabs.TabLayout

/** A view that holds a tab strip. */
interface TabLayoutHost {
    var tabLayout: CustomTabLayout
}

/** Marks a tab of the strip as selectable or not (kept on the tab's tag). */
var TabLayout.Tab.isSelectable: Boolean
    get() = tag as? Boolean ?: true
    set(value) {
        tag = value
    }
