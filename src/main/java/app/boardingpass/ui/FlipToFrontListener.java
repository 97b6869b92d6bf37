package app.boardingpass.ui;

import android.animation.Animator;
import android.view.View;
import android.widget.FrameLayout;

import app.res.R;

/**
 * Click listener that flips the boarding pass to show the front.
 * Makes the back visible, sets the animator targets and starts both animations.
 */
final class FlipToFrontListener implements View.OnClickListener {
    final BoardingPassView owner;
    final Animator frontAnimator;
    final Animator backAnimator;

    @Override
    public final void onClick(View view) {
        FrameLayout cardBack = (FrameLayout) owner._$_findCachedViewById(R.id.cardBack);
        // No camera distance is set on this path, so this flip uses whatever distance the sides
        // already have.
        cardBack.setVisibility(View.VISIBLE);
        frontAnimator.setTarget((FrameLayout) owner._$_findCachedViewById(R.id.cardFront));
        backAnimator.setTarget((FrameLayout) owner._$_findCachedViewById(R.id.cardBack));
        frontAnimator.start();
        backAnimator.start();
    }

    /**
     * The first animator drives the front and the second drives the back, which is the reverse of
     * FlipToBackListener's argument order.
     */
    FlipToFrontListener(BoardingPassView boardingPassView, Animator animator, Animator animator2) {
        this.owner = boardingPassView;
        this.frontAnimator = animator;
        this.backAnimator = animator2;
    }
}
