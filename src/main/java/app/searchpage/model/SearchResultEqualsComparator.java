/*
 * Stateless two-argument Kotlin lambda that compares two search results for equality, with null
 * allowed on either side. SearchResultStreamMapper uses it on its stream.
 */
package app.searchpage.model;

import app.booking.state.SearchResult;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class SearchResultEqualsComparator extends Lambda implements Function2 {
   public static final SearchResultEqualsComparator instance = new SearchResultEqualsComparator();

   @Override
   public Object invoke(Object first, Object second) {
      return this.areSearchResultsEqual((SearchResult)first, (SearchResult)second);
   }

   public final boolean areSearchResultsEqual(SearchResult first, SearchResult second) {
      boolean equal;
      // Null and null give true, and null against a result gives false. A non-null first argument
      // defers to SearchResult.equals.
      if (first != null) {
         equal = first.equals(second);
      } else {
         equal = second == null;
      }

      return equal;
   }

   SearchResultEqualsComparator() {
      super(2);
   }
}
