/*
 * Shared, stateless no-argument callback that logs an error saying fragment processing failed. The
 * single INSTANCE can be reused because it holds no state.
 */
package com.dalrotia.mdesmdp.activities;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import logging.core.Logger;

final class LogFragmentFailure extends Lambda implements Function0 {
    public static final LogFragmentFailure INSTANCE = new LogFragmentFailure();

    LogFragmentFailure() {
        super(0);
    }

    @Override
    public Object invoke() {
        logFragmentFailure();
        return Unit.INSTANCE;
    }

    public final void logFragmentFailure() {
        Logger.error("Fragment Processing Failed");
    }
}
