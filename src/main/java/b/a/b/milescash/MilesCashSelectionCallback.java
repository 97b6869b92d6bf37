/*
 * Kotlin function object given to MilesCashAdapter as its selection callback; invoking it with a
 * row index passes the index to the dialog fragment, which reports it and closes.
 */
package b.a.b.milescash;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class MilesCashSelectionCallback extends Lambda<Unit> implements Function1<Integer, Unit> {

    @Override
    public Unit invoke(Integer p1) {
        // Unboxes the index; a null Integer would throw here.
        onSelected(p1.intValue());
        return Unit.INSTANCE;
    }


    final MilesCashDialogFragment fragment;

    public final void onSelected(int index) {
        MilesCashDialogFragment.onMilesSelected(this.fragment, index);
    }

    MilesCashSelectionCallback(MilesCashDialogFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
