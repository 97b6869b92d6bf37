/*
 * Compound view that inflates the form-header layout into itself and exposes its icon and title
 * views for callers to fill.
 */
package com.dalrotia.mdp.uikit.formheader

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalrotia.merci.np.R

/** A form section's title row: an icon and a title. */
class FormHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    val icon: ImageView
    val title: TextView

    init {
        // Inflation comes first so the lookups below find the icon and title among this view's
        // children.
        LayoutInflater.from(context).inflate(R.layout.layout_form_header, this, true)
        icon = findViewById(R.id.form_header_icon)
        title = findViewById(R.id.form_header_title)
    }
}
