/*
 * Compares getSearchTime with the arguments swapped, so larger times come first. Elements that are
 * not SearchData make the cast throw.
 */
package com.dalrotia.mdp.dhpPage.dynamicviewbuilder;

import app.search.model.SearchData;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

// Orders recent searches from newest to oldest
public final class RecentSearchComparator<T> implements Comparator<T> {
   @Override
   public final int compare(T first, T second) {
      return ComparisonsKt.compareValues(Long.valueOf(((SearchData)second).getSearchTime()), Long.valueOf(((SearchData)first).getSearchTime()));
   }
}
