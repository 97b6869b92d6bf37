/*
 * Watches keyboard visibility on an activity's content view by registering a
 * KeyboardVisibilityListener for global layout changes. observeKeyboard starts watching and
 * stopObserving removes the listener from the latest observeKeyboard call. runOnPreDraw defers a
 * callback to the view's pre-draw through ViewStyler.
 */
package com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

import app.style.ViewStyler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

public final class KeyboardObserver {
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    private final View rootView;

    public KeyboardObserver(Activity activity) {
        this.rootView = activity.findViewById(android.R.id.content);
    }

    /**
     * Lets KeyboardVisibilityListener read the private root view.
     */
    public static final View access$getRootView$p(KeyboardObserver observer) {
        return observer.rootView;
    }

    public final void observeKeyboard(Function2<? super Boolean, ? super Boolean, Unit> callback) {
        // Starts as "closed", so the callback does not fire until the keyboard first opens; the
        // listener updates this shared holder.
        Ref.ObjectRef<String> state = new Ref.ObjectRef<>();
        state.element = "closed";
        this.globalLayoutListener = new KeyboardVisibilityListener(this, state, callback);
        this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this.globalLayoutListener);
    }

    public final void runOnPreDraw(Function0<Unit> callback) {
        ViewStyler.onPreDraw(this.rootView, new FunctionWrapper(callback));
    }

    public final void stopObserving() {
        this.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this.globalLayoutListener);
    }
}
