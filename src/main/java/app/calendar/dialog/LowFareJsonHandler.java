/*
 * Loads low-fare calendar data from a JSON string, or fetches it when there is none. Non-empty
 * text is parsed with Gson into LowFareCalendarData, stored on the fragment and shown in the
 * picker, and the fragment's register-context step runs after that. A null or empty string starts
 * a low-fare fetch instead.
 */
package app.calendar.dialog;

import com.google.gson.Gson;

import app.search.model.LowFareCalendarData;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class LowFareJsonHandler extends Lambda implements Function1 {
    final CalendarDialogFragment fragment;

    LowFareJsonHandler(CalendarDialogFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object p1) {
        handleLowFareJson((String) p1);
        return Unit.INSTANCE;
    }

    public final void handleLowFareJson(String lowFaresJson) {
        if (lowFaresJson != null && lowFaresJson.length() != 0) {
            CalendarDialogFragment target = fragment;
            // Malformed JSON makes Gson throw here, before the fragment is changed.
            Object parsed = new Gson().fromJson(lowFaresJson, LowFareCalendarData.class);
            Intrinsics.checkExpressionValueIsNotNull(parsed, "Gson().fromJson(it, LowF\u2026CalendarData::class.java)");

            CalendarDialogFragment.setSearchParams(target, (LowFareCalendarData) parsed);
            fragment.getCalendarPickerView().setLowFareDataDepartureList(CalendarDialogFragment.getSearchParams(fragment));
            CalendarDialogFragment.runRegisterContext(fragment);
        } else {
            CalendarDialogFragment.runFetchLowFares(fragment);
        }
    }
}
