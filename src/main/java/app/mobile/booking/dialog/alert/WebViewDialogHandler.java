/*
 * Companion.create copies the texts, the binder and the cancel flag into a new dialog, which is
 * then shown like any DialogFragment. When shown, onCreateView builds the views in code and keeps
 * the two buttons, and onViewCreated then passes the dialog to the binder. So the binder can reach
 * the buttons through the getters, which return null until onCreateView has run.
 */
package app.mobile.booking.dialog.alert;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.config.remote.ResourceStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A small alert dialog: an optional title, a message and up to two buttons. An empty or null
 * negative label hides that button; a null positive label shows "OK". Once its views exist, the
 * binder given to create wires the buttons.
 */
public final class WebViewDialogHandler extends DialogFragment {

    /**
     * Both names hold the one Companion instance, so Java callers can use either spelling.
     */
    public static final Companion Companion = new Companion();
    public static final Companion companion = Companion;

    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    /**
     * Runs once for each view creation and receives this dialog; a null binder is skipped.
     */
    private Function1<? super WebViewDialogHandler, Unit> onViewsReady;
    /**
     * Both buttons are built anew on each onCreateView, so a binder must wire the buttons of the
     * current views.
     */
    private Button positiveButton;
    private Button negativeButton;

    public Button getPositiveButton() {
        return this.positiveButton;
    }

    public Button getNegativeButton() {
        return this.negativeButton;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels; the cast truncates, so a density of 1.33 gives 21.28, which becomes 21
        // px.
        int pad = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        // With no title, the message is the layout's first child.
        if (this.title != null && this.title.length() > 0) {
            TextView titleView = new TextView(inflater.getContext());
            titleView.setText(this.title);
            root.addView(titleView);
        }
        TextView messageView = new TextView(inflater.getContext());
        messageView.setText(this.message);
        root.addView(messageView);
        LinearLayout buttons = new LinearLayout(inflater.getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        this.negativeButton = new Button(inflater.getContext());
        this.negativeButton.setText(this.negativeText);
        // The label is still set, but GONE takes the button out of the row, so the positive button
        // stands alone.
        if (this.negativeText == null || this.negativeText.length() == 0) {
            this.negativeButton.setVisibility(View.GONE);
        }
        this.positiveButton = new Button(inflater.getContext());
        // Only null falls back to the "OK" resource text.
        this.positiveButton.setText(this.positiveText != null ? this.positiveText : ResourceStore.g("tx_merci_awd_ok"));
        // The negative button is added first, so it sits to the left of the positive one.
        buttons.addView(this.negativeButton);
        buttons.addView(this.positiveButton);
        root.addView(buttons);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after onCreateView, so the buttons exist when the binder wires their
        // listeners.
        if (this.onViewsReady != null) {
            this.onViewsReady.invoke(this);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public WebViewDialogHandler create(String title, String message, String positiveText, String negativeText,
                                           Function1<? super WebViewDialogHandler, Unit> onViewsReady, boolean cancelable) {
            WebViewDialogHandler dialog = new WebViewDialogHandler();
            dialog.title = title;
            dialog.message = message;
            dialog.positiveText = positiveText;
            dialog.negativeText = negativeText;
            dialog.onViewsReady = onViewsReady;
            dialog.setCancelable(cancelable);
            return dialog;
        }

        /** The defaults form: each bit of mask leaves that parameter at its default. */
        public WebViewDialogHandler create(Companion self, String title, String message, String positiveText, String negativeText,
                                           Function1<? super WebViewDialogHandler, Unit> onViewsReady, Object unused,
                                           boolean cancelable, int mask, Object marker) {
            // Mask bits: 1 for the title, 4 for the positive text and 8 for the negative text set
            // that argument to null, and 64 forces cancelable to true. Other bits, such as 2 for
            // the message, are ignored. For example, mask 9 nulls the title and the negative text
            // and leaves the rest as passed.
            return create((mask & 1) != 0 ? null : title, message, (mask & 4) != 0 ? null : positiveText,
                    (mask & 8) != 0 ? null : negativeText, onViewsReady, (mask & 64) != 0 || cancelable);
        }
    }
}
