/*
 * Handles the (reply, success) pair from a best-prices request for a calendar dialog fragment.
 * invoke unboxes the arguments and calls handleBestPrices, which clears the picker's loading state
 * in both cases. On success it saves the route codes, the fare family and the request time to
 * shared preferences, turns the reply into low-fare calendar data and stores it on the fragment.
 * It then shows that data in the picker, sends it as JSON to analytics and runs the fragment's
 * register-context step. On failure it shows the fragment's existing low-fare data again,
 * unchanged.
 */
package app.calendar.dialog;

import android.content.SharedPreferences;

import app.analytics.AnalyticsTracker;
import app.prefs.PreferenceStore;
import app.flight.model.AirBestPricesReply;

import com.google.gson.Gson;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class BestPricesHandler extends Lambda implements Function2 {

    final CalendarDialogFragment fragment;

    BestPricesHandler(CalendarDialogFragment fragment) {
        super(2);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object reply, Object success) {
        handleBestPrices((AirBestPricesReply) reply, ((Boolean) success).booleanValue());
        return Unit.INSTANCE;
    }

    public final void handleBestPrices(AirBestPricesReply airBestPrices, boolean success) {
        // The reply must be non-null, or this check throws before any state changes.
        Intrinsics.checkParameterIsNotNull(airBestPrices, "airBestPrices");
        if (success) {
            fragment.getCalendarPickerView().setLoading(false);

            SharedPreferences.Editor editor = PreferenceStore.Companion.getSharedPreferences().edit();
            Intrinsics.checkExpressionValueIsNotNull(editor, "editor");

            editor.putString("DEP_CODE", CalendarDialogFragment.getDepCode(fragment));
            editor.putString("ARR_CODE", CalendarDialogFragment.getArrCode(fragment));
            editor.putString("COMMERCIAL_FARE_FAMILIES", CalendarDialogFragment.getCommercialFareFamily(fragment));
            // Stored in epoch milliseconds next to the route and fare family it belongs to.
            editor.putLong("LOW_FARE_REQUEST_TIME", System.currentTimeMillis());

            editor.apply();

            // Stored on the fragment first, because both the picker update and the analytics JSON
            // below read the data back from there.
            CalendarDialogFragment.setSearchParams(fragment, FareCalendarUtils.buildLowFareData(airBestPrices));
            fragment.getCalendarPickerView().setLowFareDataDepartureList(CalendarDialogFragment.getSearchParams(fragment));

            AnalyticsTracker.Companion tracker = AnalyticsTracker.Companion;

            String lowFaresJson = new Gson().toJson(CalendarDialogFragment.getSearchParams(fragment));
            Intrinsics.checkExpressionValueIsNotNull(lowFaresJson, "Gson().toJson(lowFareCalendarData)");

            AnalyticsTracker.Companion.track(tracker, "LOW_FARE_DATA", lowFaresJson, null, 4, null);
            CalendarDialogFragment.runRegisterContext(fragment);
        } else {
            fragment.getCalendarPickerView().setLoading(false);
            fragment.getCalendarPickerView().setLowFareDataDepartureList(CalendarDialogFragment.getSearchParams(fragment));
        }
    }
}
