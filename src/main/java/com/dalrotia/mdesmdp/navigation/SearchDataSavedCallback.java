/*
 * Completion callback for SearchDataHandler's put. The Long result, even null, is ignored, and the
 * parent's onComplete is run.
 */
package com.dalrotia.mdesmdp.navigation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class SearchDataSavedCallback extends Lambda<Unit> implements Function1<Long, Unit> {
    final SearchDataHandler parent;

    @Override
    public Unit invoke(Long result) {
        onSaved(result);
        return Unit.INSTANCE;
    }

    public final void onSaved(Long result) {
        // Reads onComplete through the parent, so both paths in SearchDataHandler end in the same
        // function.
        parent.onComplete.invoke();
    }

    SearchDataSavedCallback(SearchDataHandler parent) {
        super(1);
        this.parent = parent;
    }
}
