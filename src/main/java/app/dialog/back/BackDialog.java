package app.dialog.back;

import android.app.Dialog;
import android.content.Context;

/**
 * Specifies a {@link Dialog} type used by {@link InterstitialFragment}.
 * The dialog's onBackPressed() method is overridden to delegate to the
 * observing {@link DialogListener}.
 */
public final class BackDialog extends Dialog {

    BackDialog(InterstitialFragment owner, Context context, int style) {
        super(context, style);

        this.owner = owner;
    }

    @Override
    public void onBackPressed() {
        final DialogListener listener = owner.getDialogListener();
        if (listener != null)
            listener.onDismiss();
    }

    final InterstitialFragment owner;
}
