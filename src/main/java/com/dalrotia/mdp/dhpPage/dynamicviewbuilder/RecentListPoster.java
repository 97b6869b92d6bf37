/*
 * Singleton card-list callback that posts the dynamic view list as a FilteredListEvent on the
 * EventBus. fetchRules hands it to CustomCardManager inside the callback it posts through
 * postFilteredResult.
 */
package com.dalrotia.mdp.dhpPage.dynamicviewbuilder;

import app.bus.EventBus;
import app.shared.core.feature.event.home.FilteredListEvent;
import app.shared.core.feature.model.view.DynamicView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.List;

final class RecentListPoster extends Lambda implements Function1 {
   public static final RecentListPoster INSTANCE = new RecentListPoster();

   RecentListPoster() {
      super(1);
   }

   @Override
   public Object invoke(Object list) {
      this.postList((List<DynamicView>)list);
      return Unit.INSTANCE;
   }

   public final void postList(List<DynamicView> list) {
      EventBus.getInstance().post(new FilteredListEvent(list));
   }
}
