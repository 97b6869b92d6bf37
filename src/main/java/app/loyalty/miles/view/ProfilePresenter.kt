/*
 * Drives the loyalty profile screen by filling a ProfileScreenViews holder from remote config
 * strings, feature flags and the passenger stored on that holder. setupToolbar registers the page
 * model listeners, and setupQrCodeSize asks the page model to load the profile and its images. The
 * page model's initialize listener ends in updatePassengers, which stores the passenger and
 * bitmaps on the view holder and then loads saved credentials through a callback. populateProfile
 * builds every section from that stored state. When it logs in, it also needs userName and
 * password set through the companion setters. Each setup method is open, so a subclass can replace
 * one section without touching the others.
 */
package app.loyalty.miles.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.config.SearchManagement
import app.voucher.ProfileData
import app.search.model.SearchData
import app.mobile.core.domain.event.navigation.NavigationEvent
import app.config.remote.ResourceStore
import app.style.ViewStyler
import app.util.AndroidUtils
import app.util.DimensionUtils
import app.util.FeatureFlags
import app.style.ViewStyler as ImageStyler
import app.bus.EventBus
import app.network2.InputUtils
import app.ui.claim.view.ClaimCallbackSink
import app.ui.claim.screen.ProfileScreenViews
import app.loyalty.vouchers.PointsService
import app.res.DrawableIds
import app.ui.drawable.BorderBackgroundDrawable
import com.google.android.material.appbar.AppBarLayout
import java.lang.ref.WeakReference
import logging.core.Logger

/**
 * Holds the screen's context, activity, fragment and view holder for its whole life, and reads and
 * writes shared screen state through profileView.
 */
open class ProfilePresenter {

    val context: Context
    val activity: AppCompatActivity
    private val fragment: Fragment
    /**
     * Built once in the constructor as a PointsService for this context and used only by login.
     */
    private var loginService: ClaimCallbackSink
    private val profileView: ProfileScreenViews
    /**
     * Assigned through the companion setters and read by populateProfile when it logs in. Reading
     * either one before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var userName: String
    lateinit var password: String

    constructor(
        safeContext: Context, safeFragment: Fragment,
        safeActivity: AppCompatActivity,
        viewProfileInterface: ProfileScreenViews
    ) {
        context = safeContext
        fragment = safeFragment
        activity = safeActivity
        profileView = viewProfileInterface
        // The points service gets the same context the presenter exposes to its listeners.
        loginService = PointsService(context)
    }

    /**
     * Takes the smaller of the display's width and height, so the result is the same in portrait
     * and landscape. For example, a 1080 x 2340 display gives 1080.
     */
    private fun getShortestScreenSide(): Int {
        val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val size = Point()

        display.getSize(size)

        // coerceAtMost returns x when x <= y, otherwise y.
        return size.x.coerceAtMost(size.y)
    }

    /**
     * Decides whether the card content shows the airline code before the loyalty number.
     */
    private fun isAirlineCodeShown(): Boolean {
        val appsShowAirlineCodeOnProfileCard =
            ResourceStore.getConfigValue("almsShowAirlineCodeOnProfileCard")
        // A null or empty config value means the code is shown. Otherwise the value is treated as
        // a flag, so "false" hides it and "true" shows it, provided FeatureFlags reads those
        // strings that way.
        return if (appsShowAirlineCodeOnProfileCard.isNullOrEmpty())
            true
        else
            FeatureFlags.isEnabled(appsShowAirlineCodeOnProfileCard)
    }

    /*** Stops the page model loading and hides the loading dialog. */
    fun hideLoader() {
        // Unlike hideLoading, this also stops the page model's loading, so it ends the load as
        // well as closing the dialog. The dialog is nullable, and the call does nothing when there
        // is none.
        profileView.pageModel.stopLoading()
        profileView.loadingDialog?.hide()
    }

