/*
 * Click listener that closes the fragment's dialog; getDialog returns null when the fragment has
 * no dialog, and then the click does nothing.
 */
package app.calendar.dialog;

import android.app.Dialog;
import android.view.View;

final class CancelClickListener implements android.view.View.OnClickListener {
    final CalendarDialogFragment fragment;

    CancelClickListener(CalendarDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View clickedView) {
        Dialog dialog = this.fragment.getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
