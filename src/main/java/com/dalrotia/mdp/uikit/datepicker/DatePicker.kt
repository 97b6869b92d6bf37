/*
 * Shows a two-tab header for a date range, with a departure tab and a return tab, one of them
 * styled as active at a time. Construction inflates the layout, looks up the four text views
 * through a per-instance view cache, fills them with strings from ResourceStore and then activates
 * the departure tab. Callers switch tabs with selectDeparture and selectReturn. Both go through
 * applyTabStyles, which restyles both tabs together, and isDepartureActive turns a repeated call
 * for the same tab into a no-op.
 */
package com.dalrotia.mdp.uikit.datepicker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.config.remote.ResourceStore
import app.style.applyTextStyle
import app.ui.drawable.BorderBackgroundDrawable
import app.res.LayoutIds
import app.res.ResourceIds

class DatePicker(context: Context, attrs:AttributeSet? = null):RelativeLayout(context, attrs) {
    lateinit var departureTitle: TextView
    lateinit var departureDate:TextView
    lateinit var returnTitle: TextView
    lateinit var returnDate: TextView

    /**
     * Starts false so that the selectDeparture call at the end of init passes its guard and
     * applies the first styling. After that, true means the departure tab currently carries the
     * active styles.
     */
    private var isDepartureActive = false
    /**
     * Must stay above init, because property initializers and init blocks run in source order.
     * Here the null is assigned before init fills the cache, not after it.
     */
    private var viewCache: HashMap<Int, View>? = null

    init {
        // Inflating with attachToRoot true adds the layout's children to this view, which must
        // happen before any findViewCached call can find them.
        val view = LayoutInflater.from(context).inflate(LayoutIds.layout_date_picker, this, true) as RelativeLayout
        departureTitle = findViewCached(ResourceIds.departureTitleText) as TextView
        departureDate = findViewCached(ResourceIds.departureDateText) as TextView

        returnTitle = findViewCached(ResourceIds.returnTitleText) as TextView
        returnDate = findViewCached(ResourceIds.returnDateText) as TextView

        departureTitle.text = ResourceStore.getString("tx_merciapps_departure")
        returnTitle.text  = ResourceStore.getString("tx_merciapps_return")
        departureDate.text = ResourceStore.getString("tx_merciapps_select_date")
        returnDate.text = ResourceStore.getString("tx_merciapps_select_date")

        selectDeparture()
    }

    /** After a complete range: the next pick is a new departure again. */
    fun refresh() {
        selectDeparture()
    }

    /**
     * Does nothing while the departure tab is already active. Otherwise it passes the departure
     * views as active and the return views as inactive, then records the new state.
     */
    fun selectDeparture(){
        if(isDepartureActive.not()){
            val activeBorderBackground = findViewCached(ResourceIds.departureContainer) as FrameLayout
            val activeHeadingTextView = findViewCached(ResourceIds.departureTitleText) as TextView
            val activeContentTextView = findViewCached(ResourceIds.departureDateText) as TextView

            val  inActiveBorderBackground = findViewCached(ResourceIds.returnContainer) as FrameLayout
            val  inActiveHeadingTextView = findViewCached(ResourceIds.returnTitleText) as TextView
            val  inActiveContentTextView = findViewCached(ResourceIds.returnDateText) as TextView

            applyTabStyles(activeBorderBackground, activeHeadingTextView, activeContentTextView,
                inActiveBorderBackground, inActiveHeadingTextView, inActiveContentTextView)
            isDepartureActive = true
        }
    }

    /**
     * Works like selectDeparture with the roles swapped. It acts only while departure is active,
     * so from the initial state one call flips the tabs and a second call changes nothing.
     */
    fun selectReturn(){
        if(isDepartureActive){
            val activeBorderBackground = findViewCached(ResourceIds.returnContainer) as FrameLayout
            val activeHeadingTextView = findViewCached(ResourceIds.returnTitleText) as TextView
            val activeContentTextView = findViewCached(ResourceIds.returnDateText) as TextView

            val  inActiveBorderBackground = findViewCached(ResourceIds.departureContainer) as FrameLayout
            val  inActiveHeadingTextView = findViewCached(ResourceIds.departureTitleText) as TextView
            val  inActiveContentTextView = findViewCached(ResourceIds.departureDateText) as TextView

            applyTabStyles(activeBorderBackground, activeHeadingTextView, activeContentTextView,
                inActiveBorderBackground, inActiveHeadingTextView, inActiveContentTextView)
            isDepartureActive = false
        }
    }

    /**
     * Restyles both tabs in one pass, so the active and inactive looks are always set as a pair:
     * borders first, then headings, then date texts.
     */
    private fun applyTabStyles(activeBorderBackground:ViewGroup,activeHeadingTextView:TextView,activeContentTextView:TextView,
                               inActiveBorderBackground:ViewGroup,inActiveHeadingTextView:TextView,inActiveContentTextView:TextView){
        applyTabBorders(activeBorderBackground,inActiveBorderBackground)
        applyHeadingStyles(activeHeadingTextView,inActiveHeadingTextView)
        applyContentStyles(activeContentTextView,inActiveContentTextView)
    }

    private fun applyHeadingStyles(activeHeadingTextView:TextView,inActiveHeadingTextView:TextView){
        activeHeadingTextView.applyTextStyle("datePickerTabActiveHeadingText",context)
        inActiveHeadingTextView.applyTextStyle("datePickerTabInActiveHeadingText",context)
    }

    private fun applyContentStyles(activeContentTextView:TextView,inActiveContentTextView:TextView){
        activeContentTextView.applyTextStyle("datePickerTabActiveContentText",context)
        inActiveContentTextView.applyTextStyle("datePickerTabInActiveContentText",context)
    }

    private fun applyTabBorders(activeBorderBackground:ViewGroup,inActiveBorderBackground:ViewGroup){
        // Each switch builds a new drawable for each tab. The two drawables differ only in their
        // style keys and share the same width argument and corner list.
        activeBorderBackground.background =
            BorderBackgroundDrawable(
                "datePickerTabActiveBorder",
                1,
                "datePickerTabActiveBg",
                cornerType="TL,BR,BL,TR")
        inActiveBorderBackground.background =
            BorderBackgroundDrawable(
                "datePickerTabInActiveBorder",
                1,
                "datePickerTabInActiveBg",
                cornerType="TL,BR,BL,TR")
    }

    /**
     * Creates the map on first use and keeps each id's first lookup, so later calls for that id
     * skip findViewById. Nothing removes entries.
     */
    fun findViewCached(resId: Int): View {
        val map = viewCache ?: HashMap<Int, View>().apply { viewCache = this }
        return map.getOrPut(resId) {
            findViewById<View>(resId) }
    }
}