    /*** Set toolbar actions and events. */
    fun setupToolbar() {
        // The toolbar must be set as the support action bar before supportActionBar returns it.
        // Otherwise the title setting below is skipped by the safe call.
        activity.setSupportActionBar(profileView.toolbar)
        val actionBar = activity.supportActionBar
        actionBar?.setDisplayShowTitleEnabled(false)
        // In the shown code this is the only caller of bindSubscriptions, so page model callbacks
        // are not wired until the toolbar is set up.
        bindSubscriptions()
    }

    /**
     * Sets Miles Activities tile title and icons.
     * @param profileIcon caret icon shown on the tile.
     */
    open fun setupMilesActivitiesTile(profileIcon: Drawable?) {
        // All the tile setup methods follow the same pattern: make the tile visible, set a
        // localized title and a fixed content description, show the shared caret and a tile icon,
        // and attach a listener that receives the presenter.
        profileView.milesActivitiesTile.visibility = View.VISIBLE
        val tile = profileView.milesActivitiesTile

        tile.title.text = ResourceStore.getString("tx_merciapps_loyalty_miles_activities")
        tile.title.contentDescription = "loyalty_miles_activities"

        tile.caret.setImageDrawable(profileIcon)
        tile.icon.setImageDrawable(AndroidUtils.getDrawable(context, DrawableIds.img_profile_miles))
        tile.setOnClickListener(
            MilesActivitiesClickListener(
                profileView,
                this, profileIcon
            )
        )
    }

    /*** Registers the page model callbacks. */
    open fun bindSubscriptions() {
        // Each listener wraps this presenter, so page model events call back into it. The
        // initialize listener leads to initializePageWithPassengerData.
        profileView.pageModel.run {
            setInitializeListener(InitializePageFunction(this@ProfilePresenter))
            setShowLoadingListener(ShowLoadingFunction(this@ProfilePresenter))
            setHideLoadingListener(HideLoadingFunction(this@ProfilePresenter))
        }
    }

    /**
     * Sets up the edit button.
     */
    open fun setupEditButton() {
        // The bordered background is built even when the button ends up unconfigured. The last
        // argument lists the four corners it applies to.
        val editBackground = BorderBackgroundDrawable(
            "customBtnBorder",
            1,
            "customBtnBg",
            "color12",
            "TR,TL,BR,BL"
        )
        editBackground.setCornerRadius(2.0f)
        editBackground.setBorderWidth(2.0f)
        // A blank edit-profile URL config leaves the button without text, background or click
        // listener. Its visibility is not changed here, so the layout decides whether it shows.
        val shouldHide = ResourceStore.getConfigValue("langBasedEditProfileUrl").isBlank()
        if (!shouldHide) {
            val edit = profileView.editButton
            edit.text = ResourceStore.getString("tx_merciapps_edit")
            edit.background = editBackground
            ViewStyler.applyStyle(edit, "customBtnText", context)
            edit.setOnClickListener(EditProfileClickListener(edit))
        }
    }

    /**
     * Sets up the logout button.
     */
    open fun setupLogoutButton() {
        val logout = profileView.logoutButton
        val borderBackground = BorderBackgroundDrawable(
            "btnSecondaryBorder",
            4,
            "btnSecondaryBg"
        )
        // The logout button is always styled and wired, regardless of any flag.
        logout.background = borderBackground
        ViewStyler.applyStyle(logout, "btnSecondaryText", logout.context)
        logout.text = ResourceStore.getString("tx_merciapps_label_logout")
        logout.contentDescription = "label_logout"
        // LogoutClickListener gets the presenter rather than the view, so it can reach the
        // activity and the other presenter state.
        logout.setOnClickListener(LogoutClickListener(this))
    }

