/*
 * Click handler for the dialog's back icon: it closes the owner's dialog window, and does nothing
 * if the fragment currently has no dialog.
 */
package app.recentsearch;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final RecentSearchDialog owner;

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.owner.getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    DismissClickListener(RecentSearchDialog recentSearchDialog) {
        this.owner = recentSearchDialog;
    }
}
