/*
 * Compares FlightSegment items by parsed date in epoch milliseconds, giving earliest-first order
 * when used for sorting.
 */
package app.config;

import app.search.model.FlightSegment;
import app.util.FeatureFlags;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;
import java.util.Date;

    public final class DateComparator<T> implements Comparator<T> {
        @Override
        public final int compare(T a, T b) {
            // Both arguments are cast to FlightSegment; any other type throws ClassCastException.
            Date selectedDateA = FeatureFlags.parseDate$default(((FlightSegment) a).getDate(), null, null, 3, null);
            Long l = null;
            Long valueOf = selectedDateA != null ? Long.valueOf(selectedDateA.getTime()) : null;
            Date selectedDateB = FeatureFlags.parseDate$default(((FlightSegment) b).getDate(), null, null, 3, null);
            if (selectedDateB != null) {
                l = Long.valueOf(selectedDateB.getTime());
            }
            // A date that fails to parse becomes null, and compareValues places null before any
            // non-null value.
            return ComparisonsKt.compareValues(valueOf, l);
        }
    }
