/*
 * Stateless one-argument Kotlin lambda that accepts an airport when its isAvailable returns true.
 * invoke casts its argument to Airport and boxes the boolean result.
 */
package app.searchpage.model;

import com.travel.app.booking.data.airport.Airport;

import kotlin.jvm.internal.Lambda;

final class SearchFilterPredicate extends Lambda implements kotlin.jvm.functions.Function1 {
   public static final SearchFilterPredicate instance = new SearchFilterPredicate();

   public final boolean matchesFilter(Airport it) {
      // A null airport throws here instead of counting as a non-match.
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
      return it.isAvailable();
   }

   @Override
   public Object invoke(Object airport) {
      return this.matchesFilter((Airport)airport);
   }

   SearchFilterPredicate() {
      super(1);
   }
}
