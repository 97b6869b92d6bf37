package com.dalrotia.mdp.searchpage.multicity

import androidx.recyclerview.widget.DefaultItemAnimator
import app.search.model.FlightSegment

/** Tells which change turned the shown multi-city rows into the new list. */
object MultiCityUtil {
    /** One row more than shown: a flight was added. */
    fun checkAddCityCase(shown: List<FlightSegment>, updated: List<FlightSegment>): Boolean =
        updated.size == shown.size + 1

    /** One row fewer than shown: a flight was deleted. */
    fun checkDeleteCityCase(shown: List<FlightSegment>, updated: List<FlightSegment>): Boolean =
        updated.size == shown.size - 1
}

/** The card corners to round, as the "cardCornerType" setting lists them ("TL,TR,BL,BR"). */
internal fun cornerTypeOf(setting: String): String = setting

/** After a row has moved to its date-sorted place, the list is refreshed once its animations are done. */
internal class MultiCityRequestCallback(
    private val view: MultiCityView,
    private val multiCityList: ArrayList<FlightSegment>,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        view.notifyRecyclerSafely(view.multiCityRecyclerView)
    }
}

/** Animates the multi-city rows as they are added, moved and removed. */
internal class MultiCityItemAnimator : DefaultItemAnimator()
