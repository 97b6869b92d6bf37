package app.brasaren;

import android.view.View;

import g.g.a.a_2;

final class BlockClickListener implements View.OnClickListener {
    final a_2 callback;

    BlockClickListener(a_2 callback) {
        this.callback = callback;
    }

    /**
     * Every click runs callback.a(); the clicked view is ignored.
     */
    @Override
    public final void onClick(View view) {
        callback.a();
    }
}
