/*
 * Starts work in a coroutine launched on GlobalScope with the Main dispatcher, so it is not tied
 * to any lifecycle. It hands heavyFunction and response to AsyncExecutorCoroutine, whose invoke
 * serves as the coroutine body.
 */
package com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class BackgroundTasksKt {
    public static final <T> void runInBackground(Function0<? extends T> heavyFunction, Function1<? super T, Unit> response) {
        kotlinx.coroutines.BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, new AsyncExecutorCoroutine(heavyFunction, (Function1) response)::invoke);
    }
}
