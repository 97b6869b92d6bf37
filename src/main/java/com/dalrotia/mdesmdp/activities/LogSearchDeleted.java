/*
 * Shared, stateless no-argument callback that writes a debug line saying old search data was
 * deleted. The single INSTANCE works as a completion action.
 */
package com.dalrotia.mdesmdp.activities;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import logging.core.Logger;

final class LogSearchDeleted extends Lambda implements Function0 {
    public static final LogSearchDeleted INSTANCE = new LogSearchDeleted();

    LogSearchDeleted() {
        super(0);
    }

    @Override
    public Object invoke() {
        logSearchDeleted();
        return Unit.INSTANCE;
    }

    public final void logSearchDeleted() {
        Logger.debug("old search data deleted", new Object[0]);
    }
}
