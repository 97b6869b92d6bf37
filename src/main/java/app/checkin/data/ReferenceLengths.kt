package app.checkin.data

/** The reference lengths a check-in identification accepts, and the longest of them. */
class ReferenceLengths {
    var recLength: Int = 0
    val recLengths = ArrayList<Int>()
}
