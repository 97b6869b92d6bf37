package app.rules

/**
 * A rule condition's operators. Ordering compares numbers (a value that is no number throws
 * NumberFormatException, which the condition tree reads as false); equality compares text,
 * ignoring case.
 */
object BackNavigationAction {
    fun isLessThan(left: String, right: String): Boolean = left.toDouble() < right.toDouble()

    fun isLessThanOrEqual(left: String, right: String): Boolean = left.toDouble() <= right.toDouble()

    fun isGreaterThan(left: String, right: String): Boolean = left.toDouble() > right.toDouble()

    fun isGreaterThanOrEqual(left: String, right: String): Boolean = left.toDouble() >= right.toDouble()

    fun isEqual(left: String, right: String): Boolean = left.equals(right, ignoreCase = true)

    fun isNotEqual(left: String, right: String): Boolean = !isEqual(left, right)
}