    /**
     * Handles to show enabled tiles
     */
    open fun showEnabledTiles() {
        // One caret drawable instance is loaded once and passed to every enabled tile.
        val profileIcon = AndroidUtils.getDrawable(context, DrawableIds.img_nav_arrow)

        // Each tile is gated by its own config flag, and the checks are independent. Tiles whose
        // flag is off are left as the layout declares them, and the enabled tiles are set up in
        // this fixed order.
        if (FeatureFlags.isEnabled(ResourceStore.getConfigValue("enablePersonalDetail"))) {
            setupPersonalInfoTile(profileIcon)
        }

        if (FeatureFlags.isEnabled(ResourceStore.getConfigValue("appsShowContactSection"))) {
            setupContactTile(profileIcon)
        }

        if (FeatureFlags.isEnabled(ResourceStore.getConfigValue("enableALMSPreferences"))) {
            setupPreferencesTile(profileIcon)
        }

        if (FeatureFlags.isEnabled(ResourceStore.getConfigValue("appsShowPassportSection"))) {
            setupPassportTile(profileIcon)
        }

        if (FeatureFlags.isEnabled(ResourceStore.getConfigValue("enableALMSCompanions"))) {
            setupTravelCompanionTile(profileIcon)
        }

        if (FeatureFlags.isEnabled(ResourceStore.getConfigValue("enableAlmsAccountInfo"))) {
            setupAccountInfoTile(profileIcon)
        }

        if (FeatureFlags.isEnabled(ResourceStore.getConfigValue("enableALMSZallaTo"))) {
            setupMilesActivitiesTile(profileIcon)
        }

        if (FeatureFlags.isEnabled(ResourceStore.getConfigValue("enableALMSClaimMiles"))) {
            setupClaimMilesTile(profileIcon)
        }
        if (FeatureFlags.isEnabled(ResourceStore.getConfigValue("enableALMSRedeemMiles"))) {
            setupRedeemMilesTile(profileIcon)
        }
        if (FeatureFlags.isEnabled(ResourceStore.getConfigValue("enableALMSVouchers"))) {
            setupVouchersTile(profileIcon)
        }
    }

    /**
     * Add content to the profile UI.
     */
    @SuppressLint("SetTextI18n")
    open fun populateProfile() {
        // The ALMS flag gates both the background login and the redeem button. The card, miles
        // box, tiles and buttons are set up either way.
        val enableALMS = FeatureFlags.isEnabled(ResourceStore.getConfigValue("enableALMS"))
        if (enableALMS) {
            // Logging in reads the lateinit userName and password, so both must be set before this
            // runs whenever the passenger has a loyalty number.
            if (profileView.passenger
                    ?.loyaltyNumber != null
            ) login(userName, password)
            setupRedeemButton()
        }
        // setupLoyaltyCard must run before setupMilesBox, because the miles box reads the loyalty
        // card image's visibility to decide whether to shrink the header.
        setupLoyaltyCard()
        setupMilesBox()
        showEnabledTiles()
        setupLogoutButton()
        setupEditButton()

        profileView.backButton.apply {
            ImageStyler.style(this, this@ProfilePresenter.context)
            setOnClickListener(BackClickListener(this@ProfilePresenter))
        }

        // set passenger name
        profileView.passengerNameText.apply {
            // If passenger is null, the template renders the literal text "null null".
            text = "${profileView.passenger?.firstName} ${profileView.passenger?.lastName}"
            ViewStyler.applyStyle(this, "profileTitle1", this@ProfilePresenter.context)
        }

        // set passenger email
        profileView.passengerEmailText.apply {
            text = profileView.passenger?.email
            ViewStyler.applyStyle(this, "profileContent1", this@ProfilePresenter.context)
        }
        // The header is styled last, and its offset listener is attached after every section
        // exists.
        setupHeader()
    }

