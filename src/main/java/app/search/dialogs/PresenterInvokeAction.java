/*
 * Zero-argument Kotlin lambda that, when invoked, asks the view's search controller to post a
 * notify event and returns Unit.
 */
package app.search.dialogs;

import app.searchpage.view.SearchPageView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PresenterInvokeAction extends Lambda implements Function0 {
   final SearchPageView presenterView;

   public final void runPresenterAction() {
      // The controller is read from the view on every call, so it is not cached when the lambda is
      // built.
      this.presenterView.getSearchController().postNotifyEvent();
   }

   @Override
   public Object invoke() {
      this.runPresenterAction();
      return kotlin.Unit.INSTANCE;
   }

   PresenterInvokeAction(SearchPageView view) {
      super(0);
      this.presenterView = view;
   }
}
