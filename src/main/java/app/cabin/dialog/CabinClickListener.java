/*
 * Handles a tap on one cabin row. An enabled cabin becomes the adapter's selection and is reported
 * through its callback, while a disabled one only triggers the restriction toast.
 */
package app.cabin.dialog;

import android.view.View;

import app.search.model.CabinObject;

final class CabinClickListener implements View.OnClickListener {
   final CabinObject cabin;
   final CabinListAdapter.CabinViewHolder holder;
   final int position;

   @Override
   public final void onClick(View view) {
      if (!this.cabin.isDisabled()) {
         CabinListAdapter.setSelectedIndex(this.holder.adapter, this.position);
         CabinListAdapter.getOnCabinSelected(this.holder.adapter).invoke(this.position);
         // Redraws every row so the check icon moves to the newly selected position.
         this.holder.adapter.notifyDataSetChanged();
      } else {
         CabinListAdapter.showRestriction(this.holder.adapter, this.cabin);
      }

   }

   CabinClickListener(CabinObject cabin, CabinListAdapter.CabinViewHolder holder, int position) {
      this.cabin = cabin;
      this.holder = holder;
      this.position = position;
   }
}
