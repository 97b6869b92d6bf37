package app.home.profile

/** Reads the stored profile under key and publishes the home welcome text from it. */
interface HomePageProfileDbWorkerInterface {
    fun fetch(key: String)
}
