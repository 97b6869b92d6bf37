/*
 * Click handler for the plus control of one passenger-type counter in the pax list. When the
 * counter is clickable, it re-enables minus and resets the counter from the PaxObject's count.
 * Then it either refuses the increment and shows a toast explaining why, or raises the counter by
 * one. When the counter is not clickable, it disables minus and asks the view holder to show the
 * restriction for this passenger type.
 */
package app.search.paxlist;

import android.view.View;

import app.config.remote.ResourceStore;
import app.search.model.PaxObject;
import app.brasaren.BrasaRenView;
import com.dalrotia.mdp.uikit.counterview.CounterView;
import kotlin.jvm.internal.Intrinsics;

final class PaxCounterClickListener
        implements View.OnClickListener {

    final BrasaRenView counterView;
    final PaxListAdapter.PaxViewHolder viewHolder;
    final PaxObject paxInfoType;
    final int minValue;
    final int maxValue;
    final int step;
    final int position;
    final BrasaRenView minusButton;

    PaxCounterClickListener(BrasaRenView counterView, PaxListAdapter.PaxViewHolder viewHolder, PaxObject paxInfoType, int minValue, int maxValue, int step, int position, BrasaRenView minusButton) {
        this.counterView = counterView;
        this.viewHolder = viewHolder;
        this.paxInfoType = paxInfoType;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.step = step;
        this.position = position;
        this.minusButton = minusButton;
    }

    @Override
    public final void onClick(View it) {

        // Clickability of the underlying CounterView decides between the increment path and the
        // restriction path below.
        if (this.counterView.getCounterView().isClickable()) {
            CounterView counter = this.counterView.getCounterView();
            this.minusButton.setEnabled(true);

            // The counter value and its text are both set from the model's count before
            // syncValueFromText, so every click starts from the PaxObject's count rather than from
            // what the view last showed.
            counter.setCounterValue(this.paxInfoType.getCount());
            counter.getCounterTextView().setText(String.valueOf(counter.getCounterValue()));
            counter.syncValueFromText();
            // With plus disabled there is no increment. The checks run in order: a restriction on
            // this type, then the traveller total reaching its limit, then an infant or child
            // type. The first match picks the toast.
            if (this.paxInfoType.getDisablePlus()) {
                if (PaxListAdapter.hasRestriction(this.viewHolder.outer, this.paxInfoType.getType())) {
                    String type = this.paxInfoType.getType();
                    // Each hashCode case is guarded by equals, so only the exact types CHD and INF
                    // get a toast; any other restricted type shows nothing.
                    switch (type.hashCode()) {
                        case 66687:
                            if (type.equals("CHD")) {
                                PaxListAdapter.PaxViewHolder.showToastFor(this.viewHolder, ResourceStore.Companion.getString("tx_merciapps_teen_pax_info"));
                            }
                            break;
                        case 72641:
                            if (type.equals("INF")) {
                                PaxListAdapter.PaxViewHolder.showToastFor(this.viewHolder, ResourceStore.Companion.getString("tx_merciapps_infant_pax_info"));
                            }
                    }
                } else if (PaxListAdapter.getTotalPax(this.viewHolder.outer) >= PaxListAdapter.getNumOfTravellers(this.viewHolder.outer)) {
                    // Reached when getTotalPax is at or above getNumOfTravellers, for example 4
                    // counted against a limit of 4.
                    PaxListAdapter.PaxViewHolder.showToastFor(this.viewHolder, ResourceStore.Companion.getString("tx_merciapps_max_pax"));
                } else if (Intrinsics.areEqual(this.paxInfoType.getType(), (Object) "INF")) {
                    PaxListAdapter.PaxViewHolder.showToastFor(this.viewHolder, ResourceStore.Companion.getString("tx_merciapps_infant_pax_info"));
                } else if (Intrinsics.areEqual(this.paxInfoType.getType(), (Object) "CHD")) {
                    PaxListAdapter.PaxViewHolder.showToastFor(this.viewHolder, ResourceStore.Companion.getString("tx_merciapps_teen_pax_info"));
                }
            } else {
                // Plus is enabled, so the value goes up by one from the model's count (count 2
                // becomes 3), and updateCounter is called with the step of 1.
                counter.setCounterValue(counter.getCounterValue() + 1);
                counter.updateCounter(1);
            }
        } else {
            // Mirrors the setEnabled(true) at the top: minus stays off while the counter is not
            // clickable.
            this.minusButton.setEnabled(false);
            PaxListAdapter.PaxViewHolder.showRestrictionFor(this.viewHolder, this.paxInfoType);
        }
    }
}
