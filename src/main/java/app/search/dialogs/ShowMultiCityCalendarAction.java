/*
 * Wraps SearchPagePresenter.showMultiCityCalendar as a two-argument Kotlin function bound to a
 * presenter; it takes a flight segment and its index. invoke casts and unboxes the arguments and
 * calls invokeShowMultiCityCalendar. That method forwards them with the stored receiver to the
 * static presenter method, and invoke then returns Unit.
 */
package app.search.dialogs;

import app.search.model.FlightSegment;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

// Function reference to SearchPagePresenter.showMultiCityCalendar.
final class ShowMultiCityCalendarAction extends FunctionReference implements Function2 {
   @Override
   public Object invoke(Object segment, Object index) {
      this.invokeShowMultiCityCalendar((FlightSegment)segment, ((Number)index).intValue());
      return kotlin.Unit.INSTANCE;
   }

   public final void invokeShowMultiCityCalendar(FlightSegment p1, int p2) {
      // A null segment is rejected here, before the presenter is called.
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(p1, "p1");
      SearchPagePresenter.showMultiCityCalendar((SearchPagePresenter)this.receiver, p1, p2);
   }

   @Override
   public final String getName() {
      return "showMultiCityCalendar";
   }

   @Override
   public final KDeclarationContainer getOwner() {
      return Reflection.getOrCreateKotlinClass(SearchPagePresenter.class);
   }

   @Override
   public final String getSignature() {
      return "showMultiCityCalendar(Lcom/dalrotia/mdp/reduxAppStore/models/search/MultiCityData;I)V";
   }

   ShowMultiCityCalendarAction(SearchPagePresenter presenter) {
      super(2, presenter);
   }
}
