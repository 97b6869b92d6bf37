package shared.base.core.widgets.images.model

/** One destination image to fetch: the card position that asked and the airport or city code. */
data class ImageItem(val position: Int, val code: String)
