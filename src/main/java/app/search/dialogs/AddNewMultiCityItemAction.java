package app.search.dialogs;

import g.g.a.a_2;
import g.g.b.j_2;
import g.g.b.r;
import g.k.e_2;

// Function reference to SearchPagePresenter.addNewMultiCityItem.
final class AddNewMultiCityItemAction extends j_2 implements a_2 {
   /**
    * Takes no arguments. Every call adds an item through the presenter, so calling twice adds two.
    */
   public final void invokeAddNewMultiCityItem() {
      SearchPagePresenter.addNewMultiCityItem((SearchPagePresenter)this.c);
   }

   @Override
   public final String f() {
      return "addNewMultiCityItem";
   }

   @Override
   public final e_2 g() {
      return r.a(SearchPagePresenter.class);
   }

   @Override
   public final String h() {
      return "addNewMultiCityItem()V";
   }

   @Override
   public Object a() {
      this.invokeAddNewMultiCityItem();
      return g.t.a;
   }

   AddNewMultiCityItemAction(SearchPagePresenter presenter) {
      // The 0 matches a() taking no arguments.
      super(0, presenter);
   }
}
