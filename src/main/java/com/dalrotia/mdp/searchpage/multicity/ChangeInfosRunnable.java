/*
 * Replays a queued batch of move records by passing each record's holder and its start and end
 * coordinates to the animator's animateMoveImpl, then empties the batch and removes it from the
 * animator's moves list.
 */
package com.dalrotia.mdp.searchpage.multicity;

import java.util.ArrayList;

final class ChangeInfosRunnable implements Runnable {

	@Override
	public final void run() {
		for (MultiCityItemAnimator.MoveInfo change : (ArrayList<MultiCityItemAnimator.MoveInfo>) changeInfos) {
			itemAnimator.animateMoveImpl(change.getHolder(), change.getFromX(), change.getFromY(),
					change.getToX(), change.getToY());
		}
		changeInfos.clear();
		itemAnimator.getMovesList().remove(changeInfos);
	}

	ChangeInfosRunnable(MultiCityItemAnimator itemAnimator, ArrayList changeInfos) {
		super();
		this.itemAnimator = itemAnimator;
		this.changeInfos = changeInfos;
	}

	final MultiCityItemAnimator itemAnimator;

	final ArrayList changeInfos;
}
