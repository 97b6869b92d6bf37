/*
 * Chooses how to refresh the user profile once a Boolean success result arrives. On failure
 * nothing happens. On first launch the refresh is forced and the first-launch flag flips; on later
 * launches the sync-time check decides whether to refresh.
 */
package com.dalrotia.mdesmdp.activities;

import com.dalrotia.mdesmdp.AppController;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import logging.core.Logger;
import app.bus.EventBus;
import app.mdp.core.model.state.actions.BackToHomeEvent;
import app.analytics.AnalyticsTracker;
import app.init.AppInitializer;
import app.profile.session.ProfileManager;

final class RefreshProfileOnStart extends Lambda implements Function1 {
    public static final RefreshProfileOnStart INSTANCE = new RefreshProfileOnStart();

    RefreshProfileOnStart() {
        super(1);
    }

    @Override
    public Object invoke(Object p) {
        refreshProfile(((Boolean) p).booleanValue());
        return Unit.INSTANCE;
    }

    public final void refreshProfile(boolean successful) {
        if (successful) {
            if (AppController.Companion.getInstance().isFirstLaunch()) {
                // BackToHomeEvent is posted before the forced refresh starts.
                EventBus.getInstance().post(new BackToHomeEvent());
                AppInitializer.Companion.getInstance().getLoginService().refreshProfileNow();
                // Negating the current value turns true into false, so later calls take the
                // sync-time path instead.
                AppController.Companion.getInstance().setFirstLaunch(!AppController.Companion.getInstance().isFirstLaunch());
                Logger.debug("Refreshing Profile each time application is killed and launched", new Object[0]);
                // WelcomeMessageHandler receives the value stored under DB_USERPROFILES.
                AnalyticsTracker.Companion.getValue("DB_USERPROFILES", WelcomeMessageHandler.INSTANCE);
                return;
            }
            // Not forced: the sync-time window decides whether the refresh runs.
            AppInitializer.Companion.getInstance().getLoginService().refreshProfile(false);
            Logger.debug("Refreshing Profile based on sync time", new Object[0]);
        }
    }
}
