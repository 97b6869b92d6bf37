package app.shared.core.feature.model.view

import app.shared.core.feature.model.card.CustomCard2

/**
 * One section of the dynamic home page: viewType is "carousel" (upcoming trips), "list" (recent
 * searches) or "stack" (custom cards); position orders the sections (-1 while unset).
 */
class DynamicView(val viewType: String) {
    var position: Int = -1
    var data: Any? = null
    var isDataAvailable: Boolean = false
    var items: Map<Int, Any?> = HashMap()
    var isTripDataAvailable: Boolean = false
    /** The deal cards of a "stack" section; the home page reads them as the section's data. */
    var cards: ArrayList<CustomCard2>? = null
        set(value) {
            field = value
            data = value
            isDataAvailable = value != null
        }

    /** An upcoming trip at the given row of the carousel. */
    fun addTrip(index: Int, trip: Any) {
        items = items + (index to trip)
        isTripDataAvailable = true
    }
}
