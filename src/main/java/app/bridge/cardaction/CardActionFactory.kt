package app.bridge.cardaction

import org.json.JSONObject

/** The analytics record of a tap on a home card, as the CARD_ACTION event reads it. */
object CardActionFactory {
    @JvmStatic
    fun build(cardId: String, title: String, category: String, contentType: String, location: Int): JSONObject =
        JSONObject()
            .put("CARD_ID", cardId)
            .put("CARD_TITLE", title)
            .put("CARD_CATEGORY", category)
            .put("CARD_CONTENT_TYPE", contentType)
            .put("CARD_LOCATION_ID", location.toString())

    /** The same record under the name the trip cards use. */
    @JvmStatic
    fun buildCardEvent(cardId: String, title: String, category: String, contentType: String, location: Int): JSONObject =
        build(cardId, title, category, contentType, location)
}
