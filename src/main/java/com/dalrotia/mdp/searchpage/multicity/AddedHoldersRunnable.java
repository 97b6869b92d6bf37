/*
 * Runs one queued batch of added view holders: each holder goes to the animator's animateAddImpl,
 * then the batch is emptied and dropped from the animator's additions list so it cannot run again.
 */
package com.dalrotia.mdp.searchpage.multicity;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

final class AddedHoldersRunnable implements Runnable {
  @Override
  public final void run() {
    for (RecyclerView.ViewHolder iter : (ArrayList<RecyclerView.ViewHolder>) holders) {
      itemAnimator.animateAddImpl(iter);
    }

    holders.clear();
    itemAnimator.getAdditionsList().remove(holders);
  }

  AddedHoldersRunnable(MultiCityItemAnimator itemAnimator, ArrayList holders) {
    super();
    this.itemAnimator = itemAnimator;
    this.holders = holders;
  }

  final MultiCityItemAnimator itemAnimator;

  final ArrayList holders;
}
