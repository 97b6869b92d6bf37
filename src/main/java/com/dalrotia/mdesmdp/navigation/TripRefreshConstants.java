/*
 * Exposes the TRIP_REFRESH_TIME string key through one static getter.
 */
package com.dalrotia.mdesmdp.navigation;

public final class TripRefreshConstants {
    private static final String refreshTimeKey = "TRIP_REFRESH_TIME";

    public static final String getRefreshTimeKey() {
        return refreshTimeKey;
    }
}
