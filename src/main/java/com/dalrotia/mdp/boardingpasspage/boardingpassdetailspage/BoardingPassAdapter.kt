/*
 * Shows each prebuilt boarding-pass view at its position. The view is added to the pager when
 * instantiated and removed when destroyed, and because the item is the view itself, pages are
 * matched by identity.
 */
package com.dalrotia.mdp.boardingpasspage.boardingpassdetailspage

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.boardingpass.ui.BoardingPassView

/** The details pager: one boarding-pass card per passenger. */
class BoardingPassAdapter(private val views: List<BoardingPassView>) : PagerAdapter() {
    override fun getCount() = views.size

    override fun isViewFromObject(view: View, item: Any) = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        views[position].also { container.addView(it) }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) = container.removeView(item as View)
}
