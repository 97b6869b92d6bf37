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
import app.boardingpass.state.BoardingPassObserver as BoardingPassService
import app.res.R
import app.style.ViewStyler
import app.util.AndroidUtils
import app.config.remote.ResourceStore
import app.navigation.SafeNavigation
import com.dalrotia.mdp.uiKitCommon.emptyview.EmptyView
import java.lang.ref.WeakReference
import app.boardingpass.BoardingPassItem
import app.boardingpass.BoardingPass

/**
 * This is the upcoming trip boarding pass fragment. When no boarding pass is available, an empty
 * view is shown instead of the list.
 */
class UpcomingBoardingPassFragment : Fragment() {

    private var adapter: BoardingPassAdapter? = null
    private lateinit var safeActivity: AppCompatActivity
    private lateinit var safeContext: Context
    /**
     * Assigned only in onViewCreated and only when safe navigation is disabled; onStart and onStop
     * both read it.
     */
    private lateinit var upcomingBoardingPassService: BoardingPassService

    /**
     * Lifecycle method onStart.
     * Starts the boarding pass service.
     */
    override fun onStart() {
        super.onStart()
        if (::upcomingBoardingPassService.isInitialized) {
            upcomingBoardingPassService.start()
        }
    }

    /**
     * Lifecycle method onStop.
     * Stops the boarding pass service.
     */
    override fun onStop() {
        super.onStop()
        if (::upcomingBoardingPassService.isInitialized) {
            upcomingBoardingPassService.stop()
        }
    }

    /**
     * To show boarding pass list.
     */
    fun showRecyclerView() {
        // Uses requireView, so call this only while the fragment's view exists; otherwise it
        // throws IllegalStateException.
        val emptyView: EmptyView = requireView().findViewById(R.id.upcomingEmptyBoardingPassView)
        emptyView.visibility = View.GONE
        val recyclerView: RecyclerView = requireView().findViewById(R.id.recyclerView)
        recyclerView.visibility = View.VISIBLE
    }

    /**
     * To show the Empty-Boarding-Pass view when no boarding pass is available.
     */
    fun showEmptyState() {
        val recyclerView: RecyclerView = requireView().findViewById(R.id.recyclerView)
        recyclerView.visibility = View.GONE
        val emptyView: EmptyView = requireView().findViewById(R.id.upcomingEmptyBoardingPassView)
        emptyView.visibility = View.VISIBLE
        ViewStyler.applyBackground(emptyView, "pageBg")
        emptyView.emptyIcon.setImageDrawable(AndroidUtils.getDrawable(emptyView.context,
            R.drawable.img_empty_boarding_pass))
        emptyView.emptyHeadingText.text = ResourceStore.getLocalizedString(
            "tx_merciapps_boardingpass_unavailable")
        emptyView.emptyContentText.text = ResourceStore.getLocalizedString(
            "tx_merciapps_boardingpass_not_generated")
    }

    /**
     * Notify the adapter to refresh list.
     */
    fun refreshAdapter() {
        // Does nothing until setupRecyclerView has created an adapter.
        adapter?.notifyDataSetChanged()
    }

    /**
     * Creating the view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Captured here for setupRecyclerView. If the fragment is not attached, the field stays
        // uninitialized.
        context?.run { safeContext = this }
        // Assumes the host activity is an AppCompatActivity; any other host throws
        // ClassCastException here.
        activity?.run { safeActivity = this as AppCompatActivity }
        return inflater.inflate(R.layout.fragment_boardingpass_upcoming_trip, container, false)
    }

    /**
     * Once the view is created, either redirects through safe navigation or creates the
     * boarding pass service with its callback.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (ResourceStore.isSafeNavigationEnabled()) {
            SafeNavigation.redirect(safeActivity)
        } else {
            // The service holds the fragment only weakly, so it does not keep a destroyed fragment
            // reachable.
            upcomingBoardingPassService = BoardingPassService(WeakReference(this))
            upcomingBoardingPassService.setCallback(BoardingPassCallback(this))
        }
    }

    /**
     * To set-up the RecyclerView with corresponding boarding pass details.
     *
     * @param itemList List of boarding pass
     */
    internal fun setupRecyclerView(itemList: List<BoardingPassItem>) {
        // Each call replaces the previous adapter, and refreshAdapter notifies only this newest
        // one.
        adapter = BoardingPassAdapter(safeContext, itemList, ItemClickCallback(this))
        val recyclerView: RecyclerView = requireView().findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }

    /**
     * Opens the given boarding passes.
     */
    internal fun showBoardingPasses(valuesList: ArrayList<BoardingPass>) {
        BoardingPassLauncher.launch(activity as AppCompatActivity, valuesList)
    }
}
