package app.mdp.core.model.data.button

/**
 * One configured button of the "customButtons" list (bottom tabs and the More page).
 * [type] is the routing name (HOME, BOOKFLIGHT, CUSTOM..., ...); a button made only from a tab
 * name or a url routes by that name.
 */
class CustomButton(
    val title: String? = null,
    val level: Int = 0,
    type: String? = null,
    val name: String? = null,
    val id: String? = null,
    val tabName: String? = null,
    val count: Int = 0,
    val actionData: String? = null,
    val url: String? = null
) {
    /** The Java form of a default-argument call: the defaulted arguments come as null or 0. */
    constructor(title: String?, level: Int, type: String?, name: String?, id: String?, tabName: String?,
                count: Int, actionData: String?, mask: Int, marker: Any?) :
            this(title, level, type, name, id, tabName, count, actionData, null)

    val type: String? = type ?: tabName ?: url

    fun getData(): String? = actionData
}
