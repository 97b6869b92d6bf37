/*
 * Finishes the zoom-in started by QrCodeZoomHelper.animateOpen. On a normal end it clears the
 * helper's stored animator and makes the QR image visible; on cancel it only clears the animator.
 */
package app.loyalty.miles.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.RectF;
import android.view.View;

public final class OpenAnimatorListener extends AnimatorListenerAdapter {
    final QrCodeZoomHelper owner;
    final RectF targetBounds;

    OpenAnimatorListener(QrCodeZoomHelper qrCodeZoomHelper, RectF bounds) {
        this.owner = qrCodeZoomHelper;
        this.targetBounds = bounds;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(animator, "animation");
        // A cancel comes from animateOpen or animateClose stopping this set before they start
        // their own, so visibility is left to the new animation.
        QrCodeZoomHelper.setAnimator(owner, null);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(animator, "animation");
        QrCodeZoomHelper.setAnimator(owner, null);
        QrCodeZoomHelper.getImageView(owner).setVisibility(View.VISIBLE);
    }
}
