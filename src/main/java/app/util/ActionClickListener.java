package app.util;

import android.view.View;

import g.g.a.a_2;

final class ActionClickListener implements View.OnClickListener {
    final a_2 action;

    @Override
    public final void onClick(View view) {
        // The clicked view is ignored, and each click calls action.a() once.
        this.action.a();
    }

    ActionClickListener(a_2 action) {
        this.action = action;
    }
}
