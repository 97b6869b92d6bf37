/*
 * Converts meters to miles; exactly zero meters returns -1, not 0.
 */
package app.util;

public final class DistanceUtils {
    public static final double metersToMiles(double meters) {
        return meters != 0.0d ? meters / 1609.34d : -1.0d;
    }
}
