/*
 * Holds one process-wide logger function, which is null until setLogger is called. getLogger casts
 * the stored wildcard type to Function1<String, Unit>.
 */
package com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LoggerHolderKt {
    private static Function1<? super String, Unit> logger;

    public static final Function1<String, Unit> getLogger() {
        return (Function1<String, Unit>) logger;
    }

    public static final void setLogger(Function1<? super String, Unit> logger) {
        LoggerHolderKt.logger = logger;
    }
}
