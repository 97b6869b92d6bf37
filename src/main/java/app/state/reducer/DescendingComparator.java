package app.state.reducer;

import app.trip.TripObject;

import java.util.Comparator;

/** Orders trips by trip end, latest first; ListStateReducer sorts past trips with it. */
final class DescendingComparator implements Comparator<TripObject> {
    @Override
    public int compare(TripObject a, TripObject b) {
        return Long.compare(AscendingComparator.departure(b), AscendingComparator.departure(a));
    }
}
