@file:JvmName("DateUtils")

package shared.mobile.platform.common.util.date

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * The date as text: pattern "dd MMM yyyy", the default locale and the device's zone unless given.
 * Java calls it in Kotlin's default-arguments form: mask bits 1, 2, 4 mark pattern, locale and
 * time zone as left out (null); marker is unused.
 */
fun formatDate(date: Date, pattern: String?, locale: Locale?, timeZone: String?, mask: Int, marker: Any?): String {
    val format = SimpleDateFormat(pattern ?: "dd MMM yyyy", locale ?: Locale.getDefault())
    if (!timeZone.isNullOrEmpty()) {
        format.timeZone = TimeZone.getTimeZone(timeZone)
    }
    return format.format(date)
}

/**
 * The span from other to date: "1d" from a full day, "1h 30m" or "2h" above an hour, else "45m"
 * or "30s"; "" when date is not after other.
 */
fun formatDuration(date: Date, other: Date): String {
    val millis = date.time - other.time
    val days = TimeUnit.MILLISECONDS.toDays(millis)
    val minutes = TimeUnit.MILLISECONDS.toMinutes(millis)
    val seconds = TimeUnit.MILLISECONDS.toSeconds(millis)
    return when {
        days > 0 -> "${days}d"
        minutes > 60 -> if (minutes % 60 == 0L) "${minutes / 60}h" else "${minutes / 60}h ${minutes % 60}m"
        minutes > 0 -> "${minutes}m"
        seconds > 0 -> "${seconds}s"
        else -> ""
    }
}
