/*
 * Sends the app home when invoked. A BackToHomeEvent goes out on the event bus first, then a
 * HOME-typed custom button is routed through the host navigator.
 */
package com.dalrotia.mdesmdp.navigation;

import app.bus.EventBus;
import app.mdp.core.model.data.button.CustomButton;
import app.mdp.core.model.state.actions.BackToHomeEvent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NavigateHomeAction extends Lambda<Boolean> implements Function0<Boolean> {
    final FragmentNavigator host;

    @Override
    public Boolean invoke() {
        return navigateHome();
    }

    public final boolean navigateHome() {
        EventBus.getInstance().post(new BackToHomeEvent());
        FragmentNavigator.handleCustomButton(host, new CustomButton(null, 0, "HOME", null, null, null, 0, null, 251, null), null, null, 6, null);

        // Callers always receive false, whatever the navigator did.
        return false;
    }

    NavigateHomeAction(FragmentNavigator host) {
        super(0);
        this.host = host;
    }
}
