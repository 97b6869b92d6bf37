/*
 * Adapts a Kotlin Function0 to a Runnable for APIs that take Runnable; run ignores the function's
 * result.
 */
package com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities;

import kotlin.jvm.functions.Function0;

final class FunctionRunnable implements Runnable {
    final Function0 function;

    @Override
    public final void run() {
        this.function.invoke();
    }

    FunctionRunnable(Function0 function) {
        this.function = function;
    }
}
