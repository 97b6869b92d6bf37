package com.dalrotia.mdp.uiKitCommon.toggleview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat

/** An on/off switch (the search page's flexible-dates toggle). */
class ToggleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwitchCompat(context, attrs)
