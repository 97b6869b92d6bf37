package app.voucher

/** One line of the miles statement: the activity, its expiry, the points and their kind (award or tier miles). */
data class MilesEntry(val activity: String, val expireDate: String, val points: String, val pointsType: String, val definition: String = "")
