package app.voucher

/** A month of the miles statement, e.g. ("Jan", "2026"); the key of the month groups. */
data class MonthKey(val month: String = "", val year: String = "")
