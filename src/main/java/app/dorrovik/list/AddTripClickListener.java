/*
 * Handles a tap on the add-trip button. It resolves the presenter's context, picks a navigation
 * route from the app's package name, and then records in shared preferences that the flow started
 * from this button. Only the presenter passed to the constructor is held.
 */
package app.dorrovik.list;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import app.prefs.PreferenceStore;
import app.trips.cem.TripNavigator;

import kotlin.jvm.internal.Intrinsics;

final class AddTripClickListener implements View.OnClickListener {
    final UpcomingTripPresenter screen;

    @Override
    public final void onClick(View view) {
        // The reference behind the presenter's context can yield null. In that case no navigation
        // happens at all, but the preference write below still runs.
        Context context = (Context) UpcomingTripPresenter.accessContextRef(screen).get();
        if (context != null) {
            Intrinsics.checkExpressionValueIsNotNull(context, "it");
            // The inbound app goes straight to the trip navigator.
            if (Intrinsics.areEqual(context.getPackageName(), (Object) "com.example.inbound")) {
                TripNavigator.openMyTrips(context);
            } else {
                // Any package other than the inbound one opens the add-trip flow through the
                // container's adapter, not through the navigator.
                UpcomingTripPresenter.accessContainer(screen).getContainerAdapter().openAddTrip();
            }
        }
        // The flow-source flag is written on every tap, even when navigation was skipped. apply()
        // queues the write asynchronously rather than committing it synchronously.
        SharedPreferences.Editor editor = PreferenceStore.companion.getPreferences().edit();
        Intrinsics.checkExpressionValueIsNotNull(editor, "editor");
        editor.putString("FLOW_SOURCE", "AddTripButton");
        editor.apply();
    }

    AddTripClickListener(UpcomingTripPresenter upcomingTripPresenter) {
        this.screen = upcomingTripPresenter;
    }
}
