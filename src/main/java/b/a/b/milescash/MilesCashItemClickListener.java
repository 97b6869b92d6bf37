/*
 * Row click handler that MilesCashAdapter binds for one item and position. For an enabled item it
 * records the position as selected, reports it through the adapter's callback and rebinds every
 * row, so the marker moves to this row. For a disabled item it only shows the restricted toast.
 */
package b.a.b.milescash;

import android.view.View;

import app.search.model.MilesAndCashObject;

final class MilesCashItemClickListener
        implements View.OnClickListener {
    final MilesAndCashObject item;
    final MilesCashAdapter.MilesCashViewHolder viewHolder;
    final int position;

    MilesCashItemClickListener(MilesAndCashObject item, MilesCashAdapter.MilesCashViewHolder viewHolder, int position) {
        this.item = item;
        this.viewHolder = viewHolder;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        if (!this.item.isDisabled()) {
            MilesCashAdapter.setSelectedIndex(this.viewHolder.outer, this.position);
            MilesCashAdapter.getOnMilesCashSelected(this.viewHolder.outer).invoke(this.position);
            // Runs after the callback, which in the dialog flow already reports the selection and
            // dismisses.
            this.viewHolder.outer.notifyDataSetChanged();
        } else {
            MilesCashAdapter.selectItem(this.viewHolder.outer, this.item);
        }

    }
}
