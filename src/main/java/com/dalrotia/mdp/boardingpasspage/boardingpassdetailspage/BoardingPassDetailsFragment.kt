/*
 * Shows boarding passes as swipeable pages with a tab indicator and a header naming the first
 * pass's route. onCreateView reads the pass list from the arguments and captures the activity.
 * onViewCreated then either calls SafeNavigation.reload, when ResourceStore asks for a reload, or
 * builds one BoardingPassView per pass and wires the pages into a ViewPager and TabLayout. It also
 * sets up the header and calls the trackers. While the fragment is resumed, the window brightness
 * is raised to full, and onPause puts the earlier value back.
 */
package com.dalrotia.mdp.boardingpasspage.boardingpassdetailspage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.config.remote.ResourceStore
import app.style.ViewStyler
import app.style.color.ColorResolver
import app.util.AndroidUtils
import app.util.FeatureFlags
import app.boardingpass.BoardingPass
import app.search.callbacks.FragmentCallbacks
import app.bridge.navigation.ProfileTracker
import app.navigation.SafeNavigation
import app.res.AttrRes
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.ResourceIds
import app.boardingpass.ui.BoardingPassView
import com.dalrotia.mdp.uikit.pageheader.PageHeader
import com.google.android.material.tabs.TabLayout
import logging.core.Logger

class BoardingPassDetailsFragment : Fragment() {
    companion object {
        /**
         * Trackers are set through setters, not the arguments Bundle. Either may be null, and then
         * its call in onViewCreated is skipped.
         */
        fun newInstance(eventTracker: FragmentCallbacks?, screenTracker: ProfileTracker?) =
            BoardingPassDetailsFragment().apply {
                setEventTracker(eventTracker)
                setScreenTracker(screenTracker)
            }
    }

    private lateinit var viewPager: ViewPager
    private lateinit var tabLayout: TabLayout
    private lateinit var boardingPassDetailsViews: ArrayList<BoardingPass>
    private var screenTracker: ProfileTracker? = null
    private var eventTracker: FragmentCallbacks?= null
    private lateinit var safeActivity: AppCompatActivity
    private lateinit var boardingPassAdapter: BoardingPassAdapter
    /**
     * Holds the window brightness from before raiseScreenBrightness. Null means there is nothing
     * to restore.
     */
    private var savedScreenBrightness : Float? = null

    /**
     * Acts only when hosted by an AppCompatActivity. The attributes are changed and assigned back
     * to the window, which applies the new brightness on that assignment; 1.0f is the top of the 0
     * to 1 range.
     */
    private fun raiseScreenBrightness() {
        (activity as? AppCompatActivity)?.apply {
            savedScreenBrightness = window.attributes.screenBrightness
            val layoutParams = window.attributes
            layoutParams.screenBrightness = 1.0f
            window.attributes = layoutParams
        }
    }
    private lateinit var boardingPassses: List<BoardingPassView>

    private val viewCache = HashMap<Int, View?>()


    private fun setupHeader() {
        val header = findCachedView(ResourceIds.boardingPassDetailsHeader) as PageHeader

        header.pageHeaderLayout.setBackgroundColor(ContextCompat.getColor(safeActivity, AttrRes.transparent))

        // The title uses only the first pass. It joins that pass's departure name, the translated
        // connector word and its arrival name with spaces.
        header.pageHeaderText.text = FeatureFlags.toDisplayText(boardingPassDetailsViews[0].departureName() + " " + ResourceStore.getTranslation("tx_merci_text_booking_advs_to") + " " + boardingPassDetailsViews[0].arrivalName())
        ViewStyler.applyTextStyle(header.pageHeaderText, "headerText2", header.context)
        header.pageHeaderIcon.setImageDrawable(ContextCompat.getDrawable(header.context, DrawableIds.img_back))
        header.pageHeaderIcon.drawable.setTint(ColorResolver.getColor("tintBoardingPassBackArrow"))
        header.pageHeaderIcon.setOnClickListener(BackButtonListener(this))
    }


    private fun restoreScreenBrightness() {
            // Runs only after a raise. Clearing the saved value afterwards stops a later pause
            // from reapplying an old level.
            savedScreenBrightness?.let {
                activity?.window?.attributes = activity?.window?.attributes?.apply {
                    screenBrightness = it // it is the saved brightness
                }
                savedScreenBrightness = null // Reset saved brightness after restoring
            }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        arguments?.let {
            val detailBoardingPasses = it.getParcelableArrayList<BoardingPass>("boardingPassData")
            Logger.log(detailBoardingPasses?.size.toString())
            // The list is read again and forced non-null, so arguments without boardingPassData
            // make this throw. With no arguments at all, the field stays unset.
            this.boardingPassDetailsViews = arguments?.getParcelableArrayList<BoardingPass>("boardingPassData")!!
        }
        activity?.let {
            safeActivity = it as AppCompatActivity
        }
        setStatusBarColor()
        return inflater.inflate(LayoutIds.layout_boardingpass_details, container, false)
    }
    private fun setStatusBarColor() {
        context?.let {
            AndroidUtils.setStatusBarColor(it, this, AttrRes.colorPrimaryDark)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // On reload, none of the pager, tab or header setup runs.
        if (ResourceStore.isReloadRequired()) {
            SafeNavigation.reload(safeActivity)
        } else {
            boardingPassses = boardingPassDetailsViews.map { boardingPass ->
                BoardingPassView(requireContext(), boardingPass)
            }
            viewPager = view.findViewById(ResourceIds.view_pager) // Use findViewById here for ViewPager initialization, outside the cache
            boardingPassAdapter = BoardingPassAdapter(boardingPassses)
            viewPager.adapter = boardingPassAdapter
            // A limit equal to the page count keeps every pass view alive instead of rebuilding
            // pages while swiping.
            viewPager.offscreenPageLimit = boardingPassses.size
            tabLayout = findCachedView(ResourceIds.tab_layout) as TabLayout
            tabLayout.setupWithViewPager(viewPager, true)
            updateTabVisibility(boardingPassses)
            setupHeader()
            eventTracker?.b("BOARDING_PASS_DETAILS")
            // Falls back to an empty string when SOURCE is absent or is not a String.
            val source = arguments?.get("SOURCE") as? String ?: ""
            screenTracker?.a(source,"BOARDING_PASS_DETAILS")
        }
    }

    override fun onResume() {
        super.onResume()
        raiseScreenBrightness()
    }

    private fun updateTabVisibility(boardingPasses: List<BoardingPassView>) {
        if (boardingPasses.isNotEmpty()) {
            tabLayout.visibility = View.VISIBLE
        } else {
            tabLayout.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clear the cache when the view is destroyed
        clearViewCache()
    }


    /**
     * Before the view exists, and after it is destroyed, view is null, so this returns null and
     * caches nothing. Non-null results stay stored by id until clearViewCache.
     */
    fun findCachedView(viewId: Int): View? {
        return viewCache[viewId] ?: view?.findViewById<View>(viewId)?.also { viewCache[viewId] = it }
    }

    fun setScreenTracker(screenTracker: ProfileTracker?) {
        this.screenTracker = screenTracker
    }

    fun setEventTracker(eventTracker: FragmentCallbacks?) {
        this.eventTracker = eventTracker
    }
    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Pairs with onResume, so full brightness applies only while this screen is in the foreground.
     */
    override fun onPause() {
        super.onPause()
        restoreScreenBrightness()
    }
}
