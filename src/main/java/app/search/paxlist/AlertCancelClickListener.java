/*
 * Click listener that only dismisses the dialog it holds; AlertOkBinder sets it on a dialog's
 * positive button.
 */
package app.search.paxlist;

import android.view.View;

import app.mobile.booking.dialog.alert.WebViewDialogHandler;

final class AlertCancelClickListener
        implements View.OnClickListener {
    final WebViewDialogHandler alertDialog;

    AlertCancelClickListener(WebViewDialogHandler alertDialog) {
        this.alertDialog = alertDialog;
    }

    @Override
    public final void onClick(View it) {
        this.alertDialog.dismiss();
    }
}
