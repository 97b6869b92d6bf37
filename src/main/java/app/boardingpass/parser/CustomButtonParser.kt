package app.boardingpass.parser

import app.mdp.core.model.data.button.CustomButton
import org.json.JSONArray

/** Reads the configured "customButtons" list (bottom tabs and More page buttons). */
class CustomButtonParser {
    companion object {
        /** One [CustomButton] per entry, in list order; "actionData" may be an object or a string. */
        fun parseCustomButtons(buttons: JSONArray): List<CustomButton> =
            (0 until buttons.length()).map { index ->
                val button = buttons.getJSONObject(index)
                CustomButton(
                    title = button.optString("title"),
                    level = button.optInt("level"),
                    type = button.optString("type").ifEmpty { null },
                    name = button.optString("name"),
                    id = button.optString("id").ifEmpty { null },
                    tabName = button.optString("tabName").ifEmpty { null },
                    count = button.optInt("count"),
                    actionData = button.opt("actionData")?.toString()
                )
            }
    }
}
