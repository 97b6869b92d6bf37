package com.dalrotia.mdp.uikit.expiringMilesBox

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.dalrotia.mdp.uiKitCommon.actionbutton.ActionButton
import com.dalrotia.merci.np.R

/** A notice of miles about to expire, with a button to redeem them. */
class ExpiringMilesBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    val expiringMilesMessage: TextView
    val redeemButton: ActionButton

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_expiring_miles_box, this, true)
        expiringMilesMessage = findViewById(R.id.expiring_miles_message)
        redeemButton = findViewById(R.id.expiring_miles_redeem)
    }
}
