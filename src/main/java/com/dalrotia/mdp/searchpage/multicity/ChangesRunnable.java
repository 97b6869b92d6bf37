/*
 * Starts every pending change record in one batch through the animator's animateChangeImpl, then
 * clears the batch and removes it from the animator's changes list so it runs only once.
 */
package com.dalrotia.mdp.searchpage.multicity;

import java.util.ArrayList;

final class ChangesRunnable implements Runnable {

	@Override
	public final void run() {
		for (MultiCityItemAnimator.ChangeInfo pending : (ArrayList<MultiCityItemAnimator.ChangeInfo>) changes) {
			itemAnimator.animateChangeImpl(pending);
		}
		changes.clear();
		itemAnimator.getChangesList().remove(changes);
	}

	ChangesRunnable(MultiCityItemAnimator itemAnimator, ArrayList changes) {
		super();
		this.itemAnimator = itemAnimator;
		this.changes = changes;
	}

	final MultiCityItemAnimator itemAnimator;

	final ArrayList changes;
}
