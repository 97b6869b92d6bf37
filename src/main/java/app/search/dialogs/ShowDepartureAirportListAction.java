/*
 * Wraps SearchPagePresenter.showDepartureAirportList as a two-argument Kotlin function bound to a
 * presenter. invoke casts the first argument to AirportSelectorType and unboxes the second from a
 * Number, so wrong argument types throw before the presenter runs. Afterwards it returns Unit.
 */
package app.search.dialogs;

import com.dalrotia.mdp.uikit.airportselector.AirportSelectorType;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

// Function reference to SearchPagePresenter.showDepartureAirportList.
final class ShowDepartureAirportListAction extends FunctionReference implements Function2 {
   @Override
   public Object invoke(Object selectorType, Object index) {
      this.invokeShowDepartureAirportList((AirportSelectorType)selectorType, ((Number)index).intValue());
      return kotlin.Unit.INSTANCE;
   }

   public final void invokeShowDepartureAirportList(AirportSelectorType p1, int p2) {
      // A null selector type stops here with Kotlin's null-parameter exception. The index is a
      // primitive and needs no such check.
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(p1, "p1");
      SearchPagePresenter.showDepartureAirportList((SearchPagePresenter)this.receiver, p1, p2);
   }

   @Override
   public final String getName() {
      return "showDepartureAirportList";
   }

   @Override
   public final KDeclarationContainer getOwner() {
      return Reflection.getOrCreateKotlinClass(SearchPagePresenter.class);
   }

   @Override
   public final String getSignature() {
      return "showDepartureAirportList(Lcom/dalrotia/mdp/uikit/airportselector/AirportSelectorType;I)V";
   }

   ShowDepartureAirportListAction(SearchPagePresenter presenter) {
      super(2, presenter);
   }
}
