/*
 * Gets and replaces two views, a rounded avatar image view and a FrameLayout container.
 */
package app.ui.claim.view;

import android.widget.FrameLayout;

import com.joooonho.SelectableRoundedImageView;

public interface ClaimImageViews {
    SelectableRoundedImageView getAvatarImage();

    FrameLayout getImageContainer();

    void setImageContainer(FrameLayout imageContainer);

    void setAvatarImage(SelectableRoundedImageView avatarImage);
}
