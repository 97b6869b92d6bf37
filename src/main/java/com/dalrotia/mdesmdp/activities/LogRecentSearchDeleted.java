/*
 * Shared, stateless no-argument callback that writes a debug line saying old recent search data
 * was deleted. Its single INSTANCE serves as a completion action that needs no setup.
 */
package com.dalrotia.mdesmdp.activities;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import logging.core.Logger;

final class LogRecentSearchDeleted extends Lambda implements Function0 {
    public static final LogRecentSearchDeleted INSTANCE = new LogRecentSearchDeleted();

    LogRecentSearchDeleted() {
        super(0);
    }

    @Override
    public Object invoke() {
        logRecentSearchDeleted();
        return Unit.INSTANCE;
    }

    public final void logRecentSearchDeleted() {
        Logger.debug("old recent search data deleted", new Object[0]);
    }
}
