/*
 * Links a TabView to a ViewPager of fragments: setup builds the page adapter, gives each tab its
 * page index as its type, and syncs the two both ways, so tab taps move the pager and swipes
 * select the matching tab.
 */
package com.dalrotia.mdp.uikit.tabviewpager

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.search.model.TabViewObject
import com.dalrotia.mdp.uikit.tabview.TabView
import com.dalrotia.merci.np.R

/** Pages of fragments under a TabView: one tab per page, tapping a tab or swiping moves both. */
class TabViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    val tabView: TabView
    val viewPager: ViewPager

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_tab_view_pager, this, true)
        tabView = findViewById(R.id.tab_view_pager_tabs)
        viewPager = findViewById(R.id.tab_view_pager_pages)
    }

    fun setup(fragmentManager: FragmentManager, listOfFragments: List<Fragment>, listOfTitles: List<String>) {
        // Only the page on screen is resumed; the other pages stay at a lower lifecycle state.
        viewPager.adapter = object : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = listOfFragments.size
            override fun getItem(position: Int) = listOfFragments[position]
            override fun getPageTitle(position: Int): CharSequence? = listOfTitles.getOrNull(position)
        }
        // With one page there are no tabs to show.
        tabView.visibility = if (listOfFragments.size > 1) VISIBLE else GONE
        // Each tab's type is its page index as text, so the titles Flights and Hotels become types
        // 0 and 1.
        tabView.setup(ArrayList(listOfTitles.mapIndexed { i, title -> TabViewObject(i.toString(), title) }))
        // Tapping the Hotels tab parses 1 and shows page 1.
        tabView.onTabSelected = { viewPager.currentItem = it.type.toInt() }
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // A swipe selects the matching tab; getTabAt gives null past the last tab, and
                // then no tab is selected.
                tabView.tabLayout.getTabAt(position)?.select()
            }
        })
    }

    /**
     * This does the same as setup, under a second name.
     */
    fun setupTabs(fragmentManager: FragmentManager, listOfFragments: List<Fragment>, listOfTitles: List<String>) =
        setup(fragmentManager, listOfFragments, listOfTitles)
}
