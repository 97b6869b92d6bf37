package app.config.remote.model

/** One entry of the app data's ERROR section: the error code and the message shown for it. */
data class ErrorObject(val code: String, val text: String) {
    val value: String get() = text
}
