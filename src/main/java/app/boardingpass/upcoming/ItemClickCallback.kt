package app.boardingpass.upcoming

import app.boardingpass.BoardingPass

/** Opens the details of the tapped flight's boarding passes. */
class ItemClickCallback(private val fragment: UpcomingBoardingPassFragment) : (ArrayList<BoardingPass>) -> Unit {
    override fun invoke(passes: ArrayList<BoardingPass>) = fragment.showBoardingPasses(passes)
}
