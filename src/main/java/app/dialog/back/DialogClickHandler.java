package app.dialog.back;

import android.view.View;

/**
 * Click handler that reports a click to the owner's
 * {@link DialogListener} through {@link DialogListener#onDismiss()}.
 */
final class DialogClickHandler implements View.OnClickListener {

    DialogClickHandler(InterstitialFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // The listener is read at click time, so one set later is used. If it is null, the click
        // is ignored.
        final DialogListener listener = owner.getDialogListener();
        if (listener != null)
            listener.onDismiss();
    }

    final InterstitialFragment owner;
}
