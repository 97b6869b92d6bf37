package com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.Y;
import kotlinx.coroutines.ja;

public final class BackgroundTasksKt {
    /**
     * Returns immediately. The heavy function's result reaches response through
     * AsyncExecutorCoroutine, not through this method.
     */
    public static final <T> void runInBackground(Function0<? extends T> heavyFunction, Function1<? super T, Unit> response) {
        kotlinx.coroutines.d_2.b(ja.a, Y.b(), null, new AsyncExecutorCoroutine(heavyFunction, response, null), 2, null);
    }
}
