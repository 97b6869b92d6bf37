/*
 * Reads the stored boarding-pass string, passes it through TripUtils.migrateBoardingPasses, and
 * writes the result back under DB_SSCI_BOARDINGPASS, replacing the old value.
 */
package com.dalrotia.mdesmdp.activities;

import com.dalrotia.mdesmdp.navigation.TripUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.analytics.AnalyticsTracker;

final class SaveEncryptedBoardingPass extends Lambda implements Function1 {
    public static final SaveEncryptedBoardingPass INSTANCE = new SaveEncryptedBoardingPass();

    SaveEncryptedBoardingPass() {
        super(1);
    }

    @Override
    public Object invoke(Object p) {
        saveEncryptedBoardingPass((String) p);
        return Unit.INSTANCE;
    }

    public final void saveEncryptedBoardingPass(String data) {
        // Only null skips the write; an empty string still goes through the migration and is
        // written back.
        if (data != null) {
            String migratedData = TripUtils.migrateBoardingPasses(data);
            AnalyticsTracker.Companion.putValue$default(AnalyticsTracker.Companion, "DB_SSCI_BOARDINGPASS", migratedData, null, 4, null);
        }
    }
}