    /**
     * Sets up the redeem button and its visibility.
     */
    open fun setupRedeemButton() {
        // INVISIBLE keeps the button's space in the layout, so the header layout does not shift
        // when redeeming is turned off.
        if (FeatureFlags.isEnabled(ResourceStore.getConfigValue("enableALMSRedeemMiles"))) {
            profileView.redeemView.redeemButton.visibility = View.VISIBLE
        } else {
            profileView.redeemView.redeemButton.visibility = View.INVISIBLE
        }

        profileView.redeemView.redeemButton.apply {
            text = ResourceStore.getString("tx_merci_loyalty_sidebar_redeem")
            contentDescription = "loyalty_sidebar_redeem"
        }

        // The text and click listener are set even when the button is invisible.
        profileView.redeemView.redeemButton.setOnClickListener(ProfileBackClickListener(this))
    }

    /**
     * Sets up the loyalty card and the QR code.
     */
    @SuppressLint("SetTextI18n")
    open fun setupLoyaltyCard() {
        // Both flags are read once, up front. The QR flag only affects the QR view, and the banner
        // flag gates the whole card.
        val appsShowLoyaltyCard = FeatureFlags.isEnabled(
            ResourceStore.getConfigValue(
                "appsShowProfileBanner"
            )
        )
        val qrCodeShow = FeatureFlags.isEnabled(
            ResourceStore.getConfigValue(
                "almsShowQRCodeForProfileDetails"
            )
        )
        // set QR code
        if (qrCodeShow) {
            // The QR view is revealed and wired only when its flag is on. It is rounded by 8dp
            // corners and clipped to that outline.
            val profileQRCodeClickListener = QrCodeClickListener(
                profileView,
                this@ProfilePresenter
            )

            profileView.qrCodeView.apply {
                visibility = View.VISIBLE
                contentDescription = "qrCode"
                setCornerRadiiDP(8.0f, 8.0f, 8.0f, 8.0f)
                clipToOutline = true
                setOnClickListener(profileQRCodeClickListener)
            }

            val qrCodeBitmap = profileView.qrCodeBitmap
            // A null QR bitmap leaves whatever image the view already had.
            if (qrCodeBitmap != null) {
                profileView.qrCodeView.setImageBitmap(qrCodeBitmap)
            }
        }

        // set loyalty card

        if (profileView.passenger?.cardType != null && appsShowLoyaltyCard) {
            // This branch is reached only when the passenger has a card type and the banner flag
            // is on. Otherwise the else branch at the end hides the card layout.
            val userProfileImage = ResourceStore.getConfigValue("profileImageURL")
            // A null or empty image URL config switches to a bundled drawable instead of a
            // downloaded image.
            val disableProfileImageForBrand = userProfileImage.isNullOrEmpty()

            if (!disableProfileImageForBrand) {
                // The URL is the config prefix plus the lowercased card type plus ".png". For
                // example, a prefix "base/" with card type "GOLD" gives "base/gold.png".
                val imageURL = userProfileImage +
                        profileView.passenger?.cardType?.lowercase() + ".png"
                // Loading is posted to the current thread's looper, so the title and content below
                // are set before the image arrives.
                openUrl(imageURL)
                profileView.loyaltyCardTitle.apply {
                    text = "${profileView.passenger?.firstName} ${profileView.passenger?.lastName}"
                    ViewStyler.applyStyle(this, "loyaltyCardTitle", context)
                }

                profileView.loyaltyCardContent.apply {
                    // With the airline code hidden, only the number shows, or "-" if it is
                    // missing. With it shown, an airlineCode of null and a loyaltyNumber of "123"
                    // give "- 123".
                    if (!isAirlineCodeShown()) {
                        text = profileView.passenger?.loyaltyNumber ?: "-"
                    } else {
                        text =
                            (profileView.passenger?.airlineCode ?: "-") +
                                    " ${profileView.passenger?.loyaltyNumber ?: "-"}"
                    }
                    ViewStyler.applyStyle(this, "loyaltyCardContent", context)
                }
            } else {
                // The resource name is "img_loyalty_card_" plus the lowercased card type. For
                // example, "GOLD" gives "img_loyalty_card_gold".
                val brandResource = StringBuilder()
                    .append("img_loyalty_card_")
                    .append(
                        profileView.passenger?.cardType
                            ?.lowercase()
                    ).toString()

                val backgroundImage = FeatureFlags.getDrawableByName(brandResource, context)

                // When no drawable by that name exists, the whole card layout is hidden instead of
                // showing an empty card.
                if (backgroundImage != null) {

                    profileView.loyaltyCardImage.run {
                        visibility = View.VISIBLE
                        background = backgroundImage
                    }

                    profileView.loyaltyCardTitle.apply {
                        text = "${profileView.passenger?.firstName} ${profileView.passenger?.lastName}"
                        ViewStyler.applyStyle(this, "loyaltyCardTitle", context)
                    }

                    profileView.loyaltyCardContent.apply {
                        if (!isAirlineCodeShown()) {
                            text = profileView.passenger?.loyaltyNumber ?: "-"
                        } else {
                            text =
                                (profileView.passenger?.airlineCode ?: "-") +
                                        " ${profileView.passenger?.loyaltyNumber ?: "-"}"
                        }
                        ViewStyler.applyStyle(this, "loyaltyCardContent", context)
                    }

                } else {
                    profileView.loyaltyCardLayout.apply {
                        visibility = View.GONE
                    }
                }

            }

        } else {
            // Reached when there is no card type or the banner flag is off.
            profileView.loyaltyCardLayout.apply {
                visibility = View.GONE
            }
        }
    }

