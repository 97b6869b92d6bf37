package app.util;

import android.view.View;

import kotlin.jvm.functions.Function0;

final class ActionClickListener implements View.OnClickListener {
    final Function0 action;

    @Override
    public final void onClick(View view) {
        // The clicked view is ignored, and each click calls action.invoke() once.
        this.action.invoke();
    }

    ActionClickListener(Function0 action) {
        this.action = action;
    }
}
