package app.config.remote.exception

/** App data that is not JSON or lacks a section ResourceStore.initAppData needs. */
class InvalidJsonException(message: String) : Exception(message)
