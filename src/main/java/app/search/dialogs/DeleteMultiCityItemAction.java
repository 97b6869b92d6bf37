/*
 * Wraps SearchPagePresenter.deleteMultiCityItem as a one-argument Kotlin function bound to a
 * presenter, so a caller can remove a multi-city entry by its index. invoke unboxes the argument
 * and forwards it through invokeDeleteMultiCityItem with the stored receiver.
 */
package app.search.dialogs;

import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

// Function reference to SearchPagePresenter.deleteMultiCityItem.
final class DeleteMultiCityItemAction extends FunctionReference implements kotlin.jvm.functions.Function1 {
   /**
    * Takes a primitive index, so no Intrinsics.checkParameterIsNotNull check is made here.
    */
   public final void invokeDeleteMultiCityItem(int p1) {
      SearchPagePresenter.deleteMultiCityItem((SearchPagePresenter)this.receiver, p1);
   }

   @Override
   public final String getName() {
      return "deleteMultiCityItem";
   }

   @Override
   public final KDeclarationContainer getOwner() {
      return Reflection.getOrCreateKotlinClass(SearchPagePresenter.class);
   }

   @Override
   public final String getSignature() {
      return "deleteMultiCityItem(I)V";
   }

   @Override
   public Object invoke(Object index) {
      // The boxed argument must be a Number. A null index throws NullPointerException, and any
      // other type throws ClassCastException, before the presenter is reached.
      this.invokeDeleteMultiCityItem(((Number)index).intValue());
      return kotlin.Unit.INSTANCE;
   }

   DeleteMultiCityItemAction(SearchPagePresenter presenter) {
      super(1, presenter);
   }
}
