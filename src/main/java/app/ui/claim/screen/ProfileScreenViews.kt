/*
 * Describes the profile screen's views and state as properties a fragment must supply, then offers
 * them again under two more sets of names through default getters. Only the properties above the
 * first name comment are abstract. The alias getters and setters store nothing of their own, so
 * writing passenger or profileBitmap changes profileData or thumbnailBitmap, and every other name
 * that reads those properties sees the new value.
 */
package app.ui.claim.screen

import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import app.dialog.ProgressDialogWrapper
import app.mobile.loyalty.account.presenter.ProfileImagePresenter
import app.voucher.ProfileData
import com.dalrotia.mdp.uiKitCommon.actionbutton.ActionButton
import com.dalrotia.mdp.uikit.expiringMilesBox.ExpiringMilesBox
import com.dalrotia.mdp.uikit.milesbox.MilesBox
import com.dalrotia.mdp.uikit.profiletile.ProfileTile
import com.google.android.material.appbar.AppBarLayout
import com.joooonho.SelectableRoundedImageView

/**
 * The profile screen as ProfileFragment provides it. ProfilePresenter reads it by the names
 * below the fragment's, and the presenter's Java listeners by the get* names of
 * app.ui.claim.view.ProfileScreenViews.
 */
interface ProfileScreenViews {
    /**
     * Nullable, so loadingDialog can be null too and callers must check it before showing or
     * dismissing the dialog.
     */
    val session: ProgressDialogWrapper?
    var profileService: ProfileImagePresenter
    var toolbarText: TextView
    var toolbarEndAction: TextView
    var travelCompanionsTile: ProfileTile
    var passportDetailsTile: ProfileTile
    var contactDetailsTile: ProfileTile
    var personalInformationTile: ProfileTile
    var preferencesTile: ProfileTile
    var accountInformationTile: ProfileTile
    var milesActivitiesTile: ProfileTile
    var redeemMilesTile: ProfileTile
    var claimMissingMilesTile: ProfileTile
    var vouchersTile: ProfileTile
    var mainAppbar: AppBarLayout
    var mainCollapsibleContent: LinearLayout
    var profileName: TextView
    var profileEmail: TextView
    var profileCardName: TextView
    var cardFreqFlyerNumber: TextView
    var logoutButton: ActionButton
    var mileBox: MilesBox
    var expiringMileBox: ExpiringMilesBox
    var loyaltyCard: LinearLayout
    var mainScrollView: NestedScrollView
    var virtualCardQrCodeImageView: SelectableRoundedImageView
    var headerSpace: Space
    var toolbar: Toolbar
    var toolbarNavIcon: ImageView
    /**
     * This bitmap is read back only as avatarBitmap. The profile image set through profileBitmap
     * is stored in thumbnailBitmap instead.
     */
    var qrCodeBitmap: Bitmap?
    var thumbnailBitmap: Bitmap?
    var profileData: ProfileData?

    // ProfilePresenter's names
    var passenger: ProfileData?
        get() = profileData
        set(value) {
            // The value is stored in profileData, so profileState returns it afterwards.
            profileData = value
        }
    val pageModel: ProfileImagePresenter get() = profileService
    val loadingDialog: ProgressDialogWrapper? get() = session
    val headerTitle: TextView get() = toolbarText
    val editButton: TextView get() = toolbarEndAction
    val backButton: ImageView get() = toolbarNavIcon
    val passengerNameText: TextView get() = profileName
    val passengerEmailText: TextView get() = profileEmail
    val qrCodeView: SelectableRoundedImageView get() = virtualCardQrCodeImageView
    var profileBitmap: Bitmap?
        get() = thumbnailBitmap
        set(value) {
            // Writes thumbnailBitmap and not qrCodeBitmap. A bitmap set here is therefore not
            // returned by avatarBitmap.
            thumbnailBitmap = value
        }
    /**
     * loyaltyCardLayout, loyaltyCardImage and footerLayout all return the same loyaltyCard layout.
     */
    val loyaltyCardLayout: LinearLayout get() = loyaltyCard
    val loyaltyCardImage: LinearLayout get() = loyaltyCard
    val loyaltyCardTitle: TextView get() = profileCardName
    val loyaltyCardContent: TextView get() = cardFreqFlyerNumber
    val milesBox: MilesBox get() = mileBox
    val appBarLayout: AppBarLayout get() = mainAppbar
    val headerLayout: LinearLayout get() = mainCollapsibleContent
    val scrollingContent: NestedScrollView get() = mainScrollView
    val personalInfoTile: ProfileTile get() = personalInformationTile
    val travelCompanionTile: ProfileTile get() = travelCompanionsTile
    val accountInfoTile: ProfileTile get() = accountInformationTile
    val claimMilesTile: ProfileTile get() = claimMissingMilesTile
    val redeemView: ExpiringMilesBox get() = expiringMileBox

    // The Java listeners' names
    val profileState: ProfileData? get() = profileData
    /**
     * The same toolbar TextView as headerTitle, so text set through either name replaces the
     * other's.
     */
    val subtitleText: TextView get() = toolbarText
    /**
     * The same toolbar navigation icon as backButton.
     */
    val bannerImage: ImageView get() = toolbarNavIcon
    /**
     * The same QR code view as qrCodeView.
     */
    val avatarImage: SelectableRoundedImageView get() = virtualCardQrCodeImageView
    val avatarBitmap: Bitmap? get() = qrCodeBitmap
    val expiringMilesBox: ExpiringMilesBox get() = expiringMileBox
    val footerLayout: LinearLayout get() = loyaltyCard
    val spacer: Space get() = headerSpace
}
