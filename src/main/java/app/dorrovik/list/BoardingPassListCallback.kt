/*
 * Receives a trip's loaded boarding passes as a Kotlin function value and chooses a navigation
 * event from them. A trip with exactly one segment and a segmentsLeftCount of 0 opens the details
 * page with the mapped passes. A trip with more segments or more left opens an intermediate page
 * with a back button.
 */
package app.dorrovik.list

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.mapper.BoardingPassMapper
import app.bus.EventBus
import app.boardingpass.BoardingPassItem
import app.trip.TripObject
import app.mobile.core.domain.event.navigation.NavigationEvent
import java.lang.ref.WeakReference

internal class BoardingPassListCallback(
    private val presenter: UpcomingTripPresenter,
    private val tripDetails: TripObject
) : Function1<ArrayList<BoardingPassItem>?, Unit> {

    /**
     * Lets the caller run this object as a plain function; all the work is in
     * onBoardingPassesLoaded.
     */
    override fun invoke(boardingPassItems: ArrayList<BoardingPassItem>?) {
        onBoardingPassesLoaded(boardingPassItems)
    }

    fun onBoardingPassesLoaded(list: ArrayList<BoardingPassItem>?) {
        // Runs before any check, so the loader is also hidden when the list is null or the
        // fragment is gone.
        presenter.fragmentInterface.containerAdapter.hideLoader()

        if (list == null) {
            return
        }
        val mappedList = BoardingPassMapper.map(tripDetails, list)
        val currentFragment = presenter.fragmentRef.get() ?: return
        val activity = currentFragment.activity as? AppCompatActivity ?: return

        if (tripDetails.segments.size == 1 && tripDetails.segmentsLeftCount == 0) {
            val bundle = bundleOf("boardingPassData" to mappedList)
            EventBus.publisher().b(NavigationEvent("TRIP_PAGE", "BOARDING_PASS_DETAILS", WeakReference(activity), bundle))
            return
        }

        // Example: one segment and a null segmentsLeftCount gives 0 < 1, so nothing is sent. Two
        // segments always go on to the intermediate page.
        if (tripDetails.segments.size <= 1 && (tripDetails.segmentsLeftCount ?: 0) < 1) {
            return
        }

        // This page gets filterFlights built from the raw list, not from mappedList.
        val bundle = bundleOf("boardingPassIntermediateData" to presenter.filterFlights(
            tripObject = tripDetails,
            flightList = list
        ))
        bundle.putBoolean("DISPLAY_BACK", true)
        EventBus.publisher().b(NavigationEvent("TRIP_PAGE", "BOARDINGPASS", WeakReference(activity), bundle))
    }
}
