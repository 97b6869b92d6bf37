/*
 * Two-argument callback that passes counter updates to PaxViewHolder.bindPax, together with the
 * holder, panel and passenger it was built for.
 */
package app.search.paxlist;

import app.search.model.PaxObject;
import app.brasaren.BrasaRenView;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class CounterUpdateAction extends Lambda implements Function2 {
    final PaxListAdapter.PaxViewHolder holder;
    final BrasaRenView panel;
    final PaxObject counterData;

    @Override
    public Object invoke(Object selectedValue, Object maxSelectable) {
        // The generic entry point unboxes both arguments as Number, so any boxed numeric type is
        // accepted and a non-number throws ClassCastException.
        invoke(((Number) selectedValue).intValue(), ((Number) maxSelectable).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(int selectedValue, int maxSelectable) {
        PaxListAdapter.PaxViewHolder.bindPax(holder, panel, counterData, selectedValue, maxSelectable);
    }

    CounterUpdateAction(
            PaxListAdapter.PaxViewHolder holder, BrasaRenView panel, PaxObject counterData
    ) {
        super(2);
        this.holder = holder;
        this.panel = panel;
        this.counterData = counterData;
    }
}
