/*
 * Hosts a claim-miles screen: a page header, a scroll view, a container to inject views into and
 * an action button, all driven by a ClaimMilesAssistant. onCreateView keeps the context and
 * AppCompatActivity, reads the DISPLAY_BACK flag and the profile parcel, then creates the
 * RetroClaimPresenter and the assistant. onViewCreated binds the views exposed through
 * ClaimHeaderViews, then calls assistant.initialize with the back flag. onStart, onResume, onPause
 * and activity results are all passed on to the assistant, which therefore must exist before any
 * of them runs.
 */
package app.zallato.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import app.dialog.ProgressDialogWrapper
import app.loyalty.miles.view.ClaimMilesAssistant
import app.mobile.loyalty.account.presenter.RetroClaimPresenter
import app.res.LayoutIds
import app.res.ResourceIds
import app.ui.claim.screen.ClaimHeaderViews
import app.voucher.ProfileData
import com.dalrotia.mdp.uiKitCommon.actionbutton.ActionButton
import com.dalrotia.mdp.uikit.pageheader.PageHeader

class RetroClaimMilesFragment : androidx.fragment.app.Fragment(), ClaimHeaderViews {


    /**
     * Set only by newInstance; told "RETRO_CLAIM_MILES" once the views are bound.
     */
    override var pointsState: app.search.callbacks.FragmentCallbacks? = null
    private lateinit var safeActivity: androidx.appcompat.app.AppCompatActivity
    private lateinit var safeContext: Context
    private var profileData: ProfileData? = null
    private var displayBack: Boolean = false
    private var text: String = ""

    override lateinit var retroClaimMilesHeader: PageHeader
    lateinit var retroClaimMilesScrollView: ScrollView
    override lateinit var retroClaimMilesViewToInject: LinearLayout
    override lateinit var loadingDialog: ProgressDialogWrapper
    override lateinit var claimMiles: ActionButton

    //============ presenter
    override lateinit var stateHandler: RetroClaimPresenter

    /**
     * Built in onCreateView, which runs before onViewCreated and onStart, so the forwarding
     * methods always find it set.
     */
    lateinit var assistant: ClaimMilesAssistant

    override fun onStart() {
        super.onStart()
        assistant.onStart()
    }

    override fun onResume() {
        super.onResume()
        assistant.onResume()
    }

    override fun onPause() {
        super.onPause()
        assistant.onPause()
    }

    /**
     *
     * @param inflater LayoutInflater
     * @param container ViewGroup?
     * @param savedInstanceState Bundle
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        context?.let {
            safeContext = it
        }

        activity?.let{
            // This cast requires the host to be an AppCompatActivity, or it throws
            // ClassCastException.
            safeActivity = it as androidx.appcompat.app.AppCompatActivity
        }

        arguments?.let {
            // A missing key or a non-Boolean value both give false; for example, a String "true"
            // stored under DISPLAY_BACK gives false.
            displayBack = it.get("DISPLAY_BACK") as? Boolean ?: false
        }

        // Created before the assistant, so stateHandler is already set when the assistant receives
        // this fragment.
        stateHandler = RetroClaimPresenter()

        // The fragment is passed both as the host and as the views interface, with the context and
        // activity kept just above.
        assistant = ClaimMilesAssistant(safeContext, this, safeActivity, this)

        arguments?.let { args ->
            profileData = args.getParcelable(RetroClaimMilesFragment.profileDataBundle)
        }
        return inflater.inflate(LayoutIds.layout_mdp_fragment_retro_claim_miles, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        retroClaimMilesHeader = view.findViewById(ResourceIds.retro_claim_miles_header)

        retroClaimMilesScrollView = view.findViewById(ResourceIds.retro_claim_miles_scroll_view)

        retroClaimMilesViewToInject = view.findViewById(ResourceIds.retro_claim_miles_view_to_inject)

        claimMiles = view.findViewById(ResourceIds.claim_miles)

        // Called only after all four views are bound, so the assistant can use them.
        assistant.initialize(displayBack)


        pointsState?.onFragmentDisplayed("RETRO_CLAIM_MILES")

    }

    /**
     *
     * @param requestCode Int
     * @param resultCode Int
     * @param data Intent?
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwarded to the assistant before the superclass sees the result.
        assistant.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Argument key that onCreateView reads the ProfileData parcel from.
         */
        private const val profileDataBundle = "PROFILE_DATA"

        /**
         * With no arguments, displayBack stays false and profileData stays null.
         */
        fun newInstance(listener: app.search.callbacks.FragmentCallbacks): RetroClaimMilesFragment {
            val retroClaimMiles = RetroClaimMilesFragment()
            retroClaimMiles.pointsState = listener
            return retroClaimMiles
        }
    }
}
