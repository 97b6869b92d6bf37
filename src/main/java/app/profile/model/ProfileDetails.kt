package app.profile.model

/**
 * The booking-engine page a search leads to: its title, address, web view type and the request
 * parameters (JSON) posted to it.
 */
data class ProfileDetails(
    var title: String = "",
    var url: String = "",
    var type: String = "",
    var params: String = ""
)
