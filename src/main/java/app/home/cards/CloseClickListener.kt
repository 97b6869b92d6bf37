package app.home.cards

/** Hands the city found for the user to the page, which matches nearby partners by it. */
internal class CloseClickListener(private val page: DhpCardsPage) : (String) -> Unit {
    override fun invoke(city: String) {
        page.setSelectedCity(city)
    }
}
