/*
 * Turns the autocomplete view's two actions into a result for the dialog fragment's target
 * fragment, then closes the dialog. A chosen airport goes back under the "airport" extra with
 * result code -1 (RESULT_OK), and a back press goes back under "isBackClicked" with 0
 * (RESULT_CANCELED). Both paths need a target fragment: without one they throw
 * NullPointerException before anything is dismissed.
 */
package com.dalrotia.mdp.uikit.autocomplete;

import android.app.Dialog;
import android.content.Intent;
import androidx.fragment.app.Fragment;

public final class AirportSelectionListener implements AutoCompleteView.ActionListener {
    final AirportDialogFragment fragment;

    AirportSelectionListener(AirportDialogFragment airportDialogFragment) {
        this.fragment = airportDialogFragment;
    }

    @Override
    public void onAirportSelected(String data) {
        Intent intent = new Intent();
        // The extra is read from the view's selected airport, not from the data argument.
        intent.putExtra("airport", AirportDialogFragment.getAutoCompleteView(this.fragment).getSelectedAirport());
        Fragment targetFragment = this.fragment.getTargetFragment();
        if (targetFragment != null) {
            // The result is delivered before dismissing, so the target still gets it when
            // getDialog returns null.
            targetFragment.onActivityResult(this.fragment.getTargetRequestCode(), -1, intent);
            Dialog dialog = this.fragment.getDialog();
            if (dialog != null) {
                dialog.dismiss();
                return;
            }
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public void onBackClicked() {
        Intent intent = new Intent();
        intent.putExtra("isBackClicked", true);
        Fragment targetFragment = this.fragment.getTargetFragment();
        if (targetFragment != null) {
            targetFragment.onActivityResult(this.fragment.getTargetRequestCode(), 0, intent);
            Dialog dialog = this.fragment.getDialog();
            if (dialog != null) {
                dialog.dismiss();
                return;
            }
            return;
        }
        throw new NullPointerException();
    }
}
