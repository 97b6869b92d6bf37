package app.boardingpass.upcoming

import app.boardingpass.BoardingPassItem

/** Lists the upcoming flights' boarding passes the service hands over. */
class BoardingPassCallback(private val fragment: UpcomingBoardingPassFragment) : (List<BoardingPassItem>) -> Unit {
    override fun invoke(flights: List<BoardingPassItem>) = fragment.setupRecyclerView(flights)
}
