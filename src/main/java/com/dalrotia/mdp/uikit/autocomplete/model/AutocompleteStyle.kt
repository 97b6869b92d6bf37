package com.dalrotia.mdp.uikit.autocomplete.model

import android.graphics.Color
import android.graphics.Typeface

/** How the nearby-airport rows look: font, text size in sp (0 keeps the layout's) and row background. */
data class AutocompleteStyle(val typeface: Typeface? = null, val textSize: Int = 0, val backgroundColor: Int = Color.TRANSPARENT)
