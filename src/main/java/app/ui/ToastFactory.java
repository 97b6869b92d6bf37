package app.ui;

import android.content.Context;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

/**
 * The app's toasts, styled through Toasty (its colours and font are set once in MainActivity).
 * Messages are Toasty's info toasts, failures its error toasts; the four-argument forms give the
 * duration and whether the icon shows.
 */
public final class ToastFactory {
    private ToastFactory() {
    }

    public static Toast make(Context context, CharSequence message) {
        return Toasty.info(context, message, Toast.LENGTH_SHORT, false);
    }

    public static Toast make(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toasty.info(context, message, duration, withIcon);
    }

    public static Toast makeToast(Context context, CharSequence message) {
        return make(context, message);
    }

    public static Toast makeToast(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration, withIcon);
    }

    public static Toast makeText(Context context, CharSequence message) {
        return make(context, message);
    }

    public static Toast makeText(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration, withIcon);
    }

    public static Toast show(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration, withIcon);
    }

    public static Toast create(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration, withIcon);
    }

    public static Toast makeError(Context context, CharSequence message) {
        return Toasty.error(context, message);
    }

    public static Toast error(Context context, CharSequence message) {
        return Toasty.error(context, message);
    }
}
