package app.dialog;

/**
 * Keys are exposed only through static getters that return fixed strings.
 */
public final class DialogKeys {

    /**
     * Key for the progress drawable.
     */
    public static final String getProgressDrawableKey() {
        return progressDrawableKey;
    }

    /**
     * Key for the dialog title.
     */
    public static final String getDialogTitleKey() {
        return dialogTitleKey;
    }

    /**
     * Values stored under an old key string would no longer be found if it changed.
     */
    public static final String progressDrawableKey = "PROGRESS_DRAWABLE";
    public static final String dialogTitleKey = "DIALOG_TITLE";
}
