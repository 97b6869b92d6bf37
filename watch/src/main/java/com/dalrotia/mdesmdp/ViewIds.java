package com.dalrotia.mdesmdp;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import shared.mobile.platform.trips.model.flight.TripList;

/**
 * The watch's answer to FragmentNavigator.requestData: hides the progress circle; when trips are
 * stored, drops the initial "no trips" row and lists them; then draws the list.
 */
final class ViewIds implements Function1<TripList, Unit> {
    private final MainActivity activity;

    ViewIds(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(TripList trips) {
        MainActivity.getCircularProgressBar(activity).setVisibility(View.GONE);
        if (trips != null) {
            MainActivity.getItemTypes(activity).clear();
            MainActivity.onTripsReceived(activity, trips);
        }
        MainActivity.refreshList(activity);
        return Unit.INSTANCE;
    }
}
