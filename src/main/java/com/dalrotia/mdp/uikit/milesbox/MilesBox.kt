/*
 * Compound view that inflates the miles-box layout into itself and exposes its two heading texts
 * and two value texts, so callers set the labels and numbers.
 */
package com.dalrotia.mdp.uikit.milesbox

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.dalrotia.merci.np.R

/** The member's tier and total miles, each with its heading. */
class MilesBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    val tierHeader: TextView
    val tierValue: TextView
    val milesHeader: TextView
    val milesValue: TextView

    init {
        // The four views are looked up once, after inflation, and the vals keep them for the life
        // of the box.
        LayoutInflater.from(context).inflate(R.layout.layout_miles_box, this, true)
        tierHeader = findViewById(R.id.miles_box_tier_header)
        tierValue = findViewById(R.id.miles_box_tier_value)
        milesHeader = findViewById(R.id.miles_box_miles_header)
        milesValue = findViewById(R.id.miles_box_miles_value)
    }
}
