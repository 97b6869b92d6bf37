package app.searchpage.model;

import app.booking.state.SearchResult;

import g.g.a.p;
import g.g.b.l_2;

final class SearchResultEqualsComparator extends l_2 implements p {
   public static final SearchResultEqualsComparator instance = new SearchResultEqualsComparator();

   @Override
   public Object a(Object first, Object second) {
      return this.areSearchResultsEqual((SearchResult)first, (SearchResult)second);
   }

   /**
    * Null-safe: two nulls are equal, a null and a non-null differ, and otherwise
    * SearchResult.equals decides.
    */
   public final boolean areSearchResultsEqual(SearchResult first, SearchResult second) {
      boolean equal;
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
