/*
 * Click handler for a passenger counter row. When the panel's counter is clickable, it resets the
 * counter to the passenger's stored count and then steps it down by one where allowed. When the
 * counter is not clickable, it shows the holder's restriction message for that passenger instead.
 */
package app.search.paxlist;

import android.view.View;

import app.search.model.PaxObject;
import app.brasaren.BrasaRenView;

import com.dalrotia.mdp.uikit.counterview.CounterView;

final class CounterClickListener implements View.OnClickListener {
    final BrasaRenView panel;
    final PaxListAdapter.PaxViewHolder holder;
    final PaxObject counterData;
    final int position;
    final int maxLimit;
    final int minLimit;
    final int step;
    final BrasaRenView containerView;

    @Override
    public final void onClick(View v) {
        if (panel.getCounterView().isClickable()) {
            CounterView counterView = panel.getCounterView();
            // Value, label text and synced value are set in this order so the counter starts from
            // the model's count instead of an earlier on-screen value.
            counterView.setCounterValue(counterData.getCount());
            counterView.getCounterTextView().setText(
                    String.valueOf(counterView.getCounterValue()));
            counterView.syncValueFromText();
            // The step down is skipped when the passenger disables minus or the adapter's selected
            // count is zero or less. For example, with count 2 and selected count 1,
            // setCounterValue receives 1 before updateCounter(-1) runs.
            if (!counterData.getDisableMinus() && PaxListAdapter.getSelectedCount(holder.getAdapter()) > 0) {
                counterView.setCounterValue(counterView.getCounterValue() - 1);
                counterView.updateCounter(-1);
            }
        } else {
            PaxListAdapter.PaxViewHolder.showRestrictionFor(holder, counterData);
        }
    }

    CounterClickListener(
            BrasaRenView panel,
            PaxListAdapter.PaxViewHolder holder,
            PaxObject counterData,
            int position,
            int maxLimit,
            int minLimit,
            int step,
            BrasaRenView containerView
    ) {
        this.panel = panel;
        this.holder = holder;
        this.counterData = counterData;
        this.position = position;
        this.maxLimit = maxLimit;
        this.minLimit = minLimit;
        this.step = step;
        this.containerView = containerView;
    }
}
