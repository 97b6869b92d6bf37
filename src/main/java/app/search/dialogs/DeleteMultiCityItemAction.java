package app.search.dialogs;

import g.g.b.j_2;
import g.g.b.r;
import g.k.e_2;

// Function reference to SearchPagePresenter.deleteMultiCityItem.
final class DeleteMultiCityItemAction extends j_2 implements g.g.a.l_2 {
   /**
    * Takes a primitive index, so no k_2.b check is made here.
    */
   public final void invokeDeleteMultiCityItem(int p1) {
      SearchPagePresenter.deleteMultiCityItem((SearchPagePresenter)this.c, p1);
   }

   @Override
   public final String f() {
      return "deleteMultiCityItem";
   }

   @Override
   public final e_2 g() {
      return r.a(SearchPagePresenter.class);
   }

   @Override
   public final String h() {
      return "deleteMultiCityItem(I)V";
   }

   /**
    * index must be a Number. A null index throws on intValue.
    */
   @Override
   public Object a(Object index) {
      this.invokeDeleteMultiCityItem(((Number)index).intValue());
      return g.t.a;
   }

   DeleteMultiCityItemAction(SearchPagePresenter presenter) {
      // The 1 matches the single argument a() takes.
      super(1, presenter);
   }
}
