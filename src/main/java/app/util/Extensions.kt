package app.util

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

// Small helpers the screens call as extensions or top-level functions. Flags, numbers, templates
// and drawables by name go through FeatureFlags.

/** Density-independent pixels to pixels on this device. */
@JvmName("dpToPxOf")
fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()
fun Int.dpToPx(): Int = dpToPx(this)
fun Int.toPx(): Float = this * Resources.getSystem().displayMetrics.density

fun String.formatWith(args: List<Any?>): String = FeatureFlags.format(this, args)
fun String.formatArgs(args: List<Any?>): String = FeatureFlags.format(this, args)
fun formatText(template: String, args: List<Any?>): String = FeatureFlags.format(template, args)
fun formatMessage(template: String, args: List<Any?>): String = FeatureFlags.format(template, args)

@JvmName("isEnabledOf")
fun isEnabled(value: String?): Boolean = FeatureFlags.isEnabled(value)
fun String?.isEnabled(): Boolean = FeatureFlags.isEnabled(this)
fun String?.isTrue(): Boolean = FeatureFlags.isEnabled(this)
fun String?.asBoolean(): Boolean = FeatureFlags.isEnabled(this)
fun String?.toBooleanFlag(): Boolean = FeatureFlags.isEnabled(this)
fun String?.toBooleanOrDefault(default: Boolean): Boolean = FeatureFlags.isFeatureEnabled(this, default)
fun isFeatureEnabled(value: String?, default: Boolean = false): Boolean = FeatureFlags.isFeatureEnabled(value, default)

@JvmName("toIntValueOf")
fun toIntValue(value: String?): Int = FeatureFlags.parseInt(value)
fun String?.toIntValue(): Int = FeatureFlags.parseInt(this)
fun String?.toIntOrZero(): Int = FeatureFlags.parseInt(this)
fun parseCount(value: String?): Int = FeatureFlags.parseInt(value)

@JvmName("toDateOf")
fun toDate(millis: Long): Date = Date(millis)
fun Long.toDate(): Date = Date(this)
fun String.toDate(): Date? = FeatureFlags.toDate(this)
fun parseDate(date: String?, pattern: String): Date? = FeatureFlags.parseDate(date, pattern)

/** Midnight at the start of the millis' day, in the device's time zone. */
fun startOfDay(millis: Long): Calendar = Calendar.getInstance().apply {
    timeInMillis = millis
    set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
}

/** A date text of the forms the trips use, rewritten in the pattern; null when none fits. */
fun convertDate(date: String, pattern: String): String? =
    listOf("yyyyMMddHHmm", "yyyyMMdd", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd", "dd MMM yyyy", "ddMMMyyyy HHmm")
        .firstNotNullOfOrNull { FeatureFlags.parseDate(date, it) }
        ?.let { SimpleDateFormat(pattern, Locale.ENGLISH).format(it) }

fun formatDate(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.ENGLISH).format(date)
/**
 * The date in exactly the pattern, the locale and the time zone given (by id): request values
 * (the flight-status day, month and year) are read back in that pattern, so not the display form.
 */
fun formatDate(date: Date, pattern: String, locale: Locale, timeZone: String): String =
    SimpleDateFormat(pattern, locale).apply { this.timeZone = java.util.TimeZone.getTimeZone(timeZone) }.format(date)
/** A date text in the from pattern rewritten in the pattern; null when it doesn't fit. */
fun convertDate(date: String, from: String, pattern: String): String? = FeatureFlags.convertDate(date, from, pattern)
fun formatTime(millis: Long, pattern: String): String = SimpleDateFormat(pattern, Locale.ENGLISH).format(Date(millis))

/** The time from the second date to the first as "2d 3h", "3h 5m" or "5m"; "" when not ahead. */
fun formatDuration(date: Date, from: Date): String {
    val span = date.time - from.time
    if (span <= 0) return ""
    val days = TimeUnit.MILLISECONDS.toDays(span)
    val hours = TimeUnit.MILLISECONDS.toHours(span) % 24
    val minutes = TimeUnit.MILLISECONDS.toMinutes(span) % 60
    return when {
        days > 0 -> "${days}d ${hours}h"
        hours > 0 -> "${hours}h ${minutes}m"
        else -> "${minutes}m"
    }
}
fun formatRemainingTime(date: Date, from: Date): String = formatDuration(date, from)

fun String.toLocale(): Locale = FeatureFlags.toLocale(this)
fun updateAppLocale(context: Context, language: String) {
    val locale = FeatureFlags.toLocale(language)
    Locale.setDefault(locale)
    val resources = context.applicationContext.resources
    resources.configuration.setLocale(locale)
    resources.updateConfiguration(resources.configuration, resources.displayMetrics)
}

fun Context.isRtl(): Boolean = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL

/** Arrows point the other way in a right-to-left layout. */
fun ImageView.adjustArrowDirection(context: Context) {
    scaleX = if (context.isRtl()) -1f else 1f
}

fun String.findDrawable(context: Context): Drawable? = FeatureFlags.getDrawableByName(this, context)
fun String.getDrawable(context: Context): Drawable? = FeatureFlags.getDrawableByName(this, context)
fun loadDrawable(context: Context, id: Int): Drawable? = ContextCompat.getDrawable(context, id)

fun setStrikeThrough(view: TextView, enabled: Boolean) {
    view.paintFlags = if (enabled) view.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    else view.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
}

/** A message under the view whose action opens the app's system settings. */
fun View.showMessage(context: Context, message: String, actionLabel: String) {
    Snackbar.make(this, message, Snackbar.LENGTH_LONG).setAction(actionLabel) {
        context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null)))
    }.show()
}
