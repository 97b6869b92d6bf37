// Stand-in for the Toasty library (es.dmoral.toasty, published only on JitPack): the info and
// error toasts the app shows, tinted with the colours and typeface set through Toasty.Config.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;
import android.widget.Toast;

public class Toasty {
    private static int textColor = Color.WHITE;
    private static int infoColor = Color.parseColor("#3F51B5");
    private static int errorColor = Color.parseColor("#D50000");
    private static Typeface typeface = null;

    public static Toast info(Context context, CharSequence message) {
        return info(context, message, Toast.LENGTH_SHORT, true);
    }

    public static Toast info(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration, infoColor, withIcon ? android.R.drawable.ic_dialog_info : 0);
    }

    public static Toast error(Context context, CharSequence message) {
        return make(context, message, Toast.LENGTH_SHORT, errorColor, android.R.drawable.ic_dialog_alert);
    }

    private static Toast make(Context context, CharSequence message, int duration, int tint, int icon) {
        Toast toast = Toast.makeText(context, message, duration);
        TextView view = new TextView(context);
        view.setText(message);
        view.setTextColor(textColor);
        if (typeface != null) view.setTypeface(typeface);
        // The stub paints a flat rectangle in the tint colour, unlike Toasty, which draws a
        // rounded frame tinted with it.
        view.setBackgroundColor(tint);
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setCompoundDrawablePadding(padding);
        // The platform's stock dialog icons stand in for Toasty's own icons, and this stub leaves
        // them untinted.
        if (icon != 0) view.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        toast.setView(view);
        return toast;
    }

    /** Collects settings; apply() makes them the ones every later toast uses. */
    public static class Config {
        private int textColor = Toasty.textColor;
        private int infoColor = Toasty.infoColor;
        private Typeface typeface = Toasty.typeface;

        private Config() {
        }

        public static Config getInstance() {
            return new Config();
        }

        public Config setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Config setInfoColor(int infoColor) {
            this.infoColor = infoColor;
            return this;
        }

        public Config setToastTypeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public void apply() {
            Toasty.textColor = textColor;
            Toasty.infoColor = infoColor;
            Toasty.typeface = typeface;
        }
    }
}
