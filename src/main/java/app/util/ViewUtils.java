/*
 * Turns strike-through on a TextView on or off by setting or clearing paint flag 16,
 * STRIKE_THRU_TEXT_FLAG, and leaves the other paint flags as they were.
 */
package app.util;

import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class ViewUtils {
    public static final void toggleStrikeThrough(TextView textView, boolean enabled) {
        Intrinsics.checkParameterIsNotNull(textView, "$this$toggleStrikeThrough");
        if (enabled) {
            textView.setPaintFlags(textView.getPaintFlags() | 16);
        } else {
            textView.setPaintFlags(textView.getPaintFlags() & -17);
        }
    }
}
