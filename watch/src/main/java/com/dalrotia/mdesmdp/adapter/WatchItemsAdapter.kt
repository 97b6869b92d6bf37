/*
 * Fills the watch's list rows. Each position's entry in itemTypes picks which of items[position]'s
 * fields go into the row's four text views, and whether the barcode image shows.
 * onCreateViewHolder inflates item_watch, and Row looks up its five views once per inflated row.
 * onBindViewHolder reads items at the same index as itemTypes, so the two lists must line up. A
 * position past the end of items gives a null item, which only the fallback "no trips" branch
 * accepts; the other branches use item!! and throw. show then hides every text view whose text is
 * null or empty.
 */
package com.dalrotia.mdesmdp.adapter

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalrotia.mdesmdp.model.WatchItem
import com.dalrotia.merci.np.R
import shared.mobile.platform.common.labels.LabelProvider
import shared.mobile.platform.common.theme.ThemeManager
import shared.mobile.platform.common.util.date.formatDuration
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The watch's list: one row per entry of itemTypes, showing items[position] (a "no trips" row
 * has no item). The countdown counts from nowMillis, the current time when left out: MainActivity
 * calls in Kotlin's default-arguments form, where mask marks nowMillis as left out.
 */
class WatchItemsAdapter(
    private val context: Context,
    private val itemTypes: List<String>,
    private val items: List<WatchItem>,
    nowMillis: Long?,
    mask: Int,
    marker: Any?
) : RecyclerView.Adapter<WatchItemsAdapter.Row>() {
    /**
     * Set once when the adapter is built, so every countdown it binds counts from the same
     * instant, even if a row is bound much later. A null nowMillis takes the clock at
     * construction.
     */
    private val now = nowMillis ?: System.currentTimeMillis()

    class Row(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.itemTitle)
        val primary: TextView = view.findViewById(R.id.itemPrimary)
        val secondary: TextView = view.findViewById(R.id.itemSecondary)
        val tertiary: TextView = view.findViewById(R.id.itemTertiary)
        val barcode: ImageView = view.findViewById(R.id.itemBarcode)
    }

    override fun getItemCount(): Int = itemTypes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row =
        Row(LayoutInflater.from(context).inflate(R.layout.item_watch, parent, false))

    override fun onBindViewHolder(row: Row, position: Int) {
        val item = items.getOrNull(position)
        // Rows are recycled, so the image is hidden on every bind. Only the boarding-pass branch
        // shows it again, and only after a successful decode.
        row.barcode.visibility = View.GONE
        // The title takes the first colour listed under "primaryColor". With no such key the list
        // is empty, and the title keeps its current colour.
        ThemeManager.getValues("primaryColor").firstOrNull()?.let { row.title.setTextColor(Color.parseColor(it)) }
        when (itemTypes[position]) {
            "VIEW_DEPARTURE_COUNTDOWN_TEXT" -> show(row, item!!.title, "${item.departureCode} → ${item.arrivalCode}",
                countdown(item), "${item.departureTime} - ${item.arrivalTime}  ${item.duration ?: ""}")
            "VIEW_BOARDING_PASS_TEXT" -> {
                show(row, LabelProvider.getLabel("tx_merciapps_label_boarding_pass"), item!!.passengerName, null, null)
                // The pass's data is its image in Base64, decoded as the phone's pass view decodes it.
                val image = runCatching { Base64.decode(item.barcode ?: "", Base64.DEFAULT) }.getOrNull() ?: ByteArray(0)
                // decodeByteArray gives null for the empty array that a missing or unreadable
                // Base64 text turns into, so such a pass leaves the image hidden instead of
                // failing.
                BitmapFactory.decodeByteArray(image, 0, image.size)?.let {
                    row.barcode.setImageBitmap(it)
                    row.barcode.visibility = View.VISIBLE
                }
            }
            "VIEW_LAYOVER_TEXT" -> show(row, item!!.layoverLabel, item.layoverTime, "${item.layoverCode} ${item.layoverName ?: ""}", null)
            "VIEW_TRIP_DETAILS_TEXT" -> show(row, LabelProvider.getLabel("tx_merciapps_flight_details"), item!!.route,
                "${item.tripDate}  ${item.flightLabel}",
                "${item.tripDepartureCode} ${item.tripDepartureTime} → ${item.tripArrivalCode} ${item.tripArrivalTime}")
            else -> show(row, LabelProvider.getLabel("tx_merciapps_no_trips_avail"), null, null, null)
        }
    }

    /** Time left until departure (date "yyyyMMdd" and time "HH:mm", both UTC), "" once departed. */
    private fun countdown(item: WatchItem): String {
        // The date and time are joined without a separator. For example, "20990301" + "08:05"
        // gives "2099030108:05", which this pattern reads as 1 March 2099, 08:05 UTC.
        val format = SimpleDateFormat("yyyyMMddHH:mm", Locale.ENGLISH)
        format.timeZone = TimeZone.getTimeZone("UTC")
        val departure = format.parse(item.departureDate + item.departureTime) ?: return ""
        // Ninety minutes before departure this gives "1h 30m". At or after departure
        // formatDuration gives "", and show then hides that line.
        return formatDuration(departure, Date(now))
    }

    private fun show(row: Row, title: String?, primary: String?, secondary: String?, tertiary: String?) {
        for ((view, text) in listOf(row.title to title, row.primary to primary, row.secondary to secondary, row.tertiary to tertiary)) {
            view.text = text
            // Hiding empty texts collapses a row to the fields its type fills. The no-trips row
            // keeps only its title, or nothing at all when that label is missing, because getLabel
            // gives "".
            view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }
}
