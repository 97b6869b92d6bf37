/*
 * Reacts to a choice in the date spinner by looking up the timestamp stored for that position and
 * passing it as a long to the presenter. Focus first moves to the fragment's root view.
 */
package app.checkin.form;

import android.view.View;
import android.widget.AdapterView;

import app.flight.presenter.BookingPresenter;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class DateSpinnerListener implements AdapterView.OnItemSelectedListener {
  final CheckinFragment fragment;

  final HashMap dateByPosition;

  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    Intrinsics.checkParameterIsNotNull(parent, "parent");
    Intrinsics.checkParameterIsNotNull(view, "view");
    View focusView = this.fragment.getView();
    if (focusView == null) {
      // A missing root view throws a NullPointerException, so the listener must only fire while
      // the fragment's view exists.
      Intrinsics.throwNpe();
    }

    focusView.requestFocus();
    BookingPresenter presenter = CheckinFragment.getPresenter(this.fragment);
    // The position is boxed to an Integer, so keys must be Integer; e.g. an entry 2 mapped to 42L
    // makes selecting position 2 call requestByTimestamp(42).
    Object timestamp = this.dateByPosition.get(position);
    if (timestamp == null) {
      // Selecting a position with no entry throws a NullPointerException instead of being skipped.
      Intrinsics.throwNpe();
    }

    Intrinsics.checkExpressionValueIsNotNull(timestamp, "spinnerPosDateMap[position]!!");
    presenter.requestByTimestamp(((Number) timestamp).longValue());
  }

  public void onNothingSelected(AdapterView<?> parent) {
    Intrinsics.checkParameterIsNotNull(parent, "parent");
  }

  DateSpinnerListener(CheckinFragment checkinFragment, HashMap hashMap) {
    this.fragment = checkinFragment;
    this.dateByPosition = hashMap;
  }
}