    /**
     * Updates the mile box according to the Loyalty status from the Passenger Model.
     */
    open fun setupMilesBox() {
        // The box is filled when either the tier or the total miles is non-empty. A null passenger
        // makes both checks null-or-empty, so the box is hidden.
        if (!profileView.passenger?.tierName
                .isNullOrEmpty() || !profileView.passenger?.totalMiles
                .isNullOrEmpty()) {
            val tier = profileView.milesBox

            // set tier value title and content
            tier.tierHeader.text = ResourceStore.getString("tx_merciapps_tier")
            // A missing tier or miles value is shown as "-" while the other value is still
            // displayed.
            tier.tierValue.text = profileView.passenger?.tierName ?: "-"

            // set total miles title and content
            tier.milesHeader.text = ResourceStore.getString("tx_merciapps_total_miles")
            tier.milesValue.text = profileView.passenger?.totalMiles ?: "-"

            // Returning here skips the header collapse below, which applies only when the box is
            // hidden.
            return
        }

        profileView.milesBox.apply {
            visibility = View.GONE
        }

        try {
            // This reads the visibility that setupLoyaltyCard set. When no card image is shown,
            // the header is compacted to close the gap.
            if (profileView.loyaltyCardImage.visibility != View.VISIBLE) {
                ((profileView.scrollingContent.layoutParams as CoordinatorLayout.LayoutParams)
                    .behavior as AppBarLayout.ScrollingViewBehavior?)
                    ?.run {
                        // An overlay of 0 stops the scrolling content from overlapping the app
                        // bar.
                        setOverlayTop(0)
                    }
                (profileView.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams).height =
                    DimensionUtils.dpToPx(225).toInt()
                profileView.headerLayout.run {
                    (this.layoutParams as LinearLayout.LayoutParams).setMargins(0, 0, 0, 0)
                }
            }
        } catch (e: Exception) {
            // Any failure in the casts or the layout changes is logged and swallowed, so the rest
            // of populateProfile still runs.
            Logger.error(e.toString())
        }
    }

