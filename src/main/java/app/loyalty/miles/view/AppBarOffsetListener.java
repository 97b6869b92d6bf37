/*
 * Reacts to the profile app bar's scroll offset. At full collapse it writes the member's first and
 * last name into the subtitle text, sets the banner image's content description and removes its
 * tint. At any other offset it tints the banner drawable and clears the subtitle.
 */
package app.loyalty.miles.view;

import android.widget.TextView;

import app.style.color.ColorResolver;
import app.voucher.ProfileData;
import app.ui.claim.screen.ProfileScreenViews;

import com.google.android.material.appbar.AppBarLayout;

final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    final ProfileScreenViews owner;

    AppBarOffsetListener(ProfileScreenViews profileScreenViews) {
        this.owner = profileScreenViews;
    }

    /**
     * The offset is zero or negative. With a scroll range of 300, only an offset of -300 counts as
     * fully collapsed, and a range of 0 counts as collapsed at every offset.
     */
    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // fully collapsed: show the member name in the toolbar
        if (Math.abs(i) - appBarLayout.getTotalScrollRange() == 0) {
            TextView subtitleText = this.owner.getSubtitleText();
            StringBuilder sb = new StringBuilder();
            ProfileData profileState = this.owner.getProfileState();
            String str = null;
            sb.append(profileState != null ? profileState.getFirstName() : null);
            sb.append(' ');
            ProfileData profileState2 = this.owner.getProfileState();
            if (profileState2 != null) {
                str = profileState2.getLastName();
            }
            sb.append(str);
            // With no profile the subtitle is left empty, instead of showing the "null null" text
            // that the builder would otherwise hold.
            subtitleText.setText(profileState != null ? sb.toString() : "");
            this.owner.getBannerImage().setContentDescription("pageHeaderLeft");
            // Clearing the tint list undoes the tint that the non-collapsed branch puts on the
            // same drawable.
            this.owner.getBannerImage().getDrawable().setTintList(null);
            return;
        }
        this.owner.getBannerImage().getDrawable().setTint(ColorResolver.resolve("tintProfileBackArrow"));
        this.owner.getSubtitleText().setText("");
    }
}
