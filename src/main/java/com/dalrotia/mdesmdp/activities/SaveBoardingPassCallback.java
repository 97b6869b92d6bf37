/*
 * Receives the value read under DB_SSCI_BOARDINGPASS and may write the string captured at
 * construction under that same key. For example, a read of null or "" writes the captured string,
 * while a read of "x" writes nothing.
 */
package com.dalrotia.mdesmdp.activities;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.analytics.AnalyticsTracker;

final class SaveBoardingPassCallback extends Lambda implements Function1 {
    final String value;

    @Override
    public Object invoke(Object p) {
        saveBoardingPass((String) p);
        return Unit.INSTANCE;
    }

    SaveBoardingPassCallback(String str) {
        super(1);
        this.value = str;
    }

    public final void saveBoardingPass(String data) {
        // Stores the value only when nothing is stored under the key yet
        if (data == null || data.length() == 0) {
            // Default mask 4 leaves putValue's third argument at its default value.
            AnalyticsTracker.Companion.putValue$default(AnalyticsTracker.Companion, "DB_SSCI_BOARDINGPASS", this.value, null, 4, null);
        }
    }
}
