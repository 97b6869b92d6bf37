package app.ui.claim.screen

import android.widget.FrameLayout
import com.joooonho.SelectableRoundedImageView

/**
 * The QR code dialog as QrCodeZoomDialogFragment provides it; QrCodeZoomHelper reads it by the
 * names of app.ui.claim.view.ClaimImageViews.
 */
interface ClaimImageViews : app.ui.claim.view.ClaimImageViews {
    var qrCodeDialogImageView: SelectableRoundedImageView
    var qrCodeDialogContainerView: FrameLayout

    override fun getAvatarImage(): SelectableRoundedImageView = qrCodeDialogImageView
    override fun getImageContainer(): FrameLayout = qrCodeDialogContainerView
    override fun setAvatarImage(avatarImage: SelectableRoundedImageView) {
        qrCodeDialogImageView = avatarImage
    }
    override fun setImageContainer(imageContainer: FrameLayout) {
        qrCodeDialogContainerView = imageContainer
    }
}
