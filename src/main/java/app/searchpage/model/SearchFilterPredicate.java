package app.searchpage.model;

import app.search.airport.Airport;

import g.g.b.l_2;

final class SearchFilterPredicate extends l_2 implements g.g.a.l_2 {
   public static final SearchFilterPredicate instance = new SearchFilterPredicate();

   /**
    * Keeps only airports whose isAvailable() is true.
    */
   public final boolean matchesFilter(Airport it) {
      g.g.b.k_2.b(it, "it");
      return it.isAvailable();
   }

   @Override
   public Object a(Object airport) {
      // The argument must be an Airport, or the cast throws.
      return this.matchesFilter((Airport)airport);
   }

   SearchFilterPredicate() {
      super(1);
   }
}
