package app.voucher

/** A day of the miles statement, e.g. ("05", "Jan", "2026"); the key of the day groups. Empty when no date is known. */
data class DateKey(val day: String = "", val month: String = "", val year: String = "")
