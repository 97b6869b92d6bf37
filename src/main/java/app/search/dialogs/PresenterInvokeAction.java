package app.search.dialogs;

import app.searchpage.view.SearchPageView;

import g.g.a.a_2;
import g.g.b.l_2;

final class PresenterInvokeAction extends l_2 implements a_2 {
   final SearchPageView presenterView;

   /**
    * Despite the class name, this calls the view's SearchController, not a presenter. The view is
    * fixed at construction.
    */
   public final void runPresenterAction() {
      this.presenterView.getSearchController().postNotifyEvent();
   }

   @Override
   public Object a() {
      this.runPresenterAction();
      return g.t.a;
   }

   PresenterInvokeAction(SearchPageView view) {
      super(0);
      this.presenterView = view;
   }
}
