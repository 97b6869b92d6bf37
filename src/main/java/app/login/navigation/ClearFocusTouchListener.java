/*
 * Shared, stateless touch listener that hides the soft keyboard, asks for focus on the touched
 * view itself, and consumes the touch by returning true.
 */
package app.login.navigation;

import android.view.MotionEvent;
import android.view.View;

import app.config.util.android.KeyboardUtil;

final class ClearFocusTouchListener implements View.OnTouchListener {
   public static final ClearFocusTouchListener INSTANCE = new ClearFocusTouchListener();

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      KeyboardUtil.hideSoftKeyboard$default(view, null, 1, null);
      view.requestFocus();
      view.requestFocusFromTouch();
      boolean handled = true;
      return handled;
   }
}
