package app.booking

import app.config.remote.ResourceStore

/**
 * The booking search keys and the airlines the app supports. The search key of a lookup by
 * e-ticket number is "TICKET" (any other key looks the booking up by record locator); the
 * airlines come, in order, from the "supportedAirlines" setting (codes separated by commas).
 */
object BookingConstants {
    private const val TICKET_KEY = "TICKET"

    @JvmStatic fun getETicketKey(): String = TICKET_KEY
    @JvmStatic fun getTicketNumberKey(): String = TICKET_KEY

    /** The site code the check-in pages are opened for. */
    @JvmStatic fun appId(): String = ResourceStore.getParameter("siteCode")
    @JvmStatic fun checkinKey(): String = ResourceStore.getParameter("siteCode")

    private fun airline(index: Int): String =
        ResourceStore.getParameter("supportedAirlines").split(",").map { it.trim() }.getOrElse(index) { "" }

    @JvmStatic fun getFirstAirline(): String = airline(0)
    @JvmStatic fun getSecondAirline(): String = airline(1)
    @JvmStatic fun getThirdAirline(): String = airline(2)
    @JvmStatic fun getFourthAirline(): String = airline(3)
    @JvmStatic fun getFifthAirline(): String = airline(4)
    @JvmStatic fun getSixthAirline(): String = airline(5)
    @JvmStatic fun getSeventhAirline(): String = airline(6)
    @JvmStatic fun getEighthAirline(): String = airline(7)
}
