package app.search.routes

import app.search.model.Destination

/**
 * Keeps a travel period whose flights have not all gone yet: no flight end date, or one that is
 * today or later.
 */
class PeriodFilter : (Destination) -> Boolean {
    override fun invoke(period: Destination): Boolean {
        val flightEnd = period.flightEndTime ?: return true
        return flightEnd >= System.currentTimeMillis()
    }
}
