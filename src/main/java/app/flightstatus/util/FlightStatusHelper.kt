package app.flightstatus.util

import app.config.remote.ResourceStore
import com.dalrotia.mdp.uikit.tabselector.TabItem
import java.util.Calendar
import java.util.Date

/** The flight-status day tabs (yesterday, today, tomorrow) and the date conversions they need. */
object FlightStatusHelper {

    /** Day offsets from today, in tab order. */
    val dayOffsets = listOf(-1, 0, 1)

    @JvmStatic
    fun tabs(): ArrayList<TabItem> = arrayListOf(
            TabItem(ResourceStore.getLocalized("tx_merciapps_yesterday")),
            TabItem(ResourceStore.getLocalized("tx_merciapps_today"), selected = true),
            TabItem(ResourceStore.getLocalized("tx_merciapps_tomorrow"))
    )

    /** Midnight of the day the tab at [position] stands for. */
    @JvmStatic
    fun dayMillis(position: Int): Long = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_YEAR, dayOffsets[position])
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    @JvmStatic
    fun toDate(millis: Long): Date = Date(millis)
}
