/*
 * Wraps a Material Snackbar with fixed colours and a limit on text lines. The main constructor
 * creates the snackbar, applies the colours and sets the line limit. The other constructors fill
 * in default durations, theme colours or the 6-line default. All other methods pass straight
 * through to the one wrapped snackbar.
 */
package app.ui.snackbar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.R;
import com.google.android.material.snackbar.Snackbar;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MessageSnackbar {

    /**
     * Runs the steps in order: create, colour, then limit lines, because both later steps act on
     * the snackbar created first.
     */
    public MessageSnackbar(ViewGroup view, String text, int duration, int fgColor, int bgColor, int actionColor, int maxLines) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(text, "text");
        Snackbar make = Snackbar.make(view, text, duration);
        Intrinsics.checkExpressionValueIsNotNull(make, "Snackbar.make(view, text, duration)");
        this.snackbar = make;
        applyStyle(fgColor, bgColor, actionColor);
        setMaxLines(maxLines);
    }

    private Snackbar snackbar;

    /** The info style: theme snack bar colours, shown until dismissed. */
    public static final int STYLE_INFO = 0;

    /**
     * Shows until dismissed, using the snackBarBg, snackBarText and LinkButton2 colours in the
     * order applyStyle expects, with the text limited to 6 lines.
     */
    public MessageSnackbar(ViewGroup view, android.content.Context context, String text, int style) {
        this(view, text, Snackbar.LENGTH_INDEFINITE, app.style.color.ColorResolver.resolve("snackBarBg"),
                app.style.color.ColorResolver.resolve("snackBarText"), app.style.color.ColorResolver.resolve("LinkButton2"), 6);
    }

    /**
     * The same as the main constructor, with the line limit fixed at 6.
     */
    public MessageSnackbar(ViewGroup view, String text, int duration, int fgColor, int bgColor, int actionColor) {
        this(view, text, duration, fgColor, bgColor, actionColor, 6);
    }

    public final void show() {
        this.snackbar.show();
    }

    public final boolean isShown() {
        return this.snackbar.isShown();
    }

    /**
     * The constructor passes background, text and action colors in that order (its callers pass snackBarBg first).
     */
    public final void applyStyle(int i, int i2, int i3) {
        this.snackbar.setActionTextColor(i3);
        this.snackbar.setTextColor(i2);
        this.snackbar.setBackgroundTint(i);
    }

    public final void dismiss() {
        this.snackbar.dismiss();
    }

    public final void setAction(String str) {
        Intrinsics.checkParameterIsNotNull(str, "actionButtonText");
        // The listener does nothing, so tapping the action only triggers Snackbar's built-in
        // dismiss.
        this.snackbar.setAction(str, NoOpClickListener.INSTANCE);
    }

    public final void setMaxLines(int i) {
        // Finds the message TextView inside the snackbar's view by the Material library's
        // snackbar_text ID, then casts it to set the line limit.
        View findViewById = this.snackbar.getView().findViewById(R.id.snackbar_text);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "snackbarView");
        ((TextView) findViewById).setMaxLines(i);
    }

    public MessageSnackbar(ViewGroup viewGroup, String str, int i, int i2, int i3, int i4, int i5, int i6, DefaultConstructorMarker marker) {
        // Follows Kotlin's default-argument convention. When bit 64 of the mask, the seventh
        // parameter, is set, maxLines falls back to 6. Otherwise the given value is used.
        this(viewGroup, str, i, i2, i3, i4, (i6 & 64) != 0 ? 6 : i5);
    }

    public final void dismissIfShown() {
        Snackbar snackbar = this.snackbar;
        if (snackbar != null && snackbar.isShown()) {
            this.snackbar.dismiss();
        }
    }
}
