/*
 * Inflates layout_toggle_info_view into this LinearLayout and exposes its label, info icon and
 * switch so screens can set text and listen to the switch.
 */
package com.dalrotia.mdp.uiKitCommon.toggleinfoview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.dalrotia.merci.np.R

/** A labelled switch with an info icon beside the label. */
class ToggleInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    val toggleText: TextView
    val infoImage: ImageView
    val toggleSwitch: SwitchCompat

    init {
        // attachToRoot is true, so the inflated children sit under this view and findViewById
        // below can reach them.
        LayoutInflater.from(context).inflate(R.layout.layout_toggle_info_view, this, true)
        toggleText = findViewById(R.id.toggle_text)
        infoImage = findViewById(R.id.toggle_info_image)
        toggleSwitch = findViewById(R.id.toggle_switch)
    }
}
