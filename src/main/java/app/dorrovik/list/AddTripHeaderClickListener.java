/*
 * Click handler for the trips page header. It first records "AddTripHeader" as the flow source,
 * then either opens the trips page or starts the add-trip flow through the TripListPresenter.
 */
package app.dorrovik.list;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import app.prefs.PreferenceStore;
import app.trips.cem.TripNavigator;

import com.dalrotia.mdp.uikit.pageheader.PageHeader;

final class AddTripHeaderClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        // The flow source is saved with apply before navigating, so the write runs in the
        // background and the click is not blocked.
        SharedPreferences.Editor editor = PreferenceStore.Companion.getPreferences().edit();
        editor.putString("FLOW_SOURCE", "AddTripHeader");
        editor.apply();
        // This uses the header view's own context rather than a weak reference, so it works as
        // long as the header exists.
        Context ctx=headerView.getContext();
        if("example.partnerapp".equals(ctx.getPackageName())) {

                TripNavigator.openMyTrips(headerView.getContext());

        }else{
        TripListPresenter.runLaunchAddTrip(this.fragment);
        }
    }

    AddTripHeaderClickListener(PageHeader headerView, TripListPresenter fragment, boolean showBackButton) {
        this.headerView = headerView;
        this.fragment = fragment;
        this.showBackButton = showBackButton;
    }

    final PageHeader headerView;
    final TripListPresenter fragment;
    final boolean showBackButton;
}
