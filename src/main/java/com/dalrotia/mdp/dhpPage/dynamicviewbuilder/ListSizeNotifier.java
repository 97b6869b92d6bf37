/*
 * Singleton card-list callback that DynamicHomeManager passes when loading or reloading stored
 * data. It logs the list size, gives the list to the manager's ResultListener when one is set, and
 * then posts it as a FilteredListEvent. The listener always runs before the event is posted.
 */
package com.dalrotia.mdp.dhpPage.dynamicviewbuilder;

import app.bus.EventBus;
import app.shared.core.feature.event.home.FilteredListEvent;
import app.shared.core.feature.model.view.DynamicView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import logging.core.Logger;

import java.util.List;

final class ListSizeNotifier extends Lambda implements Function1 {
   public static final ListSizeNotifier INSTANCE = new ListSizeNotifier();

   ListSizeNotifier() {
      super(1);
   }

   @Override
   public Object invoke(Object list) {
      this.onListReady((List<DynamicView>)list);
      return Unit.INSTANCE;
   }

   public final void onListReady(List<DynamicView> list) {
      Logger.debug("Size-" + list.size());
      if (DynamicHomeManager.INSTANCE.getRuleListener() != null) {
         ResultListener listener = DynamicHomeManager.INSTANCE.getRuleListener();
         listener.onResultsReady(list);
      }

      EventBus.getInstance().post(new FilteredListEvent(list));
   }
}
