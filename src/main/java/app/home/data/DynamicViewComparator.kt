package app.home.data

import app.shared.core.feature.model.view.DynamicView

/** Orders the dynamic home sections by their position. */
class DynamicViewComparator : Comparator<DynamicView> {
    override fun compare(a: DynamicView, b: DynamicView): Int = a.position.compareTo(b.position)
}
