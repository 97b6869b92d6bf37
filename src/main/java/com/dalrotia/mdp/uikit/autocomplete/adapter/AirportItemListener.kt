package com.dalrotia.mdp.uikit.autocomplete.adapter

import com.dalrotia.mdp.uikit.autocomplete.model.AirportItem
import com.travel.app.booking.data.airport.Airport

/** Taps in the picker: a row of the list (the airport, or null to take the row at [position]) or a nearby airport. */
interface AirportItemListener {
    fun onItemClicked(airport: Airport?, position: Int)
    fun onNearbyAirport(airportItem: AirportItem)
}
