/*
 * Receives the value read under DB_TRIPLIST and may write the string captured at construction
 * there. A null or "" read triggers the write; any other read leaves the value as it is.
 */
package com.dalrotia.mdesmdp.activities;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.analytics.AnalyticsTracker;

final class SaveTripListCallback extends Lambda implements Function1 {
    final String value;

    @Override
    public Object invoke(Object p) {
        saveTripList((String) p);
        return Unit.INSTANCE;
    }

    SaveTripListCallback(String str) {
        super(1);
        this.value = str;
    }

    public final void saveTripList(String value) {
        // Stores the value only when nothing is stored under the key yet
        if (value == null || value.length() == 0) {
            // Here this.value is the captured string being written, and the parameter named value
            // is only the read result being tested.
            AnalyticsTracker.Companion.putValue$default(AnalyticsTracker.Companion, "DB_TRIPLIST", this.value, null, 4, null);
        }
    }
}
