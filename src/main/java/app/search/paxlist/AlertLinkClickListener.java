/*
 * Positive-button handler for the info dialog wired by AlertMessageBinder: it opens the binder's
 * message string as a URL in the dialog's activity, tinted with the resolved primary color, and
 * then dismisses the dialog.
 */
package app.search.paxlist;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.util.AndroidUtils;
import app.mobile.booking.dialog.alert.WebViewDialogHandler;
import app.cabin.dialog.ColorUtil;

final class AlertLinkClickListener
        implements View.OnClickListener {
    final WebViewDialogHandler alertDialog;
    final AlertMessageBinder message;

    AlertLinkClickListener(WebViewDialogHandler alertDialog, AlertMessageBinder message) {
        this.alertDialog = alertDialog;
        this.message = message;
    }

    @Override
    public final void onClick(View it) {
        // An empty message skips opening a link, but the dialog is still dismissed below.
        if (this.message.message.length() > 0) {
            FragmentActivity activity = this.alertDialog.getActivity();
            // When the dialog has no activity, no URL is opened.
            if (activity != null) {
                AndroidUtils.openUrl(activity, this.message.message,
                        ColorUtil.resolveColor("primaryColor"));
            }
        }

        this.alertDialog.dismiss();
    }
}
