package app.home.contract

/** Where the home page gets the city code it matches nearby partners by. */
interface CardDataSource {
    fun load(callback: (String) -> Unit)
}
