/*
 * Listener on a view holder's move animation: it reports the start and finish to the animator, and
 * on cancel it returns the view to zero translation.
 */
package com.dalrotia.mdp.searchpage.multicity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public final class TranslateResetListener extends AnimatorListenerAdapter {
  final ViewPropertyAnimator animator;
  final View view;
  final int translateX;
  final int translateY;
  final RecyclerView.ViewHolder holder;
  final MultiCityItemAnimator itemAnimator;

  @Override
  public void onAnimationCancel(Animator animator) {
    // setting translation deltas back to 0 on cancel
    if (translateX != 0) {
      view.setTranslationX(0.0f);
    }

    // Only axes with a nonzero delta are reset; for example, a move with translateX 40 and
    // translateY 0 resets X and leaves Y alone.
    if (translateY != 0) {
      view.setTranslationY(0.0f);
    }
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    // Clearing the listener keeps it from firing on this view's next animation, and the holder is
    // dropped from the move set before dispatchFinishedWhenDone so that call no longer counts it.
    this.animator.setListener(null);
    itemAnimator.dispatchMoveFinished(holder);
    itemAnimator.getMoveAnimations().remove(holder);
    itemAnimator.dispatchFinishedWhenDone();
  }

  @Override
  public void onAnimationStart(Animator animator) {
    itemAnimator.dispatchMoveStarting(holder);
  }

  TranslateResetListener(MultiCityItemAnimator itemAnimator, RecyclerView.ViewHolder holder,
                         int translateX, View view, int translateY, ViewPropertyAnimator animator) {
    super();
    this.itemAnimator = itemAnimator;
    this.holder = holder;
    this.translateX = translateX;
    this.view = view;
    this.translateY = translateY;
    this.animator = animator;
  }
}
