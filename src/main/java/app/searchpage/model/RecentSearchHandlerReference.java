package app.searchpage.model;

import g.g.b.j_2;
import g.g.b.r;
import g.k.e_2;
import g.t;

// Function reference to SearchController.handleRecentSearch.
final class RecentSearchHandlerReference extends j_2 implements g.g.a.l_2 {
   @Override
   public final String f() {
      return "handleRecentSearch";
   }

   @Override
   public final e_2 g() {
      return r.a(SearchController.class);
   }

   @Override
   public final String h() {
      return "handleRecentSearch(Ljava/lang/String;)V";
   }

   /**
    * text must be a String, or the cast throws.
    */
   @Override
   public Object a(Object text) {
      this.invokeHandleRecentSearch((String)text);
      return t.a;
   }

   /**
    * Unlike the other references, there is no k_2.b check here, so a null text reaches
    * handleRecentSearch.
    */
   public final void invokeHandleRecentSearch(String p1) {
      ((SearchController)this.c).handleRecentSearch(p1);
   }

   RecentSearchHandlerReference(SearchController controller) {
      super(1, controller);
   }
}
