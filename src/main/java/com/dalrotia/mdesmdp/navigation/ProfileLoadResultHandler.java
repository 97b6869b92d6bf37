/*
 * Finishes a trip profile load, given a success flag and the raw trip list text. On success it
 * stamps the refresh time in preferences and parses the trips. It then posts a sort action with
 * them and a reset event, and tells the TripRefresher callback true. On failure it marks the
 * refresh failed on the refresher, logs the error and tells the callback false, so both branches
 * end by answering the refresh callback.
 */
package com.dalrotia.mdesmdp.navigation;

import android.content.SharedPreferences;

import app.bus.EventBus;
import app.prefs.PreferenceStore;
import app.mdp.core.model.state.actions.ResetEvent;
import app.core.mobile.account.store.action.SortAscendingAction;
import app.trips.TripRepository;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class ProfileLoadResultHandler extends Lambda<Unit> implements Function2<Boolean, String, Unit> {
    public static final ProfileLoadResultHandler INSTANCE = new ProfileLoadResultHandler();

    @Override
    public Unit invoke(Boolean result, String tripList) {
        handleProfileLoad(result.booleanValue(), tripList);
        return Unit.INSTANCE;
    }


    public final void handleProfileLoad(boolean result, String tripList) {
        if(result) {
            //Update the preferences with the latest updated timestamp
            SharedPreferences.Editor editor = PreferenceStore.INSTANCE.getPrefs().edit();
            // Write the current time in milliseconds for the refresh data key into the preferences
            editor.putLong(TripRefreshConstants.getRefreshTimeKey(), System.currentTimeMillis());
            // apply commits to the in-memory preferences at once and writes to disk in the
            // background, so the new timestamp is readable before parsing starts.
            editor.apply();

            TripRepository repository = TripRepository.INSTANCE;
            // A successful load must carry trip text. A null list throws here, before anything is
            // parsed or posted, and the refresh callback is then not invoked.
            if (tripList == null) {
                throw new NullPointerException();
            }
            ArrayList listFromDb = TripRepository.parseTrips(repository, tripList, false, 2, null);
            EventBus.getInstance().post(new SortAscendingAction(listFromDb));
            EventBus.getInstance().post(new ResetEvent());
            TripRefresher.getRefreshCallback(TripRefresher.INSTANCE).invoke(true);
        } else {
            // The failure is recorded on the refresher before its callback hears false.
            TripRefresher.notifyRefreshFailed(TripRefresher.INSTANCE);
            timber.log.Timber.e("Error in parsing and/or inserting data into DB");
            TripRefresher.getRefreshCallback(TripRefresher.INSTANCE).invoke(false);
        }
    }

    ProfileLoadResultHandler() {
        super(2);
    }
}
