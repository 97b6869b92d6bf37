package app.search.dialogs;

import com.dalrotia.mdp.uikit.airportselector.AirportSelectorType;

import g.g.a.p;
import g.g.b.j_2;
import g.g.b.r;
import g.k.e_2;

// Function reference to SearchPagePresenter.showDepartureAirportList.
final class ShowDepartureAirportListAction extends j_2 implements p {
   /**
    * Both arguments arrive untyped: selectorType must be an AirportSelectorType and index a
    * Number, or the casts throw. A null index throws on intValue.
    */
   @Override
   public Object a(Object selectorType, Object index) {
      this.invokeShowDepartureAirportList((AirportSelectorType)selectorType, ((Number)index).intValue());
      return g.t.a;
   }

   public final void invokeShowDepartureAirportList(AirportSelectorType p1, int p2) {
      g.g.b.k_2.b(p1, "p1");
      SearchPagePresenter.showDepartureAirportList((SearchPagePresenter)this.c, p1, p2);
   }

   @Override
   public final String f() {
      return "showDepartureAirportList";
   }

   @Override
   public final e_2 g() {
      return r.a(SearchPagePresenter.class);
   }

   @Override
   public final String h() {
      // JVM descriptor for (AirportSelectorType, int) returning void.
      return "showDepartureAirportList(Lcom/dalrotia/mdp/uikit/airportselector/AirportSelectorType;I)V";
   }

   ShowDepartureAirportListAction(SearchPagePresenter presenter) {
      // The 2 matches the two arguments a() takes.
      super(2, presenter);
   }
}
