/*
 * Receives the airport source data and wires the boarding-point field to an airport picker built
 * from it. A null value leaves the field untouched. Each non-null call builds a fresh dialog and
 * replaces the field's previous click listener.
 */
package app.checkin.form;

import android.widget.TextView;

import app.config.remote.ResourceStore;
import app.res.ResourceIds;

import com.dalrotia.mdp.uikit.autocomplete.AirportDialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class BoardPointSetup extends Lambda implements Function1 {
  final CheckinFragment fragment;

  @Override public Object invoke(Object o) {
    setupBoardPoint(o);
    return Unit.INSTANCE;
  }

  public final void setupBoardPoint(Object o) {
    if (o != null) {
      // The incoming value is passed as text via toString, and the title and search hint come from
      // ResourceStore strings.
      AirportDialogFragment airportDialogFragment = AirportDialogFragment.Companion.create(o.toString(), null, "airport_codes", ResourceStore.INSTANCE.getString("tx_ssci_select_boardpoint"), ResourceStore.INSTANCE.getString("tx_merci_search_here"), "", "", false, false, false, false, null);
      ((TextView) fragment.findCachedView(ResourceIds.boardingPoint)).setOnClickListener(new BoardPointClickListener(airportDialogFragment, this));
    }
  }

  BoardPointSetup(CheckinFragment checkinFragment) {
    super(1);
    this.fragment = checkinFragment;
  }
}
