package app.calendar.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * The instant-search footer's done button: returns the picked dates to the target fragment and
 * closes the calendar (a pick alone keeps it open in instant search).
 */
final class DoneClickListener implements View.OnClickListener {
    final CalendarDialogFragment fragment;

    DoneClickListener(CalendarDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View clickedView) {
        new ReturnDatesRunnable(fragment).run();
        Dialog dialog = fragment.getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
