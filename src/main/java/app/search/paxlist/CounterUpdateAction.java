package app.search.paxlist;

import app.search.model.PaxObject;
import app.brasaren.BrasaRenView;

import g.g.a.p;
import g.g.b.l_2;
import g.t;

/**
 * Adapter that forwards a (selected, max) pair to bindPax for one row.
 */
final class CounterUpdateAction extends l_2 implements p {
    final PaxListAdapter.PaxViewHolder holder;
    final BrasaRenView panel;
    final PaxObject counterData;

    @Override
    public Object a(Object selectedValue, Object maxSelectable) {
        // Both arguments must be Number instances; any Number subclass is truncated by intValue().
        invoke(((Number) selectedValue).intValue(), ((Number) maxSelectable).intValue());
        return t.a;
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
