/*
 * Listener on a view holder's removal animation that reports the start and end to the animator and
 * puts the view back in its resting state afterwards.
 */
package com.dalrotia.mdp.searchpage.multicity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public final class FadeOutListener extends AnimatorListenerAdapter {

	@Override
	public void onAnimationEnd(Animator animator) {
		// Detaching first keeps this listener from firing on later animations that reuse the same
		// ViewPropertyAnimator; alpha and X translation are reset so the view can be shown again.
		this.animator.setListener(null);
		view.setAlpha(1.0f);
		view.setTranslationX(0.0f);
		itemAnimator.dispatchRemoveFinished(holder);
		// The holder leaves the remove-animation set before dispatchFinishedWhenDone runs, so that
		// call no longer counts it.
		itemAnimator.getRemoveAnimations().remove(holder);
		itemAnimator.dispatchFinishedWhenDone();
	}

	@Override
	public void onAnimationStart(Animator animator) {
		itemAnimator.dispatchRemoveStarting(holder);
	}

	final ViewPropertyAnimator animator;

	final View view;

	FadeOutListener(MultiCityItemAnimator itemAnimator,
	                RecyclerView.ViewHolder holder,
	                ViewPropertyAnimator animator,
	                View view) {
		super();
		this.itemAnimator = itemAnimator;
		this.holder = holder;
		this.animator = animator;
		this.view = view;
	}

	final MultiCityItemAnimator itemAnimator;

	final RecyclerView.ViewHolder holder;
}
