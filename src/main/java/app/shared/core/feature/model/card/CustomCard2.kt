package app.shared.core.feature.model.card

/**
 * A deal ("custom") card of the dynamic home page, as DealCardParser reads it: banner image,
 * message, title, buttons, priority, validity window (-1 when absent) and the page its action
 * opens (pageId: browser, maps, webview, bookaflight) with that page's link.
 * The readers use some fields under a second name, given below.
 */
class CustomCard2(
    var imageUrl: String? = null,
    var title: String? = null,
    var subTitle: String? = null,
    var buttonText: String? = null,
    var buttonTextOptions: String? = null,
    var priority: Int = 0,
    var cardId: String? = null,
    var collectionId: String? = null
) : Comparable<CustomCard2> {
    var startDate: Long = -1
    var endDate: Long = -1
    var pageId: String? = null
    var actionUrl: String? = null
    /** The search a "bookaflight" card opens. */
    var action: app.bridge.card.CardItem? = null

    val topImageUrl: String? get() = imageUrl
    val url: String? get() = actionUrl
    val primaryText: String? get() = title
    val secondaryText: String? get() = subTitle
    val startTime: Long get() = startDate
    val endTime: Long get() = endDate
    val type: String get() = pageId ?: ""
    val data: String get() = actionUrl ?: ""

    /** Lower priority numbers come first. */
    override fun compareTo(other: CustomCard2): Int = priority.compareTo(other.priority)
}
