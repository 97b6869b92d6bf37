/*
 * Handles a tap on a cabin row: it marks the row's current position as selected in the owning
 * adapter, passes that position to the adapter's callback and rebinds all rows so only the new row
 * shows as selected.
 */
package app.enroll.view;

import android.view.View;

final class CabinClickListener implements View.OnClickListener {
    final CabinAdapter.CabinViewHolder viewHolder;

    @Override
    public final void onClick(View view) {
        CabinAdapter.CabinViewHolder cabinViewHolder = viewHolder;
        CabinAdapter adapter = cabinViewHolder.adapter;
        int position = cabinViewHolder.getAdapterPosition();
        // A negative position means the row has no adapter position, so the tap is dropped.
        if (position < 0) {
            return;
        }
        CabinAdapter.setSelectedIndex(adapter, position);
        CabinAdapter.getOnCabinSelected(cabinViewHolder.adapter).invoke(position);
        cabinViewHolder.adapter.notifyDataSetChanged();
    }

    CabinClickListener(CabinAdapter.CabinViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }
}
