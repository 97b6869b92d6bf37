package app.boardingpass.upcoming

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.boardingpass.BoardingPassLauncher
import app.boardingpass.state.PastBoardingPassObserver
import app.config.remote.ResourceStore
import app.navigation.SafeNavigation
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.ResourceIds
import app.boardingpass.BoardingPass
import app.boardingpass.BoardingPassItem
import app.style.ViewStyler
import app.util.AndroidUtils
import com.dalrotia.mdp.uiKitCommon.emptyview.EmptyView
import java.lang.ref.WeakReference

/**
 * Shows past boarding passes either as a RecyclerView of cards or as an empty state. The
 * PastBoardingPassObserver is created in onViewCreated only when data is not lost, and it receives
 * a callback that builds the adapter from the list it delivers. onStart and onStop subscribe and
 * unsubscribe it only if it exists. Tapping a card passes that card's BoardingPass list to
 * BoardingPassLauncher.
 */
class PastTripsFragment : Fragment() {

    private lateinit var pastBoardingPassService: PastBoardingPassObserver
    private lateinit var boardingPassCardAdapter: BoardingPassAdapter
    private lateinit var safeContext: Context
    private lateinit var safeActivity: AppCompatActivity

    override fun onStart() {
        super.onStart()
        // The data-lost path never creates the observer, so this guard prevents an
        // UninitializedPropertyAccessException.
        if (::pastBoardingPassService.isInitialized) pastBoardingPassService.subscribe()
    }

    override fun onStop() {
        super.onStop()
        if (::pastBoardingPassService.isInitialized) pastBoardingPassService.unsubscribe()
    }

    fun showRecycler() {
        val emptyView = requireView().findViewById<EmptyView>(ResourceIds.pastEmptyBoardingPassView)
        emptyView.visibility = View.GONE
        val recyclerView = requireView().findViewById<RecyclerView>(ResourceIds.recyclerView)
        recyclerView.visibility = View.VISIBLE
    }


    fun showEmptyState() {
        val recyclerView = requireView().findViewById<RecyclerView>(ResourceIds.recyclerView)
        recyclerView.visibility = View.GONE
        val emptyView = requireView().findViewById<EmptyView>(ResourceIds.pastEmptyBoardingPassView)
        emptyView.visibility = View.VISIBLE
        // Styling, icon and texts are reapplied on every call.
        ViewStyler.applyBackground(emptyView, "pageBg")
        val emptyIcon = emptyView.emptyIcon
        emptyIcon.setImageDrawable(AndroidUtils.getDrawable(emptyView.context, DrawableIds.img_empty_boarding_pass))
        emptyView.emptyHeadingText.text = ResourceStore.getLabel("tx_merciapps_boardingpass_unavailable")
        emptyView.emptyContentText.text = ResourceStore.getLabel("tx_merciapps_past_boardingpass_unavailable")
    }

    private fun populateRecycler(boardingPassArray: List<BoardingPassItem>) {
        val context = safeContext
        val boardingPassCardCallback: (ArrayList<BoardingPass>) -> Unit = { openBoardingPassList(it) }
        // Each populate call builds a new adapter and replaces the previous one.
        boardingPassCardAdapter = BoardingPassAdapter(context, boardingPassArray, boardingPassCardCallback)
        val recyclerView = requireView().findViewById<RecyclerView>(ResourceIds.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this.context)
        recyclerView.adapter = boardingPassCardAdapter
    }

    private fun openBoardingPassList(boardingPasses: ArrayList<BoardingPass>) {
        BoardingPassLauncher.launch(
                activity as AppCompatActivity,
                boardingPasses
        )
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        if (context != null) {
            // safeContext stays uninitialized if no context is attached here, and populateRecycler
            // reads it.
            safeContext = context!!
        }
        if (activity != null) {
            safeActivity = activity as AppCompatActivity
        }
        return inflater.inflate(LayoutIds.fragment_boardingpass_past_trip, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if(ResourceStore.isDataLost()) {
            SafeNavigation.navigateHome(safeActivity)
        } else {
            // The observer is created after the view exists, so its calls into showRecycler or
            // showEmptyState can use requireView.
            pastBoardingPassService = PastBoardingPassObserver(WeakReference(this))
            pastBoardingPassService.setPopulateCallback { populateRecycler(it) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
