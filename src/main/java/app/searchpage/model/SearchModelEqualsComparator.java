/*
 * Stateless two-argument Kotlin lambda that tests two search models for equality, allowing null on
 * either side, and returns the answer boxed from invoke.
 */
package app.searchpage.model;

import app.booking.state.SearchModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class SearchModelEqualsComparator extends Lambda implements Function2 {
   public static final SearchModelEqualsComparator instance = new SearchModelEqualsComparator();

   @Override
   public Object invoke(Object first, Object second) {
      return this.areSearchModelsEqual((SearchModel)first, (SearchModel)second);
   }

   public final boolean areSearchModelsEqual(SearchModel first, SearchModel second) {
      boolean equal;
      // Two nulls are equal, and a null first with a non-null second is not; when first is
      // non-null, SearchModel.equals decides. For example, (null, null) gives true and (null, m)
      // gives false.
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
