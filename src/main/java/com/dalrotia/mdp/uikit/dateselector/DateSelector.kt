/*
 * Shows a trip's dates as a departure block and an arrival block joined by a hyphen. Each block
 * shows either its date views or an empty placeholder, and a single prompt can replace both.
 * Construction looks up every child once through a view cache and styles them all. The show
 * methods only toggle visibility, and on the departure side they also re-anchor the hyphen with a
 * ConstraintSet. showEmptyPrompt and showDateSelection combine those methods into whole states.
 * Expanding and collapsing is posted to dateLayout as separate actions, guarded by isExpanded and
 * isAnimating.
 */
package com.dalrotia.mdp.uikit.dateselector

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.config.remote.ResourceStore
import app.style.applyStyle
import app.style.applyTextStyle
import app.style.applyArrowStyle
import app.ui.drawable.BorderBackgroundDrawable
import app.res.LayoutIds
import app.res.ResourceIds

/**
 * A null context fails right here, because the !! throws a NullPointerException before the
 * superclass is built.
 */
class DateSelector(
    context: Context?, attrs:AttributeSet? = null):ConstraintLayout(context!!,attrs) {

    private var viewCache: HashMap<Int, View>? = null
    // Relative difference between the month/year text size and the day text size
    private var textScaleRatio:Float = 0f
    /**
     * Within this class these are only read, as guards in animateIn and animateOut. They are
     * internal, so other code in the same module can set them.
     */
    internal var isAnimating = false
    internal var isExpanded = false
    // Becomes -1 when the layout runs right-to-left
    private var layoutDirection = 1

    lateinit var dateLayout:ConstraintLayout
    lateinit var titleView:TextView
    lateinit var depDateView:TextView
    lateinit var depMonthYearView:TextView
    lateinit var depDayView:TextView
    lateinit var arrDateView:TextView
    lateinit var arrMonthYearView:TextView
    lateinit var arrDayView:TextView
    private lateinit var dateHyphen:FrameLayout
    lateinit var commaView:TextView
    lateinit var deptEmpty:TextView
    lateinit var arrEmpty:TextView
    lateinit var emptyView:TextView
    lateinit var dateSelectorView:ConstraintLayout
    lateinit var arrowView:ImageView

    init {
        val layout = LayoutInflater.from(context).inflate(
            LayoutIds.layout_date_selector,this,true) as ConstraintLayout

        titleView = findViewCached(ResourceIds.title_view) as TextView
        dateLayout = findViewCached(ResourceIds.date_layout) as ConstraintLayout
        depDateView = findViewCached(ResourceIds.dep_date_view) as TextView
        depMonthYearView = findViewCached(ResourceIds.dep_month_year_view) as TextView
        depDayView = findViewCached(ResourceIds.dep_day_view) as TextView
        arrDateView = findViewCached(ResourceIds.arr_date_view) as TextView
        arrMonthYearView = findViewCached(ResourceIds.arr_month_year_view) as TextView
        arrDayView = findViewCached(ResourceIds.arr_day_view) as TextView
        dateHyphen = findViewCached(ResourceIds.date_hyphen) as FrameLayout
        commaView = findViewCached(ResourceIds.comma_view) as TextView
        deptEmpty = findViewCached(ResourceIds.dept_empty) as TextView
        arrEmpty = findViewCached(ResourceIds.arr_empty) as TextView
        emptyView = findViewCached(ResourceIds.empty_view) as TextView
        dateSelectorView = findViewCached(ResourceIds.date_selector_view) as ConstraintLayout
        arrowView = findViewCached(ResourceIds.arrow_view) as ImageView
        // Runs after all lookups, because applyStyles touches every view and derives
        // textScaleRatio from their text sizes.
        applyStyles()
    }

    private fun getLocaleFromContext() {
        // Reads the application's configuration, where 1 is the right-to-left direction. Any other
        // value, including null from the safe-call chain, leaves the field at 1.
        val layoutDirection = context?.applicationContext?.resources?.configuration?.layoutDirection
        if(layoutDirection == 1){
            this.layoutDirection = -1
        }
    }

    /**
     * Adds the measured widths of the departure month/year text and the comma, so the result is
     * meaningful only after a measure pass.
     */
    private fun getTransX():Float{
        return depMonthYearView.measuredWidth.toFloat() + commaView.measuredWidth.toFloat()
    }

    private fun applyStyles(){
        dateLayout.background = BorderBackgroundDrawable("widgetBorder",1,"widgetBg","widgetBorderShadow")
        dateHyphen.applyStyle("searchHeading3")
        titleView.applyTextStyle("searchHeading2",context)
        depDateView.applyTextStyle("searchHeading3",context)
        depMonthYearView.applyTextStyle("searchContent2",context)
        commaView.applyTextStyle("searchContent2",context)
        depDayView.applyTextStyle("searchContent3",context)
        arrDateView.applyTextStyle("searchHeading3",context)
        arrMonthYearView.applyTextStyle("searchContent2",context)
        arrDayView.applyTextStyle("searchContent3",context)
        deptEmpty.applyTextStyle("searchContent2",context)
        arrEmpty.applyTextStyle("searchContent2",context)
        emptyView.applyTextStyle("searchContent1",context)
        arrowView.applyArrowStyle(context)
        // Example: month/year text at 16 px and day text at 12 px give (16 - 12) / 12 ≈ 0.33, and
        // equal sizes give 0.
        textScaleRatio = (depMonthYearView.textSize - depDayView.textSize)/ depDayView.textSize
    }

    /**
     * Hides the departure date views and shows their placeholder. It then ties the hyphen's start
     * to the placeholder, because the month/year view it was anchored to is now gone.
     */
    fun showDepartureEmpty() {
        with(dateLayout) {
            depDateView.visibility = View.GONE
            depMonthYearView.visibility = View.GONE
            depDateView.visibility = View.GONE
            depDayView.visibility = View.GONE
            deptEmpty.visibility = View.VISIBLE
            commaView.visibility = View.GONE

            val constraintSet = ConstraintSet()
            constraintSet.clone(this)
            // Cloning first keeps dateLayout's other constraints, and applyTo writes back only
            // this change. The margin is 40 pixels.
            constraintSet.connect(ResourceIds.date_hyphen, ConstraintSet.START, ResourceIds.dept_empty, ConstraintSet.END, 40)
            constraintSet.applyTo(this)
        }
    }

    fun showArrivalDates() {
        with(dateLayout) {
            arrDateView.visibility = View.VISIBLE
            arrMonthYearView.visibility = View.VISIBLE
            arrDateView.visibility = View.VISIBLE
            arrDayView.visibility = View.VISIBLE
            arrEmpty.visibility = View.GONE
        }
    }

    fun showDepartureDates() {
        with(dateLayout) {
            commaView.visibility = View.VISIBLE
            depDateView.visibility = View.VISIBLE
            depMonthYearView.visibility = View.VISIBLE
            depDateView.visibility = View.VISIBLE
            depDayView.visibility = View.VISIBLE
            deptEmpty.visibility = View.GONE

            val constraintSet = ConstraintSet()
            constraintSet.clone(this)
            // Reverses showDepartureEmpty's anchor, so the hyphen follows the month/year text
            // again with the same 40 px gap.
            constraintSet.connect(ResourceIds.date_hyphen, ConstraintSet.START, ResourceIds.dep_month_year_view, ConstraintSet.END, 40)
            constraintSet.applyTo(this)
        }
    }

    /**
     * Measures the distance from textView's vertical center to depDateView's center, positive when
     * textView sits higher. Each center is halved with integer division first, so top 10/bottom 50
     * against top 20/bottom 31 gives 30 - 25 = 5.0.
     */
    private fun getVerticalOffset(textView:View):Float {
        return ((depDateView.top+depDateView.bottom)/2 - (textView.top+textView.bottom)/2).toFloat()
    }

    /**
     * Stops taps on the whole selector and restyles the prompt. enable restores both, using the
     * style key the prompt gets in applyStyles.
     */
    fun disable(){
        dateSelectorView.isClickable = false
        emptyView.applyTextStyle("disabledLabel1",context)
    }

    fun enable(){
        dateSelectorView.isClickable = true
        emptyView.applyTextStyle("searchContent1",context)
    }


    fun showArrivalEmpty(){
        with(dateLayout) {
            arrDateView.visibility = View.GONE
            arrMonthYearView.visibility = View.GONE
            arrDateView.visibility = View.GONE
            arrDayView.visibility = View.GONE
            arrEmpty.visibility = View.VISIBLE
        }
    }

    /**
     * Runs both empty helpers for their visibility and constraint work. It then hides both
     * placeholders and the hyphen, so only the single prompt remains.
     */
    fun showEmptyPrompt(tripType: String){
        showDepartureEmpty()
        deptEmpty.visibility = View.GONE
        showArrivalEmpty()
        arrEmpty.visibility = View.GONE
        dateHyphen.visibility = View.GONE
        emptyView.visibility = View.VISIBLE
        // Only the exact code "O" gets the first prompt string, and every other value gets the
        // second.
        if(tripType == "O"){
            emptyView.text = ResourceStore.getString("tx_merci_text_booking_selectdate")
        } else{
            emptyView.text = ResourceStore.getString("tx_merci_text_booking_cal_bookingFlow")
        }

    }

    fun showDateSelection(tripType:String){
        showDepartureDates()
        showArrivalDates()
        dateHyphen.visibility = View.VISIBLE
        emptyView.visibility = View.GONE
    }

    /** The search page's names for the calls above. */
    fun showEmptyState(tripType: String) = showEmptyPrompt(tripType)

    fun showDates(tripType: String) = showDateSelection(tripType)

    fun disableSelection() = disable()

    fun enableSelection() = enable()

    /** A return trip shows the arrival side (animated in); a one-way trip hides it. */
    fun bindReturnDates(duration: Long, onComplete: () -> Unit) = animateIn(duration, onComplete)

    fun bindOneWayDate(duration: Long, onComplete: () -> Unit) = animateOut(duration, onComplete)

    /**
     * Returns at once if the arrival side is already expanded or an animation is running. Because
     * the action is posted, it runs later on the UI thread, so a second call before it starts
     * still passes this guard unless isAnimating has been set.
     */
    fun animateIn(duration: Long, onComplete: () -> Unit) {
        if (isExpanded || isAnimating) return
        dateLayout.post(AnimateInAction(this,duration,onComplete))
    }

    /**
     * Uses the inverse guard: only an expanded selector that is not animating posts the collapse
     * action.
     */
    fun animateOut(duration: Long, onComplete: () -> Unit) {
        if (isExpanded.not() || isAnimating) return
        dateLayout.post(AnimateOutAction(this,duration,onComplete))
    }

    /**
     * Keeps the first view found for each id in a lazily created map, so repeated calls skip
     * findViewById.
     */
    fun findViewCached(resId: Int): View {
        val map = viewCache ?: HashMap<Int, View>().apply { viewCache = this }
        return map.getOrPut(resId) {
            findViewById<View>(resId) }
    }
}
