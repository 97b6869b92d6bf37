package app.voucher

/**
 * One line of the miles statement: the activity, its expiry, the points and their kind (award or tier miles).
 * The definition line above the activity stays empty, which hides it.
 */
data class MilesEntry(val activity: String, val expireDate: String, val points: String, val pointsType: String, val definition: String = "")
