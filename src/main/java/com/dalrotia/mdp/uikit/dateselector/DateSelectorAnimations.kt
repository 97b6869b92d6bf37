/*
 * Two runnables animate the selector's departure and arrival month/year texts and its comma
 * together; each sets isAnimating at once and leaves the isExpanded and isAnimating updates and
 * the onComplete call to the end of the last animation.
 */
package com.dalrotia.mdp.uikit.dateselector

import android.view.View

/** Expands the summary: the month/year texts fade in and slide back beside the days. */
class AnimateInAction(
    private val selector: DateSelector,
    private val duration: Long,
    private val onComplete: () -> Unit
) : Runnable {
    override fun run() {
        selector.isAnimating = true
        val views = listOf<View>(selector.depMonthYearView, selector.arrMonthYearView, selector.commaView)
        views.forEachIndexed { index, view ->
            val animator = view.animate().alpha(1f).translationX(0f).setDuration(duration)
            // All three animations share one duration, so only the comma's, started last, carries
            // the end action that updates the state and calls onComplete.
            if (index == views.size - 1) animator.withEndAction {
                selector.isExpanded = true
                selector.isAnimating = false
                onComplete()
            }
            animator.start()
        }
    }
}

/** Collapses the summary: the month/year texts fade out, sliding under the days. */
class AnimateOutAction(
    private val selector: DateSelector,
    private val duration: Long,
    private val onComplete: () -> Unit
) : Runnable {
    override fun run() {
        selector.isAnimating = true
        val rtl = selector.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
        // The slide distance covers the departure text plus the comma, e.g. 120 + 10 = 130 px;
        // views not yet measured give 0 and only fade.
        val shift = (selector.depMonthYearView.measuredWidth + selector.commaView.measuredWidth).toFloat()
        val views = listOf<View>(selector.depMonthYearView, selector.arrMonthYearView, selector.commaView)
        views.forEachIndexed { index, view ->
            val animator = view.animate().alpha(0f).translationX(if (rtl) shift else -shift).setDuration(duration)
            if (index == views.size - 1) animator.withEndAction {
                selector.isExpanded = false
                selector.isAnimating = false
                onComplete()
            }
            animator.start()
        }
    }
}
