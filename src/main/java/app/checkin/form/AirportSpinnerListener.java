/*
 * Reacts to a choice in the airport spinner by looking up the airport code stored for that
 * position and asking the fragment's presenter for the matching airline. Focus first moves to the
 * fragment's root view, which pulls it away from any edited field.
 */
package app.checkin.form;

import android.view.View;
import android.widget.AdapterView;

import app.flight.presenter.BookingPresenter;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class AirportSpinnerListener implements AdapterView.OnItemSelectedListener {
  final CheckinFragment fragment;

  final HashMap codeByPosition;

  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    Intrinsics.checkParameterIsNotNull(parent, "parent");
    View view2 = this.fragment.getView();
    if (view2 != null) {
      view2.requestFocus();
    }
    // The int position is boxed to an Integer, so the map's keys must be Integer for a lookup to
    // match; a position with no entry requests nothing.
    String code = (String)this.codeByPosition.get(position);
    if (code != null) {
      BookingPresenter presenter = CheckinFragment.getPresenter(this.fragment);
      Intrinsics.checkExpressionValueIsNotNull(code, "code");
      presenter.requestAirline(code);
    }

  }

  public void onNothingSelected(AdapterView<?> parent) {
    Intrinsics.checkParameterIsNotNull(parent, "parent");
  }

  AirportSpinnerListener(CheckinFragment checkinFragment, HashMap hashMap) {
    this.fragment = checkinFragment;
    this.codeByPosition = hashMap;
  }
}
