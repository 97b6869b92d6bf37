/*
 * Builds the profile screen as a fragment: it binds each view named by ProfileScreenViews from its
 * inflated layout and delegates behaviour to two presenters. onCreateView captures the context and
 * activity, creates ProfileImagePresenter and ProfilePresenter (passing the fragment in twice),
 * then inflates the layout. onViewCreated looks up every view, reports a tracked view, sets up the
 * toolbar and notifies the callbacks. onStart and onResume call into ProfilePresenter, so they
 * depend on onCreateView having run first, and newInstance is how the tracker and callbacks get
 * set.
 */
package app.zallato.ui

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import app.dialog.ProgressDialogWrapper
import app.loyalty.miles.view.ProfilePresenter
import app.mobile.loyalty.account.presenter.ProfileImagePresenter
import app.ui.claim.screen.ProfileScreenViews
import app.res.LayoutIds
import app.res.ResourceIds
import app.search.callbacks.FragmentCallbacks
import app.bridge.navigation.ProfileTracker
import app.voucher.ProfileData
import com.dalrotia.mdp.uiKitCommon.actionbutton.ActionButton
import com.dalrotia.mdp.uikit.expiringMilesBox.ExpiringMilesBox
import com.dalrotia.mdp.uikit.milesbox.MilesBox
import com.dalrotia.mdp.uikit.profiletile.ProfileTile
import com.google.android.material.appbar.AppBarLayout
import com.joooonho.SelectableRoundedImageView

class ProfileFragment : Fragment(), ProfileScreenViews {
    /**
     * Assigned in onCreateView only when the host is attached. The cast there requires the host to
     * be an AppCompatActivity, and ProfilePresenter reads this value right after it is assigned.
     */
    private lateinit var safeActivity: AppCompatActivity

    /**
     * Filled from context in onCreateView; if context is null it stays unset and building
     * ProfilePresenter throws UninitializedPropertyAccessException.
     */
    private lateinit var safeContext: Context

    /**
     * Set only by newInstance; every use goes through a safe call, so while null the view tracking
     * is skipped.
     */
    var tracker: ProfileTracker? = null
    /**
     * Same as tracker: when null, openScreen is simply not called.
     */
    var presenter: FragmentCallbacks? = null
    /**
     * Declared as a val with null and never assigned, so this fragment always exposes no
     * ProgressDialogWrapper.
     */
    override val session: ProgressDialogWrapper? = null

    lateinit var profileAssistant: ProfilePresenter
    /**
     * Recreated on every onCreateView, so a new view hierarchy gets a fresh image presenter.
     */
    override lateinit var profileService: ProfileImagePresenter

    /**
     * All lateinit views below are assigned in onViewCreated; reading any of them earlier throws.
     */
    override lateinit var toolbarText: TextView
    override lateinit var toolbarEndAction: TextView
    override lateinit var travelCompanionsTile: ProfileTile
    override lateinit var passportDetailsTile: ProfileTile
    override lateinit var contactDetailsTile: ProfileTile
    override lateinit var personalInformationTile: ProfileTile
    override lateinit var preferencesTile : ProfileTile
    override lateinit var accountInformationTile : ProfileTile
    override lateinit var milesActivitiesTile: ProfileTile
    override lateinit var redeemMilesTile: ProfileTile
    override lateinit var claimMissingMilesTile: ProfileTile
    override lateinit var vouchersTile: ProfileTile
    override lateinit var mainAppbar: AppBarLayout
    override lateinit var mainCollapsibleContent: LinearLayout
    override lateinit var profileName: TextView
    override lateinit var profileEmail: TextView
    override lateinit var profileCardName: TextView
    override lateinit var cardFreqFlyerNumber: TextView
    override lateinit var logoutButton: ActionButton
    override lateinit var mileBox: MilesBox
    override lateinit var expiringMileBox: ExpiringMilesBox
    override lateinit var loyaltyCard : LinearLayout
    override lateinit var mainScrollView: NestedScrollView
    override lateinit var virtualCardQrCodeImageView : SelectableRoundedImageView
    override lateinit var headerSpace: Space
    override lateinit var toolbar: Toolbar
    override lateinit var toolbarNavIcon: ImageView
    /**
     * Neither bitmap nor profileData is assigned in this class; they start null and are left to
     * whatever writes them through ProfileScreenViews.
     */
    override var qrCodeBitmap : Bitmap? = null

