/*
 * Reconciles stored trips once a response string arrives. A null or empty response syncs the old
 * trip array alone through the shared JsConfirmChromeClient. Any other response goes to
 * updateTrips together with the new trip array, the pnr and the old trips. Both paths use the
 * helper's app context.
 */
package com.dalrotia.mdp.webview;

import com.dalrotia.mdp.webview.util.JsConfirmChromeClient;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONArray;

final class TripListUpdater extends Lambda implements Function1 {
    final JSONArray oldTrips;
    final JSONArray newTripList;
    final String pnr;
    final WebViewCookieHelper helper;
    final String extra;

    @Override
    public Object invoke(Object o) {
        this.saveTrips((String)o);
        return Unit.INSTANCE;
    }

    public final void saveTrips(String response) {
        boolean isEmpty;
        // The labelled block folds the null and zero-length cases into one flag; only a string
        // with at least one character takes the update path.
        label30: {
            if (response != null) {
                if (response.length() != 0) {
                    isEmpty = false;
                    break label30;
                }
            }

            isEmpty = true;
        }

        if (isEmpty) {
            JsConfirmChromeClient.instance.syncTrips(this.oldTrips, WebViewCookieHelper.getAppContext(this.helper));
        } else {
            JsConfirmChromeClient client = JsConfirmChromeClient.instance;
            JSONArray newTrips = this.newTripList;
            // These checks throw if newTripList or pnr is null, so those two must be set only for
            // the update path; the sync path reads neither.
            Intrinsics.checkExpressionValueIsNotNull(newTrips, "newTripList");
            String tripPnr = this.pnr;
            Intrinsics.checkExpressionValueIsNotNull(tripPnr, "pnr");
            client.updateTrips(response, newTrips, tripPnr, this.oldTrips, WebViewCookieHelper.getAppContext(this.helper));
        }

    }

    TripListUpdater(JSONArray oldTrips, JSONArray newTripList, String pnr, WebViewCookieHelper helper, String extra) {
        super(1);
        this.oldTrips = oldTrips;
        this.newTripList = newTripList;
        this.pnr = pnr;
        this.helper = helper;
        this.extra = extra;
    }
}
