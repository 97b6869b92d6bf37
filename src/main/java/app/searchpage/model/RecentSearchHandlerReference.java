/*
 * Binds a SearchController as a one-argument Kotlin function reference that takes a text value.
 * invoke casts the argument to String and passes it through invokeHandleRecentSearch to the
 * controller's postRecentSearchResult. For reflection, getName and getSignature report
 * handleRecentSearch taking a String and returning void.
 */
package app.searchpage.model;

import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import kotlin.Unit;

// Function reference to SearchController.handleRecentSearch.
final class RecentSearchHandlerReference extends FunctionReference implements kotlin.jvm.functions.Function1 {
   @Override
   public final String getName() {
      return "handleRecentSearch";
   }

   @Override
   public final KDeclarationContainer getOwner() {
      return Reflection.getOrCreateKotlinClass(SearchController.class);
   }

   @Override
   public final String getSignature() {
      return "handleRecentSearch(Ljava/lang/String;)V";
   }

   @Override
   public Object invoke(Object text) {
      // A non-String argument throws ClassCastException, while null passes the cast unchanged.
      this.invokeHandleRecentSearch((String)text);
      return Unit.INSTANCE;
   }

   /**
    * Unlike the other references, there is no Intrinsics.checkParameterIsNotNull check here, so a null text reaches
    * handleRecentSearch.
    */
   public final void invokeHandleRecentSearch(String p1) {
      ((SearchController)this.receiver).postRecentSearchResult(p1);
   }

   RecentSearchHandlerReference(SearchController controller) {
      // The controller is stored as the bound receiver and cast back on each call.
      super(1, controller);
   }
}
