package app.profile

/** The OAuth tokens stored (encrypted) under OAUTH_DATA. */
data class Credentials(
    val accessToken: String? = null,
    val refreshToken: String? = null,
    val sessionKey: String? = null,
    val idToken: String? = null
)
