/*
 * Orders FlightSegment items by their parsed date, earliest first, by comparing epoch
 * milliseconds.
 */
package app.config;

import app.search.model.FlightSegment;
import app.util.FeatureFlags;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;
import java.util.Date;

    public final class AscendingDateComparator<T> implements Comparator<T> {
        @Override
        public final int compare(T a, T b) {
            // Items that are not FlightSegment fail this cast with ClassCastException.
            Date selectedDateA = FeatureFlags.parseDate$default(((FlightSegment) a).getDate(), null, null, 3, null);
            Long l = null;
            Long valueOf = selectedDateA != null ? Long.valueOf(selectedDateA.getTime()) : null;
            Date selectedDateB = FeatureFlags.parseDate$default(((FlightSegment) b).getDate(), null, null, 3, null);
            if (selectedDateB != null) {
                l = Long.valueOf(selectedDateB.getTime());
            }
            // compareValues ranks null below any value, so segments whose date does not parse sort
            // ahead of every dated segment.
            return ComparisonsKt.compareValues(valueOf, l);
        }
    }
