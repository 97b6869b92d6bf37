/*
 * Inflates the airport pair layout, wires taps on each side and on the switch icon, and exposes
 * the views through AirportSelectorApi. A side tap first runs the plain listener set by
 * setOnDepartureSelected or setOnArrivalSelected, then the API callback with this selector and row
 * index 0. The switch icon exchanges the texts and then fires onViewsSwapped. enableSelection and
 * disableSelection toggle all three tap targets together.
 */
package com.dalrotia.mdp.uikit.airportselector

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalrotia.merci.np.R

/**
 * Departure and arrival airports side by side (code, city and icon each) with a switch icon that
 * swaps them. Tapping a side reports it to the listeners.
 */
class AirportSelector @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs), AirportSelectorApi {
    override val departureContainer: View
    override val arrivalContainer: View
    override val departureAirportCode: TextView
    override val departureAirportCity: TextView
    val departureAirportIcon: ImageView
    override val arrivalAirportCode: TextView
    override val arrivalAirportCity: TextView
    val arrivalAirportIcon: ImageView
    override val switchIcon: ImageView

    override var onDepartureSelected: ((AirportSelectorType, Int) -> Unit)? = null
    override var onArrivalSelected: ((AirportSelectorType, Int) -> Unit)? = null
    override var onViewsSwapped: (() -> Unit)? = null
    /**
     * Plain no-argument listeners kept apart from the API callbacks; both kinds can be set, and
     * both run on a tap.
     */
    private var departureListener: (() -> Unit)? = null
    private var arrivalListener: (() -> Unit)? = null

    /** A row of a multi-city list: it has no switch icon. */
    var multiCityType = false
        set(value) {
            // Setting true hides the switch icon, so multi-city rows cannot be swapped from here;
            // false shows it again.
            field = value
            switchIcon.visibility = if (value) GONE else VISIBLE
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_airport_selector, this, true)
        departureContainer = findViewById(R.id.departure_container)
        arrivalContainer = findViewById(R.id.arrival_container)
        departureAirportCode = findViewById(R.id.departure_airport_code)
        departureAirportCity = findViewById(R.id.departure_airport_city)
        departureAirportIcon = findViewById(R.id.departure_airport_icon)
        arrivalAirportCode = findViewById(R.id.arrival_airport_code)
        arrivalAirportCity = findViewById(R.id.arrival_airport_city)
        arrivalAirportIcon = findViewById(R.id.arrival_airport_icon)
        switchIcon = findViewById(R.id.airport_switch_icon)
        departureContainer.setOnClickListener {
            departureListener?.invoke()
            // This view always reports row index 0.
            onDepartureSelected?.invoke(this, 0)
        }
        arrivalContainer.setOnClickListener {
            arrivalListener?.invoke()
            onArrivalSelected?.invoke(this, 0)
        }
        switchIcon.setOnClickListener { swap() }
    }

    fun setOnDepartureSelected(listener: () -> Unit) {
        departureListener = listener
    }

    fun setOnArrivalSelected(listener: () -> Unit) {
        arrivalListener = listener
    }

    /** Exchanges the departure and arrival texts. */
    fun swap() {
        // The departure texts are held before they are overwritten; the icons are not exchanged.
        val code = departureAirportCode.text
        val city = departureAirportCity.text
        departureAirportCode.text = arrivalAirportCode.text
        departureAirportCity.text = arrivalAirportCity.text
        arrivalAirportCode.text = code
        arrivalAirportCity.text = city
        // Runs after both sides have changed, so the listener reads the swapped values.
        onViewsSwapped?.invoke()
    }

    /**
     * Judged from the departure code view alone.
     */
    override fun isCodeDisplayed(): Boolean = departureAirportCode.visibility == VISIBLE

    override fun disableSelection() {
        // The switch icon is disabled too, so a disabled selector cannot swap either.
        departureContainer.isEnabled = false
        arrivalContainer.isEnabled = false
        switchIcon.isEnabled = false
    }

    override fun enableSelection() {
        departureContainer.isEnabled = true
        arrivalContainer.isEnabled = true
        switchIcon.isEnabled = true
    }
}
