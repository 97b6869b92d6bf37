package app.trips.list

/** The answer to a deleted trip's tracking removal: only logged. */
internal object PdfDownloadListener : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        timber.log.Timber.d("CEM based work -> %s", success)
    }
}
