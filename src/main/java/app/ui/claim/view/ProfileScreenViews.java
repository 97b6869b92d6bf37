/*
 * Exposes the profile screen's parts: toolbar, app bar, scroll view, text views, ten profile
 * tiles, miles boxes, an action button, avatar and banner images, and the ProfileImagePresenter as
 * page model. The avatar and banner Bitmaps and the ProfileData can be set as well as read; every
 * view is get-only.
 */
package app.ui.claim.view;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import app.mobile.loyalty.account.presenter.ProfileImagePresenter;

import com.dalrotia.mdp.uiKitCommon.actionbutton.ActionButton;
import com.dalrotia.mdp.uikit.expiringMilesBox.ExpiringMilesBox;
import com.dalrotia.mdp.uikit.milesbox.MilesBox;
import com.dalrotia.mdp.uikit.profiletile.ProfileTile;
import com.google.android.material.appbar.AppBarLayout;
import com.joooonho.SelectableRoundedImageView;

public interface ProfileScreenViews {
    TextView getBadgeText();

    ProfileTile getCardTile();

    Space getSpacer();

    ProfileTile getPersonalTile();

    ProfileTile getContactTile();

    TextView getTitleText();

    LinearLayout getContentLayout();

    ImageView getBannerImage();

    ProfileTile getDocumentsTile();

    TextView getOwnerText();

    ProfileTile getPreferencesTile();

    ProfileTile getCompanionsTile();

    Bitmap getBannerBitmap();

    TextView getFooterText();

    ExpiringMilesBox getExpiringMilesBox();

    NestedScrollView getScrollView();

    ProfileTile getPaymentTile();

    app.dialog.ProgressDialogWrapper getUserState();

    void setBannerBitmap(Bitmap bannerBitmap);

    void setProfileState(app.voucher.ProfileData profileState);

    void setAvatarBitmap(Bitmap avatarBitmap);

    Bitmap getAvatarBitmap();

    ProfileTile getSecurityTile();

    ProfileTile getSettingsTile();

    ActionButton getActionButton();

    TextView getSubtitleText();

    LinearLayout getFooterLayout();

    Toolbar getToolbar();

    app.voucher.ProfileData getProfileState();

    AppBarLayout getAppBar();

    /**
     * The presenter's profile callback receives the state's profile list, then the avatar bitmap,
     * then the banner bitmap.
     */
    ProfileImagePresenter getPageModel();

    TextView getStatusText();

    ProfileTile getSupportTile();

    SelectableRoundedImageView getAvatarImage();

    MilesBox getMilesBox();
}
