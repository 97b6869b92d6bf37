package app.search.dialogs;

import app.search.model.FlightSegment;

import g.g.a.p;
import g.g.b.j_2;
import g.g.b.r;
import g.k.e_2;

// Function reference to SearchPagePresenter.showMultiCityCalendar.
final class ShowMultiCityCalendarAction extends j_2 implements p {
   /**
    * segment must be a FlightSegment and index a Number, or the casts throw. A null index throws
    * on intValue.
    */
   @Override
   public Object a(Object segment, Object index) {
      this.invokeShowMultiCityCalendar((FlightSegment)segment, ((Number)index).intValue());
      return g.t.a;
   }

   public final void invokeShowMultiCityCalendar(FlightSegment p1, int p2) {
      g.g.b.k_2.b(p1, "p1");
      SearchPagePresenter.showMultiCityCalendar((SearchPagePresenter)this.c, p1, p2);
   }

   @Override
   public final String f() {
      return "showMultiCityCalendar";
   }

   @Override
   public final e_2 g() {
      return r.a(SearchPagePresenter.class);
   }

   @Override
   public final String h() {
      return "showMultiCityCalendar(Lcom/dalrotia/mdp/reduxAppStore/models/search/MultiCityData;I)V";
   }

   ShowMultiCityCalendarAction(SearchPagePresenter presenter) {
      // The 2 matches the two arguments a() takes.
      super(2, presenter);
   }
}
