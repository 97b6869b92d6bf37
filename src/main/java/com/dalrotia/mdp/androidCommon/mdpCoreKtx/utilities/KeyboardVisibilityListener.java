/*
 * Reports keyboard open and close transitions to the callback as (true, false) on open and (false,
 * true) on close. It keeps the last reported state in the holder shared with KeyboardObserver, so
 * each change is reported once.
 */
package com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final KeyboardObserver observer;
    final Ref.ObjectRef<String> state;
    final Function2 callback;

    @Override
    public final void onGlobalLayout() {
        Rect r = new Rect();
        KeyboardObserver.access$getRootView$p(observer).getWindowVisibleDisplayFrame(r);
        View rootView = KeyboardObserver.access$getRootView$p(observer);
        int rootViewHeight = rootView.getHeight();
        // Height of the root view lying below the visible frame. A root 2000 high with a frame
        // bottom of 1200 gives 800, above the 300 threshold, so the keyboard counts as open; a
        // bottom of 1900 gives 100, which counts as closed.
        int screenHeight = rootViewHeight - r.bottom;
        // The keyboard counts as open when it covers more than 15% of the root view.
        if ((double) screenHeight > (double) rootViewHeight * 0.15D) {
            if ("open".equals(this.state.element)) {
                return;
            }

            this.callback.invoke(true, false);
            this.state.element = "open";
        } else {
            if ("closed".equals(this.state.element)) {
                return;
            }

            this.callback.invoke(false, true);
            this.state.element = "closed";
        }

    }

    KeyboardVisibilityListener(KeyboardObserver observer, Ref.ObjectRef<String> state, Function2 callback) {
        this.observer = observer;
        this.state = state;
        this.callback = callback;
    }
}
