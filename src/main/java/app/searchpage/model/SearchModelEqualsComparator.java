package app.searchpage.model;

import app.booking.state.SearchModel;

import g.g.a.p;
import g.g.b.l_2;

final class SearchModelEqualsComparator extends l_2 implements p {
   public static final SearchModelEqualsComparator instance = new SearchModelEqualsComparator();

   @Override
   public Object a(Object first, Object second) {
      return this.areSearchModelsEqual((SearchModel)first, (SearchModel)second);
   }

   /**
    * Null-safe: two nulls are equal, a null and a non-null differ, and otherwise
    * SearchModel.equals decides.
    */
   public final boolean areSearchModelsEqual(SearchModel first, SearchModel second) {
      boolean equal;
      if (first != null) {
         equal = first.equals(second);
      } else {
         equal = second == null;
      }

      return equal;
   }

   SearchModelEqualsComparator() {
      super(2);
   }
}
