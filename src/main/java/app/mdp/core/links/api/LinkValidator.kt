package app.mdp.core.links.api

/** Checks a link the app was opened with (its hash) and reports once whether it is still valid. */
interface LinkValidator {
    fun validate(hash: String, callback: (Boolean) -> Unit)
}
