package app.voucher

/** A day of the miles statement, e.g. ("05", "Jan", "2026"); the key of the day groups. */
data class DateKey(val day: String = "", val month: String = "", val year: String = "")
