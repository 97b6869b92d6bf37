package app.state.reducer;

import app.trip.TripObject;

import java.util.Comparator;

/** Orders trips by trip end (eDatetimeGMT, epoch ms), soonest first; ListStateReducer sorts upcoming trips with it. */
final class AscendingComparator implements Comparator<TripObject> {
    static long departure(TripObject trip) {
        try {
            return Long.parseLong(String.valueOf(trip.getEDatetimeGMT()).replaceAll("\\.0+$", ""));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    @Override
    public int compare(TripObject a, TripObject b) {
        return Long.compare(departure(a), departure(b));
    }
}
