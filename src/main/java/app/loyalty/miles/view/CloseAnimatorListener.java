/*
 * Finishes the zoom-out started by QrCodeZoomHelper.animateClose. Whether the animation ends or is
 * cancelled, it hides the QR image, clears the helper's stored animator and dismisses the dialog
 * fragment if the weak reference still holds it.
 */
package app.loyalty.miles.view;

import android.view.View;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class CloseAnimatorListener extends AnimatorListenerAdapter {
    final QrCodeZoomHelper owner;

    CloseAnimatorListener(QrCodeZoomHelper qrCodeZoomHelper) {
        this.owner = qrCodeZoomHelper;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(animator, "animation");
        // A cancelled close is handled exactly like a finished one.
        QrCodeZoomHelper.getImageView(owner).setVisibility(View.GONE);
        // Clearing the stored animator keeps a later animateOpen or animateClose from cancelling a
        // set that has already stopped.
        QrCodeZoomHelper.setAnimator(owner, null);
        androidx.fragment.app.DialogFragment dialogFragment = (androidx.fragment.app.DialogFragment) QrCodeZoomHelper.getDialogRef(owner).get();
        if (dialogFragment != null) dialogFragment.dismiss();
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(animator, "animation");
        QrCodeZoomHelper.getImageView(owner).setVisibility(View.GONE);
        QrCodeZoomHelper.setAnimator(owner, null);
        // The weak reference may already be cleared, and then the dialog is left as it is.
        androidx.fragment.app.DialogFragment dialogFragment = (androidx.fragment.app.DialogFragment) QrCodeZoomHelper.getDialogRef(owner).get();
        if (dialogFragment != null) dialogFragment.dismiss();
    }
}
