/*
 * Opens the airport picker dialog when the boarding-point field is clicked, using the check-in
 * fragment as the dialog's target.
 */
package app.checkin.form;

import android.view.View;

import com.dalrotia.mdp.uikit.autocomplete.AirportDialogFragment;

final class BoardPointClickListener implements View.OnClickListener {
  final AirportDialogFragment autocomplete;

  final BoardPointSetup owner;

  @Override public final void onClick(View view) {
    androidx.fragment.app.Fragment dialog = autocomplete;
    CheckinFragment checkinFragment = owner.fragment;
    // The target fragment and its airport request code tell the dialog which fragment its chosen
    // airport belongs to.
    dialog.setTargetFragment(checkinFragment, CheckinFragment.getAirportRequestCode(checkinFragment));
    // Shown under the tag "airport_list" through the parent fragment manager.
    this.autocomplete.show(owner.fragment.getParentFragmentManager(), "airport_list");
  }

  BoardPointClickListener(AirportDialogFragment airportDialogFragment, BoardPointSetup boardPointSetup) {
    this.autocomplete = airportDialogFragment;
    this.owner = boardPointSetup;
  }
}