    /**
     * Navigates to the search page to search and redeem miles.
     */
    open fun openMilesSearch() {
        // An empty SearchData is passed under the "milesSearchData" key for the search page to
        // read.
        val searchData = SearchData()
        val extras = bundleOf("milesSearchData" to searchData)

        if (FeatureFlags.isEnabled(ResourceStore.getConfigValue("enablePayWithMiles"))) {
            // When the flag is on, the shared search singleton is switched to pay-with-miles
            // before navigating. It is only ever set to true here.
            with(SearchManagement.instance) {
                setPayWithMilesEnabled(true)
            }
        }

        // The activity is wrapped in a WeakReference, so the event bus does not keep it alive
        // after the screen closes.
        EventBus.getEvents().onNext(
            NavigationEvent(
                "VIEW_PROFILE",
                "SEARCH_PAGE",
                WeakReference(activity),
                extras
            )
        )
    }

    /**
     * Handles to show the loading dialog.
     */
    open fun showLoading() {
        // Does nothing when the view holder has no loading dialog.
        profileView.loadingDialog?.show(ResourceStore.getString("tx_ssci_loading_processing"))
    }

    /**
     * Sets Account Info tile title and icons.
     * @param profileIcon caret icon shown on the tile.
     */
    open fun setupAccountInfoTile(profileIcon: Drawable?) {
        profileView.accountInfoTile.visibility = View.VISIBLE
        val tile = profileView.accountInfoTile

        tile.title.text = ResourceStore.getString("tx_merciapps_loyalty_account_information")
        tile.title.contentDescription = "loyalty_account_information"

        tile.caret.setImageDrawable(profileIcon)
        tile.icon.setImageDrawable(
            AndroidUtils.getDrawable(context, DrawableIds.img_profile_account_info)
        )
        tile.setOnClickListener(ViewProfileClickListener(profileView, this, profileIcon))
    }

    /**
     * Loads the profile and its image, sized for the QR code when it is shown.
     */
    fun setupQrCodeSize() {
        // The profile load is requested before the image load, and both go through the page model.
        profileView.pageModel.loadProfile()
        if (FeatureFlags.isEnabled(ResourceStore.getConfigValue("almsShowQRCodeForProfileDetails"))) {
            val shortestScreenSide = getShortestScreenSide()
            // The image sizes are eighths and quarters of the shorter side. For example, 1080
            // gives 135 and 270.
            profileView.pageModel.loadProfileImage(shortestScreenSide / 8, shortestScreenSide / 4)
        } else {
            profileView.pageModel.loadProfileImage()
        }
    }

    /**
     * Sets Travel Companion tile title and icons.
     * @param profileIcon caret icon shown on the tile.
     */
    open fun setupTravelCompanionTile(profileIcon: Drawable?) {
        profileView.travelCompanionTile.visibility = View.VISIBLE
        val tile = profileView.travelCompanionTile

        tile.title.text = ResourceStore.getString("tx_merciapps_travel_companion")
        tile.title.contentDescription = "travel_companion"

        tile.caret.setImageDrawable(profileIcon)
        tile.icon.setImageDrawable(
            AndroidUtils.getDrawable(context, DrawableIds.img_profile_travel_companions)
        )

        tile.setOnClickListener(TravelCompanionsClickListener(profileView, this, profileIcon))
    }

    /**
     * Sets Contact tile title and icon.
     * @param profileIcon caret icon shown on the tile.
     */
    open fun setupContactTile(profileIcon: Drawable?) {
        profileView.contactDetailsTile.visibility = View.VISIBLE
        val tile = profileView.contactDetailsTile

        tile.title.text = ResourceStore.getString("tx_merciapps_contact_details")
        tile.title.contentDescription = "contact_details"

        tile.caret.setImageDrawable(profileIcon)
        tile.icon.setImageDrawable(AndroidUtils.getDrawable(context, DrawableIds.img_profile_contact_details))
        tile.setOnClickListener(ContactDetailsClickListener(profileView, this, profileIcon))
    }

