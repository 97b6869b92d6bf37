package app.config.util.android;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Hides the soft keyboard shown for a view's window. */
public final class KeyboardUtil {
    private KeyboardUtil() {
    }

    public static void hideSoftKeyboard(View view, Context context) {
        Context ctx = context != null ? context : view.getContext();
        InputMethodManager manager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** The form with the context left out (bit 0 of the mask): the view's own context is used. */
    public static void hideSoftKeyboard$default(View view, Context context, int mask, Object marker) {
        hideSoftKeyboard(view, (mask & 1) != 0 ? null : context);
    }
}
