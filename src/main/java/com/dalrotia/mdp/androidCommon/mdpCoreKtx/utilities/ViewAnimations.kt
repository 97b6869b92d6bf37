package com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities

import android.view.View
import android.view.animation.AnimationUtils
import base.app.common.resources.R

object ViewAnimations {
    /**
     * While true, swapViews ignores new calls; it is set here and cleared only through
     * setSwapInProgress.
     */
    private var swapInProgress = false

    @JvmStatic
    fun setSwapInProgress(swapInProgress: Boolean) {
        this.swapInProgress = swapInProgress
    }

    private fun absoluteX(view: View): Float
    {
        // Sums x of the view and each ancestor until the parent is the root view. For example, x
        // 10 inside a parent at x 30 gives 40. Every ancestor below the root must be a View for
        // the cast.
        return if (view.parent == view.rootView) {
            view.x // If the view's parent is the root view, return its x-coordinate directly.
        } else {
            view.x + absoluteX(view.parent as View) // Recursively add the x-coordinate to the absolute x of its parent.
        }
    }

    private fun absoluteY(view: View): Float
    {
        return if (view.parent == view.rootView) {
            view.y // If the view's parent is the root view, return its y-coordinate directly.
        } else {
            view.y + absoluteY(view.parent as View) // Recursively add the y-coordinate to the absolute y of its parent.
        }
    }

    fun rotateView(view: View, amount: Float, duration: Long, onRotate: () -> Unit)
    {
        // Rotation is relative to the current angle, and onRotate runs when the animation ends.
        view.animate().rotationBy(amount).withEndAction(FunctionRunnable(onRotate)).duration = duration
    }

    fun shakeView(view: View, duration: Int = 50){
        val animation = AnimationUtils.loadAnimation(view.context, R.anim.shake)
        animation.duration = duration.toLong()
        view.startAnimation(animation)
    }

    fun swapViews(fromView: View, toView: View, duration: Long, onSwap: () -> Unit)
    {
        // A swap requested while another runs is dropped, and its onSwap never runs.
        if (swapInProgress)
            return

        swapInProgress = true

        val initialX1 = absoluteX(fromView)
        val initialY1 = absoluteY(fromView)

        val initialX2 = absoluteX(toView)
        val initialY2 = absoluteY(toView)

        // With fromView at 100 and toView at 250, deltaX is 150. fromView moves +150 and toView
        // −150, so they trade places.
        val deltaX = initialX2 - initialX1
        val deltaY = initialY2 - initialY1

        val view1Animation = fromView.animate()
            .xBy(deltaX)
            .yBy(deltaY)
        // Only toView carries the end action. Both animations share one duration, so they finish
        // together.
        val view2Animation = toView.animate()
            .xBy(-deltaX)
            .yBy(-deltaY)
            .withEndAction(FlagResetRunnable(onSwap))
        view1Animation.duration = duration
        view2Animation.duration = duration
    }
}
