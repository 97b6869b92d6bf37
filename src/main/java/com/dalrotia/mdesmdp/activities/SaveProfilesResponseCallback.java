/*
 * Receives the value read under DB_USERPROFILES_RESPONSE and may write the string captured at
 * construction there. For example, a read of "" writes it, while a non-empty read keeps the stored
 * value.
 */
package com.dalrotia.mdesmdp.activities;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.analytics.AnalyticsTracker;

final class SaveProfilesResponseCallback extends Lambda implements Function1 {
    final String value;

    @Override
    public Object invoke(Object p) {
        saveProfilesResponse((String) p);
        return Unit.INSTANCE;
    }

    SaveProfilesResponseCallback(String str) {
        super(1);
        this.value = str;
    }

    public final void saveProfilesResponse(String data) {
        // Stores the value only when nothing is stored under the key yet
        if (data == null || data.length() == 0) {
            AnalyticsTracker.Companion.putValue$default(AnalyticsTracker.Companion, "DB_USERPROFILES_RESPONSE", this.value, null, 4, null);
        }
    }
}
