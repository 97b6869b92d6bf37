package app.boardingpass.filter

/** Drops the codes named in a restricted list (codes separated by commas) from a pass's list. */
object RestrictedListFilter {
    fun filter(items: List<String>, restrictedList: String?): ArrayList<String> {
        val restricted = restrictedList?.split(",")?.map { it.trim() } ?: emptyList()
        return items.map { it.trim() }.filterTo(ArrayList()) { it.isNotEmpty() && it !in restricted }
    }
}
