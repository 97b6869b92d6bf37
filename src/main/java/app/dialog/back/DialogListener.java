package app.dialog.back;

/**
 * Receives the events of the dialog owned by {@link InterstitialFragment}.
 * {@link BackDialog} reports a back press through {@link #onDismiss()}.
 */
public interface DialogListener {

    /**
     * BackDialog and DialogClickHandler only ever call onDismiss, never these two.
     */
    void onAccept();
    void onDecline();
    void onDismiss();
}
