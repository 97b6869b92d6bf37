/*
 * Click handler for the button in the trips list's empty view. It either opens the trips page or
 * shows the add-trip flow, then records "AddTripButton" as the flow source.
 */
package app.dorrovik.list;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import app.prefs.PreferenceStore;
import app.trips.cem.TripNavigator;

final class AddTripButtonClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View vi) {
        // The presenter holds the context only weakly. If the context has been collected, no
        // navigation happens.
        Context localReferencecontext = (Context) DorroVikPresenter.getContextRef(presenter).get();
        if (localReferencecontext != null) {
            Context ctx=localReferencecontext;
            // In the package named here, the button opens the trips page through TripNavigator
            // instead of the list adapter's add-trip view.
            if("example.partnerapp".equals(ctx.getPackageName())) {

                    TripNavigator.openMyTrips(ctx);
            }else{
            DorroVikPresenter.getDorroVikView(presenter).getListAdapter().showAddTrip();
            }
        }
        // The preference is written after the navigation attempt, and it is written even when the
        // context was gone and nothing opened.
        SharedPreferences.Editor editor = PreferenceStore.Companion.getPreferences().edit();
        editor.putString("FLOW_SOURCE", "AddTripButton");
        editor.apply();


    }

    AddTripButtonClickListener(DorroVikPresenter presenter) {
        this.presenter = presenter;
    }

    final DorroVikPresenter presenter;
}
