package com.dalrotia.mdp.uikit.autocomplete.model

/** An airport of the nearby list: its code, name and distance from the device (in the configured units). */
data class AirportItem(var code: String? = null, var name: String? = null, var distance: Long = 0L)
