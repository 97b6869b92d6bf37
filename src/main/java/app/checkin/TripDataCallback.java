/*
 * Callback that takes a JSON string and, when it is non-empty, passes a SegmentListLoader for it
 * and a BoardingPassHandler built around this object to runInBackground. The getters expose the
 * trip, segment and context captured at construction to code that holds this callback. invoke is
 * the Function1 entry point and always returns Unit.
 */
package app.checkin;

import android.content.Context;

import app.trip.TripObject;
import app.trip.TripSegment;

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.BackgroundTasksKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class TripDataCallback extends Lambda implements Function1 {
    final Context $context;
    final TripSegment $segment;
    final TripObject $trip;

    TripDataCallback(TripObject trip, TripSegment segment, Context context) {
        super(1);
        this.$trip = trip;
        this.$segment = segment;
        this.$context = context;
    }

    TripObject getTrip() { return $trip; }

    TripSegment getSegment() { return $segment; }

    Context getContext() { return $context; }

    public final void handleJson(String json) {
        boolean isEmpty = json == null || json.length() == 0;
        if (!isEmpty) {
            BackgroundTasksKt.runInBackground(new SegmentListLoader(json), new BoardingPassHandler(this));
        }
    }

    @Override
    public Object invoke(Object p1) {
        // The argument is cast to String, so a non-string value throws ClassCastException here.
        // Null passes the cast and is then ignored.
        handleJson((String) p1);
        return Unit.INSTANCE;
    }
}
