package app.boardingpass.ui;

import android.animation.Animator;
import android.view.View;
import android.widget.FrameLayout;

import app.res.R;

/**
 * Click listener that flips the boarding pass to show the back.
 * Makes the back visible, sets the animator targets, widens the
 * camera distance of both card sides and starts both animations.
 */
final class FlipToBackListener implements View.OnClickListener {
    final BoardingPassView owner;
    final Animator backAnimator;
    final Animator frontAnimator;

    @Override
    public final void onClick(View view) {
        FrameLayout cardBack = (FrameLayout) owner._$_findCachedViewById(R.id.cardBack);
        // The back has to be visible before its animator starts, or it would turn in unseen.
        cardBack.setVisibility(View.VISIBLE);
        backAnimator.setTarget((FrameLayout) owner._$_findCachedViewById(R.id.cardBack));
        frontAnimator.setTarget((FrameLayout) owner._$_findCachedViewById(R.id.cardFront));
        // Camera distance is ten times the front width, so a 300 px card gets 3000. Both sides
        // share it so they rotate with the same perspective.
        int distance = ((FrameLayout) owner._$_findCachedViewById(R.id.cardFront)).getWidth() * 10;
        float cameraDistance = distance;
        ((FrameLayout) owner._$_findCachedViewById(R.id.cardFront)).setCameraDistance(cameraDistance);
        ((FrameLayout) owner._$_findCachedViewById(R.id.cardBack)).setCameraDistance(cameraDistance);
        // Both animators are started in the same click so the two sides turn together.
        backAnimator.start();
        frontAnimator.start();
    }

    FlipToBackListener(BoardingPassView boardingPassView, Animator animator, Animator animator2) {
        this.owner = boardingPassView;
        this.backAnimator = animator;
        this.frontAnimator = animator2;
    }
}
