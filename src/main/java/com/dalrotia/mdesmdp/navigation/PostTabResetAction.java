/*
 * Shared no-argument callback that posts a BackToHomeEvent on the event bus and reports true.
 * Unlike NavigateHomeAction, it routes no button through the navigator.
 */
package com.dalrotia.mdesmdp.navigation;

import app.bus.EventBus;
import app.mdp.core.model.state.actions.BackToHomeEvent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PostTabResetAction extends Lambda<Boolean> implements Function0<Boolean> {
    public static final PostTabResetAction INSTANCE = new PostTabResetAction();

    @Override
    public Boolean invoke() {
        return postTabReset();
    }

    public final boolean postTabReset() {
        EventBus.getInstance().post(new BackToHomeEvent());
        return true;
    }

    PostTabResetAction() {
        super(0);
    }
}