    override var thumbnailBitmap : Bitmap? = null
    override var profileData: ProfileData? = null

    override fun onStart() {
        super.onStart()
        // onStart runs after onViewCreated, so the QR code image view is already bound when its
        // size is set up.
        profileAssistant.setupQrCodeSize()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from other screens, so a loader left showing is
        // hidden each time.
        profileAssistant.hideLoader()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        context?.let { safeContext = it }
        activity?.let { safeActivity = it as AppCompatActivity }
        profileService = ProfileImagePresenter()
        // Built before the layout is inflated, so at this moment none of the view properties are
        // set yet.
        profileAssistant = ProfilePresenter(safeContext, this, safeActivity, this)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(LayoutIds.fragment_view_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each lookup searches the view returned by onCreateView; the ids must exist in
        // fragment_view_profile.
        loyaltyCard = requireView().findViewById(ResourceIds.profileLoyaltyCard)
        virtualCardQrCodeImageView = requireView().findViewById(ResourceIds.qrCodeThumbnail)
        toolbar = requireView().findViewById(ResourceIds.main_toolbar)
        logoutButton = requireView().findViewById(ResourceIds.logout_button)
        toolbarNavIcon = requireView().findViewById(ResourceIds.toolbar_nav_icon)
        toolbarText = requireView().findViewById(ResourceIds.toolbar_text)
        mainAppbar = requireView().findViewById(ResourceIds.main_appbar)
        profileName = requireView().findViewById(ResourceIds.name)
        profileEmail = requireView().findViewById(ResourceIds.email)
        toolbarEndAction = requireView().findViewById(ResourceIds.toolbar_end_action)
        profileCardName = requireView().findViewById(ResourceIds.cardName)
        cardFreqFlyerNumber = requireView().findViewById(ResourceIds.card_freqFlyerNumber)
        headerSpace = requireView().findViewById(ResourceIds.header_space)
        travelCompanionsTile = requireView().findViewById(ResourceIds.travel_companions_tile)
        passportDetailsTile = requireView().findViewById(ResourceIds.passport_details_tile)
        contactDetailsTile = requireView().findViewById(ResourceIds.contact_details_tile)
        personalInformationTile = requireView().findViewById(ResourceIds.personal_information_tile)
        preferencesTile = requireView().findViewById(ResourceIds.preferences_tile)
        accountInformationTile = requireView().findViewById(ResourceIds.account_information_tile)
        milesActivitiesTile = requireView().findViewById(ResourceIds.miles_activities_tile)
        redeemMilesTile = requireView().findViewById(ResourceIds.redeem_miles_tile)
        claimMissingMilesTile = requireView().findViewById(ResourceIds.claimmissing_miles_tile)
        vouchersTile = requireView().findViewById(ResourceIds.vouchers_tile)
        mileBox = requireView().findViewById(ResourceIds.milesBox)
        expiringMileBox = requireView().findViewById(ResourceIds.expiringMilesBox)
        mainScrollView = requireView().findViewById(ResourceIds.mainScroll)
        mainCollapsibleContent = requireView().findViewById(ResourceIds.collapsibleContent)

        // With no arguments bundle the tracking call is skipped entirely.
        arguments?.let { bundle ->
            val source = bundle.get("SOURCE") as? String ?: ""
            tracker?.trackView(source, "VIEW_PROFILE")
        }

        // Called only after toolbar, toolbarNavIcon, toolbarText and toolbarEndAction are bound
        // above.
        profileAssistant.setupToolbar()

        // Uses the same "VIEW_PROFILE" label as the tracking call, after all views are bound.
        presenter?.openScreen("VIEW_PROFILE")
    }

    companion object {
        /**
         * Both arguments may be null; they are stored in plain properties, not in the arguments
         * bundle.
         */
        fun newInstance(callbacks: FragmentCallbacks?, tracker: ProfileTracker?): ProfileFragment {
            return ProfileFragment().apply {
                this.presenter = callbacks
                this.tracker = tracker
            }
        }
    }
}
