/*
 * Displays an integer counter with plus and minus buttons and reports each change through
 * onCounterChange. The layout is inflated and its views are looked up once during construction. On
 * the first click, the shown text is parsed into counterValue. After that, each click changes
 * counterValue by one, writes it back to the text and invokes the callback with the new total and
 * the step.
 */
package com.dalrotia.mdp.uikit.counterview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.res.LayoutIds
import app.res.ResourceIds
import app.style.ViewStyler

class CounterView(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs), View.OnClickListener {

    /**
     * Holds the count. A value set here before the first click is replaced by the parsed text when
     * that click arrives.
     */
    var counterValue: Int = 0

    lateinit var minusButtonView: ImageView

    lateinit var plusButtonView: ImageView
    lateinit var counterTextView: TextView
    var onCounterChange: ((count: Int, dif: Int) -> Unit)? = null
    private var valueInitialized = false
    private var viewCache: HashMap<Int, View>? = null

    init {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        val view: ConstraintLayout =
            inflater.inflate(LayoutIds.layout_counter_view, this, true) as ConstraintLayout
        findViews()
        plusButtonView.setOnClickListener(this)
        minusButtonView.setOnClickListener(this)
        ViewStyler.applyStyle(
            counterTextView,
            "list1Count",
            context
        )
    }

    private fun findViews() {
        plusButtonView = findViewCached(ResourceIds.plusButton) as ImageView
        minusButtonView = findViewCached(ResourceIds.minusButton) as ImageView
        counterTextView = findViewCached(ResourceIds.counterText) as TextView
    }

    // Reads the starting value from the counter text once
    fun syncValueFromText() {
        try {
            if (!valueInitialized) {
                counterValue = counterTextView.text.toString().toInt()
                valueInitialized = true
            }
        } catch (e: NumberFormatException) {
            // If the text cannot be parsed, it is reset to "0" and parsing is not tried again,
            // while counterValue keeps whatever it already held.
            timber.log.Timber.e("Counter text should be a number")
            counterTextView.setText("0")
            valueInitialized = true
        }
    }

    override fun onClick(view: View?) {
        syncValueFromText()
        if (view != null && view.id == ResourceIds.plusButton) {
            counterValue += 1
            updateCounter(1)
        } else if (view != null && view.id == ResourceIds.minusButton) {
            // The step is applied before the callback, so from 3 a minus click gives 2 and calls
            // back with (2, -1).
            counterValue -= 1
            updateCounter(-1)
        }
    }

    // Looks up child views by id once and caches them
    private fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        return viewCache?.get(id) ?: findViewById<View>(id).also {
            viewCache?.set(id, it)
        }
    }

    /**
     * The text is always rewritten from counterValue, and value is passed through unchanged as the
     * callback's second argument.
     */
    fun updateCounter(value: Int) {
        counterTextView.setText(counterValue.toString())
        onCounterChange?.invoke(counterValue, value)
    }
}
