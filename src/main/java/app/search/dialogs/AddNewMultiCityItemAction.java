/*
 * Wraps SearchPagePresenter.addNewMultiCityItem as a zero-argument Kotlin function bound to one
 * presenter. invoke calls invokeAddNewMultiCityItem, which passes the stored receiver to the
 * static presenter method, then returns Unit. getName, getOwner and getSignature describe that
 * target to Kotlin reflection.
 */
package app.search.dialogs;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

// Function reference to SearchPagePresenter.addNewMultiCityItem.
final class AddNewMultiCityItemAction extends FunctionReference implements Function0 {
   public final void invokeAddNewMultiCityItem() {
      SearchPagePresenter.addNewMultiCityItem((SearchPagePresenter)this.receiver);
   }

   @Override
   public final String getName() {
      return "addNewMultiCityItem";
   }

   @Override
   public final KDeclarationContainer getOwner() {
      return Reflection.getOrCreateKotlinClass(SearchPagePresenter.class);
   }

   @Override
   public final String getSignature() {
      return "addNewMultiCityItem()V";
   }

   @Override
   public Object invoke() {
      this.invokeAddNewMultiCityItem();
      return kotlin.Unit.INSTANCE;
   }

   AddNewMultiCityItemAction(SearchPagePresenter presenter) {
      // Arity 0 matches Function0, and the presenter becomes the bound receiver that
      // invokeAddNewMultiCityItem casts back.
      super(0, presenter);
   }
}
