package app.brasaren;

import android.view.View;

import kotlin.jvm.functions.Function0;

final class BlockClickListener implements View.OnClickListener {
    final Function0 callback;

    BlockClickListener(Function0 callback) {
        this.callback = callback;
    }

    /**
     * Every click runs callback.invoke(); the clicked view is ignored.
     */
    @Override
    public final void onClick(View view) {
        callback.invoke();
    }
}
