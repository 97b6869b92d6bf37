/*
 * Click listener that only dismisses the dialog it holds; AlertMessageBinder sets it on the
 * negative button, so that button closes the dialog and opens nothing.
 */
package app.search.paxlist;

import android.view.View;

import app.mobile.booking.dialog.alert.WebViewDialogHandler;

final class AlertDismissClickListener
        implements View.OnClickListener {
    final WebViewDialogHandler alertDialog;

    AlertDismissClickListener(WebViewDialogHandler alertDialog) {
        this.alertDialog = alertDialog;
    }

    @Override
    public final void onClick(View it) {
        this.alertDialog.dismiss();
    }
}
