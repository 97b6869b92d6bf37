package com.dalrotia.mdp.uikit.airportselector

import android.view.View
import android.widget.ImageView
import android.widget.TextView

/** A from/to airport pair the search screens fill in and listen to. */
interface AirportSelectorType {
    val departureAirportCode: TextView
    val departureAirportCity: TextView
    val arrivalAirportCode: TextView
    val arrivalAirportCity: TextView
    val switchIcon: ImageView
    val departureContainer: View
    val arrivalContainer: View

    /** Called with the selector and its row index (0 outside a multi-city list) when a side is tapped. */
    var onDepartureSelected: ((AirportSelectorType, Int) -> Unit)?
    var onArrivalSelected: ((AirportSelectorType, Int) -> Unit)?

    /** Called after the user swapped departure and arrival. */
    var onViewsSwapped: (() -> Unit)?

    /** Whether airport codes (not only city names) are shown. */
    fun isCodeDisplayed(): Boolean

    fun disableSelection()

    fun enableSelection()
}
