package com.dalrotia.mdp.uikit.autocomplete.model

/** Told which airport of the nearby list was tapped. */
interface AirportSelectionListener {
    fun onAirportSelected(airport: AirportItem)
}
