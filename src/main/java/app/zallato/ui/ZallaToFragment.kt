/*
 * A fragment for the miles statement screen that exposes its views, loading dialog, profile data
 * and claim presenter as ClaimScreenViews properties. Factory.create builds it and stores the
 * tracker. onCreateView then sets up the context, activity, profile data, dialog and both
 * presenters, and inflates the layout. onViewCreated looks up every view property and only then
 * calls bindView and sends the tracking event. The onStart, onStop and onDestroy overrides forward
 * to the MilesPresenter, so they depend on onCreateView having run first.
 */
package app.zallato.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ProgressDialogWrapper
import app.loyalty.miles.view.MilesPresenter
import app.res.LayoutIds
import app.res.ResourceIds
import app.mobile.loyalty.account.presenter.ClaimPresenter
import app.ui.claim.screen.ClaimScreenViews
import app.search.callbacks.FragmentCallbacks
import app.voucher.ProfileData
import com.dalrotia.mdp.uiKitCommon.actionbutton.ActionButton
import com.dalrotia.mdp.uikit.expiringMilesBox.ExpiringMilesBox
import com.dalrotia.mdp.uikit.pageheader.PageHeader

class ZallaToFragment : Fragment(), ClaimScreenViews {
    override lateinit var loadingDialog: ProgressDialogWrapper
    override var profileData: ProfileData? = null
    override lateinit var zallaToMainLayout: ConstraintLayout
    override lateinit var zallaToPageHeader: PageHeader
    override lateinit var milesBalanceCard: ConstraintLayout
    override lateinit var balanceLayout: ConstraintLayout
    override lateinit var memberBalanceLabel: TextView
    override lateinit var memberBalanceValue: TextView
    override lateinit var awardMilesLabel: TextView
    override lateinit var awardMilesValue: TextView
    override lateinit var tierMilesLabel: TextView
    override lateinit var tierMilesValue: TextView
    override lateinit var tierSectorLabel: TextView
    override lateinit var tierSectorValue: TextView
    override lateinit var tierLabel: TextView
    override lateinit var tierValue: TextView
    override lateinit var currentTier: TextView
    override lateinit var nextTier: TextView
    override lateinit var tierProgressBar: ProgressBar
    override lateinit var recyclerViewMonthList: RecyclerView
    override lateinit var milesActivitiesLabel: TextView
    override lateinit var expiringMilesCard: ExpiringMilesBox
    override lateinit var loadMoreButton: ActionButton
    override lateinit var showLessButton: ActionButton
    /**
     * When this is null, onViewCreated sends no tracking event.
     */
    var tracker: FragmentCallbacks? = null
    /**
     * Built in onCreateView with this fragment passed in two argument positions, together with the
     * context and activity.
     */
    lateinit var zallaToAssistant: MilesPresenter
    override lateinit var zallaToService: ClaimPresenter
    /**
     * These non-null copies of context and activity are set in onCreateView and passed on to the
     * dialog and presenter.
     */
    private lateinit var safeContext: Context
    private lateinit var safeActivity: AppCompatActivity

    companion object Factory {
        /**
         * The tracker is kept in a plain field, not in the arguments bundle. An instance that the
         * system re-creates through the no-argument constructor therefore has tracker null and
         * skips tracking.
         */
        fun create(tracker: FragmentCallbacks?): ZallaToFragment {
            val fragment = ZallaToFragment()
            fragment.tracker = tracker
            return fragment
        }
    }


    /**
     * Each of these overrides runs super first and then forwards to zallaToAssistant, which
     * is assigned only in onCreateView; calling them before that throws.
     */
    override fun onDestroy() {
        super.onDestroy()
        zallaToAssistant.showError()
    }

    override fun onStart() {
        super.onStart()
        zallaToAssistant.showEmpty()
    }

    override fun onStop() {
        super.onStop()
        zallaToAssistant.showContent()

    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        // If context returns null, safeContext stays unassigned and the ProgressDialogWrapper line
        // below throws.
        context?.let { safeContext = it }
        // If the host activity is not an AppCompatActivity, this cast throws. If the activity is
        // null, safeActivity stays unassigned, and the MilesPresenter line below throws instead.
        activity?.let { safeActivity = it as AppCompatActivity }
        // Null when arguments returns null or the bundle has no "PROFILE_DATA" entry.
        profileData = arguments?.getParcelable("PROFILE_DATA")
        // setCancelable(false) is applied right after construction, so the dialog cannot be
        // dismissed by the user while it is shown.
        loadingDialog = ProgressDialogWrapper(safeContext)
        loadingDialog.setCancelable(false)
        // A new ClaimPresenter and MilesPresenter are built every time the view is created, so a
        // recreated view gets fresh presenters rather than reusing the previous ones.
        zallaToService = ClaimPresenter()
       zallaToAssistant = MilesPresenter(safeContext, this, safeActivity, this)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching it here as well would add it twice.
        return  inflater.inflate(
                   LayoutIds.layout_mdp_fragment_miles_statement,
                   group,
                   false
               )
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // requireView returns the view created by onCreateView. Each property is looked up by id,
        // and a layout that lacks one of these ids yields null, which then fails when assigned to
        // the non-null property type.
        zallaToMainLayout =
            requireView().findViewById(ResourceIds.miles_statement_main_layout)
        zallaToPageHeader =
            requireView().findViewById(ResourceIds.miles_statement_page_header)
        milesBalanceCard = requireView().findViewById(ResourceIds.miles_balance_card)
        balanceLayout = requireView().findViewById(ResourceIds.balance_layout)
        memberBalanceLabel = requireView().findViewById(ResourceIds.member_balance_label)
        memberBalanceValue = requireView().findViewById(ResourceIds.member_balance_value)
        awardMilesLabel = requireView().findViewById(ResourceIds.award_miles_label)
        awardMilesValue = requireView().findViewById(ResourceIds.award_miles_value)
        tierMilesLabel = requireView().findViewById(ResourceIds.tier_miles_label)
        tierMilesValue = requireView().findViewById(ResourceIds.tier_miles_value)
        tierSectorLabel = requireView().findViewById(ResourceIds.tier_sector_label)
        tierSectorValue = requireView().findViewById(ResourceIds.tier_sector_value)
        tierLabel = requireView().findViewById(ResourceIds.tier_label)
        tierValue = requireView().findViewById(ResourceIds.tier_value)
        currentTier = requireView().findViewById(ResourceIds.current_tier)
        nextTier = requireView().findViewById(ResourceIds.next_tier)
        tierProgressBar = requireView().findViewById(ResourceIds.tier_progress_bar)
        recyclerViewMonthList = requireView().findViewById(ResourceIds.rv_months_list)
        milesActivitiesLabel = requireView().findViewById(ResourceIds.miles_activities_label)
        expiringMilesCard = requireView().findViewById(ResourceIds.expiring_miles_box)
        loadMoreButton = requireView().findViewById(ResourceIds.load_more_button)
        showLessButton = requireView().findViewById(ResourceIds.show_less_button)
        // bindView is called only after every view property above has been assigned, so reads of
        // those properties through ClaimScreenViews from this point find them set.
        zallaToAssistant.bindView()
        // The event name is a fixed string, and the call is skipped entirely when no tracker was
        // supplied through create.
        tracker?.track("MILES_ACTIVITIES")
    }
}
