package app.mdp.core.model.data.card

/**
 * A home page card: the texts shown on it and the action its button starts (type is the route
 * name the navigator opens, url and landingPage where a web action goes).
 */
data class CustomCard(
    val title: String = "",
    val description: String = "",
    val actionText: String = "",
    val type: String = "",
    val imageKey: String = "",
    val landingPage: String = "",
    val url: String? = null
)
