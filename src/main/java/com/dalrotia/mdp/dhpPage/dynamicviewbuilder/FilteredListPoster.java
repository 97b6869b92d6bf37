/*
 * Singleton Kotlin function object that posts the built dynamic view list on the EventBus as a
 * FilteredListEvent. saveFilteredRules passes it to CustomCardManager only when the serialized
 * filtered rules are empty.
 */
package com.dalrotia.mdp.dhpPage.dynamicviewbuilder;

import app.bus.EventBus;
import app.shared.core.feature.event.home.FilteredListEvent;
import app.shared.core.feature.model.view.DynamicView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.List;

final class FilteredListPoster extends Lambda implements Function1 {
   public static final FilteredListPoster INSTANCE = new FilteredListPoster();

   FilteredListPoster() {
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
