package app.config.remote

/** Passes a stored route list to the subscriber without caching it; nothing stored, no call. */
internal class LocalizationCallback(private val callback: (Any) -> Unit) : (String?) -> Unit {
    override fun invoke(list: String?) {
        list?.let(callback)
    }
}
