package com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities

import app.config.remote.ResourceStore
import app.util.FeatureFlags
import com.ibm.icu.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DisplayDateFormatter (private val pattern: String, private var locale: Locale) {
    private var formatter: DateFormat? = null
    private var simpleFormat: SimpleDateFormat? = null
    private var useFormatter = false

    /**
     * The backend is chosen once per instance. A later change to the flag does not affect an
     * existing formatter.
     */
    init {
        val shouldUseToolbox = ResourceStore.getValue("displayFormattedDate")
        useFormatter = FeatureFlags.isEnabled(shouldUseToolbox)
        if (useFormatter) {
            formatter = DateFormat.getPatternInstance(pattern, locale)
        } else {
            simpleFormat = SimpleDateFormat(pattern, locale)
        }
    }
    fun format(date: Any): String {
        // Returns an empty string when no formatter was created.
        return if (useFormatter) formatter?.format(date) ?: "" else simpleFormat?.format(date) ?: ""
    }

    fun setTimeZone(id: String) {
        if (useFormatter) {
            formatter?.setTimeZone(com.ibm.icu.util.TimeZone.getTimeZone(id))
        } else {
            simpleFormat?.timeZone = TimeZone.getTimeZone(id)
        }
    }

    fun setTimeZoneId(id: String) = setTimeZone(id)

    fun formatDate(date: Date): String = format(date)

    fun format(date: Any, language: String): String? = formatForLanguage(date, language)

    fun parse(str: String): Date? {
        // On the SimpleDateFormat path, unparseable text throws ParseException rather than
        // returning null.
        return if (useFormatter) formatter?.parse(str)  else simpleFormat?.parse(str)
    }

    /**
     * Formats the date with a language-specific calendar when the 'displayLanguageBasedMonth' configuration maps the language to one
     *
     * @param date an epoch in milliseconds (Long), a Date, or a String in this formatter's pattern
     * @param language language code looked up in the configuration
     * @return formatted string of given input
     */
    fun formatForLanguage(date: Any, language: String): String? {
        // An empty configuration value means no language maps to a calendar, so the default
        // formatting is used.
        val displayLanguageBasedMonthFlag = ResourceStore.getValue("displayLanguageBasedMonth").length
        if(displayLanguageBasedMonthFlag > 0){
            val displayLanguageBasedMonthJson = JsonUtils.toJsonObject(ResourceStore.getValue("displayLanguageBasedMonth"))
            if(displayLanguageBasedMonthJson.has(language)){
                // The mapped value is compared case-insensitively. Only BUDDHIST is handled; any
                // other value falls through to default formatting.
                when(displayLanguageBasedMonthJson.get(language).toString().uppercase(Locale.getDefault())){
                    "BUDDHIST" -> {
                        val formatterTH = DateFormat.getPatternInstance(pattern, Locale("th", "TH"))
                        val zoneId = if (useFormatter) formatter?.timeZone?.id else simpleFormat?.timeZone?.id
                        zoneId?.let { formatterTH?.setTimeZone(com.ibm.icu.util.TimeZone.getTimeZone(it)) }
                        // A string is first parsed with this formatter's own pattern and time
                        // zone, so it must match that pattern.
                        if(date is String && date.isNotEmpty()) {
                            // date is a non-empty string
                            return formatterTH?.format(parse(date))
                        } else if (date is Long || date is Date) {
                            // date is either an epoch in milliseconds (Long) or a date (java.util.Date)
                            return formatterTH?.format(date)
                        }
                    }
                }
            }
        }

        // fall back to the default formatting for Long or Date input; anything else is returned as its string form
        if(date is Long || date is Date) {
            return format(date)
        }
        // Anything else, including an empty string, is returned unchanged in its string form.
        return date.toString()
    }

    companion object {

    }
}
