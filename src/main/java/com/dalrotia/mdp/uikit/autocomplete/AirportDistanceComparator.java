/*
 * Sorts airport items by ascending distance; Kotlin's compareValues puts an item with a null
 * distance ahead of any item whose distance is set.
 */
package com.dalrotia.mdp.uikit.autocomplete;

import com.dalrotia.mdp.uikit.autocomplete.model.AirportItem;
import java.util.Comparator;

public final class AirportDistanceComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((AirportItem) t).getDistance(), ((AirportItem) t2).getDistance());
    }
}
