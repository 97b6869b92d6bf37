/*
 * Handles a tap on a custom button from a one-argument Kotlin callback. It routes the button
 * through the host navigator, asking for the transaction to be added to the back stack and
 * animated. It then posts a TAB_CLICK store action carrying the same button on the global event
 * bus.
 */
package com.dalrotia.mdesmdp.navigation;

import app.bus.EventBus;
import app.mdp.core.model.data.button.CustomButton;
import app.store.actions.StoreAction;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class CustomButtonClickHandler extends Lambda<Unit> implements Function1<CustomButton, Unit> {
  final FragmentNavigator host;

  @Override
  public Unit invoke(CustomButton customButton) {
    handleCustomButton(customButton);
    return Unit.INSTANCE;
  }

  public final void handleCustomButton(CustomButton customButton) {
    FragmentNavigator.handleCustomButton(host, customButton,
    MapsKt.mapOf(  new Pair<>("ADD_TO_BACKSTACK", Boolean.TRUE),
            new Pair<>("ANIMATE_TRANSACTION", Boolean.TRUE)), null, 4, null);
    // This is posted only after the navigator call has returned, so bus listeners see the click
    // after navigation was requested.
    EventBus.getInstance().post(new StoreAction("TAB_CLICK", customButton));
  }

  CustomButtonClickHandler(FragmentNavigator host) {
    super(1);
    this.host = host;
  }

}