    /**
     * Sets Passport tile title and icons.
     * @param profileIcon caret icon shown on the tile.
     */
    open fun setupPassportTile(profileIcon: Drawable?) {
        profileView.passportDetailsTile.visibility = View.VISIBLE
        val tile = profileView.passportDetailsTile

        tile.title.text = ResourceStore.getString("tx_merciapps_passport_details")
        tile.title.contentDescription = "passport_details"

        tile.caret.setImageDrawable(profileIcon)
        tile.icon.setImageDrawable(
            AndroidUtils.getDrawable(context, DrawableIds.img_profile_passport_details)
        )

        tile.setOnClickListener(PassportDetailsClickListener(profileView, this, profileIcon))
    }

    /**
     * Sets Preferences tile title and icons.
     * @param profileIcon caret icon shown on the tile.
     */
    open fun setupPreferencesTile(profileIcon: Drawable?) {
        profileView.preferencesTile.visibility = View.VISIBLE
        val tile = profileView.preferencesTile

        tile.title.text = ResourceStore.getString("tx_merci_loyalty_profile_preferences")
        tile.title.contentDescription = "loyalty_profile_preferences"

        tile.caret.setImageDrawable(profileIcon)
        tile.icon.setImageDrawable(
            AndroidUtils.getDrawable(context, DrawableIds.img_profile_preferences)
        )

        tile.setOnClickListener(PreferencesClickListener(profileView, this, profileIcon))
    }

    /**
     * Handles to hide the loading dialog.
     */
    open fun hideLoading() {
        // Only closes the dialog. Use hideLoader to also stop the page model loading.
        profileView.loadingDialog?.hide()
    }

    /**
     * Sets Claim Miles tile title and icons.
     * @param profileIcon caret icon shown on the tile.
     */
    open fun setupClaimMilesTile(profileIcon: Drawable?) {
        profileView.claimMilesTile.visibility = View.VISIBLE
        val tile = profileView.claimMilesTile

        tile.title.text = ResourceStore.getString("tx_merciapps_loyalty_claim_missing_miles")
        tile.title.contentDescription = "loyalty_claim_missing_miles"

        tile.caret.setImageDrawable(profileIcon)
        tile.icon.setImageDrawable(AndroidUtils.getDrawable(context, DrawableIds.img_profile_claim_miles))

        tile.setOnClickListener(ClaimMissingMilesClickListener(profileView, this, profileIcon))
    }

    /**
     * Loads the loyalty card image from the given URL.
     */
    open fun openUrl(finalUrl: String) {
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one, such as the main thread. The runnable runs on a later loop pass.
        Handler().post(LoyaltyCardLoadRunnable(profileView, this@ProfilePresenter, finalUrl))
    }

    /**
     * Sets Personal tile title and icons.
     * @param profileIcon caret icon shown on the tile.
     */
    open fun setupPersonalInfoTile(profileIcon: Drawable?) {
        profileView.personalInfoTile.visibility = View.VISIBLE
        val tile = profileView.personalInfoTile

        tile.title.text = ResourceStore.getString("tx_merciapps_personal_information")
        tile.title.contentDescription = "personal_information"

        tile.caret.setImageDrawable(profileIcon)
        tile.icon.setImageDrawable(
            AndroidUtils.getDrawable(context, DrawableIds.img_profile_personal_info)
        )

        tile.setOnClickListener(PersonalInformationClickListener(profileView, this, profileIcon))
    }

    /**
     * Login logic.
     * @param userId user id input.
     * @param pin user pin input.
     */
    open fun login(userId: String, pin: String) {
        // The cast to a function type is checked at runtime, so ProfileDataFunction must implement
        // (Boolean, String) -> Unit or this throws ClassCastException.
        loginService.login(userId, pin, ProfileDataFunction(profileView, "") as (Boolean, String) -> Unit)
    }

    /**
     * Sets up the profile header.
     */
    @SuppressLint("SetTextI18n")
    open fun setupHeader() {
        ViewStyler.applyStyle(profileView.headerTitle, "headerText", context)
        // Each call adds another offset listener, so calling this more than once stacks listeners
        // on the same app bar.
        profileView.appBarLayout.addOnOffsetChangedListener(AppBarOffsetListener(profileView))
    }

