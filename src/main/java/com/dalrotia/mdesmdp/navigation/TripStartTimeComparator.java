/*
 * Sorts TripObject values by ascending getTime; each argument is cast to TripObject, so any other
 * element type throws ClassCastException.
 */
package com.dalrotia.mdesmdp.navigation;

import app.trip.TripObject;

import java.util.Comparator;

/** Orders trips by their time, earliest first. */
public final class TripStartTimeComparator<T> implements Comparator<T> {
    @Override // java.util.Comparator
    public final int compare(T t, T t2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(Long.valueOf(((TripObject) t).getTime()), Long.valueOf(((TripObject) t2).getTime()));
    }
}