    /**
     * Sets Voucher tile title and icons.
     * @param profileIcon caret icon shown on the tile.
     */
    open fun setupVouchersTile(profileIcon: Drawable?) {
        profileView.vouchersTile.visibility = View.VISIBLE
        val tile = profileView.vouchersTile

        tile.title.text = ResourceStore.getString("tx_merciapps_loyalty_vouchers")
        tile.title.contentDescription = "loyalty_vouchers"

        tile.caret.setImageDrawable(profileIcon)
        tile.icon.setImageDrawable(AndroidUtils.getDrawable(context, DrawableIds.img_profile_voucher))

        tile.setOnClickListener(VouchersClickListener(profileView, this, profileIcon))
    }

    /**
     * Sets Redeem Miles tile title and icons.
     * @param profileIcon caret icon shown on the tile.
     */
    open fun setupRedeemMilesTile(profileIcon: Drawable?) {
        profileView.redeemMilesTile.visibility = View.VISIBLE
        val tile = profileView.redeemMilesTile

        tile.title.text = ResourceStore.getString("tx_merciapps_loyalty_redeem_miles")
        tile.title.contentDescription = "loyalty_redeem_miles"

        tile.caret.setImageDrawable(profileIcon)
        tile.icon.setImageDrawable(
            AndroidUtils.getDrawable(context, DrawableIds.img_profile_redeem_miles)
        )

        // Unlike the other tiles, this listener receives only the presenter and the caret, not the
        // view holder.
        tile.setOnClickListener(ActionClickListener(this, profileIcon))
    }

    /**
     * Updates the passenger info according to server response.
     * @param passengerObject [List] of [ProfileData]; the first entry is shown.
     * @param bitmap profile image.
     * @param bitmap1 QR code image.
     */
    open fun updatePassengers(
        passengerObject: List<ProfileData>,
        bitmap: Bitmap?,
        bitmap1: Bitmap?
    ) {
        // Only the first passenger is kept, so an empty list throws IndexOutOfBoundsException
        // before any state changes.
        profileView.passenger = passengerObject[0]
        profileView.profileBitmap = bitmap
        profileView.qrCodeBitmap = bitmap1

        // The passenger and bitmaps are stored before credentials load, so the credentials
        // callback sees the updated view holder. The cast requires ProfileCredentialsFunction to
        // be a (String, String, String) -> Unit.
        InputUtils.loadCredentials(
            context, ProfileCredentialsFunction(
                this,
                passengerObject,
                bitmap, bitmap1
            ) as (String, String, String) -> Unit
        )
    }
    /** The name the page model's initialize listener calls. */
    open fun initializePageWithPassengerData(
        passengerObject: List<ProfileData>,
        bitmap: Bitmap?,
        bitmap1: Bitmap?
    ) = updatePassengers(passengerObject, bitmap, bitmap1)

    // The accessors the Java listeners call on the class.
    companion object {
        // JvmStatic makes these plain static methods, so callers outside Kotlin can reach the
        // presenter's properties without the Companion qualifier.
        @JvmStatic
        fun getActivity(presenter: ProfilePresenter): AppCompatActivity = presenter.activity

        @JvmStatic
        fun getContext(presenter: ProfilePresenter): Context = presenter.context

        @JvmStatic
        fun setUserName(presenter: ProfilePresenter, userName: String) {
            // This fills the lateinit field that populateProfile passes to login. It must be
            // called before populateProfile when a login will happen.
            presenter.userName = userName
        }

        @JvmStatic
        fun setPassword(presenter: ProfilePresenter, password: String) {
            // This is paired with setUserName, and both must be set before the login in
            // populateProfile.
            presenter.password = password
        }
    }
}
