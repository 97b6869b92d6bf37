/*
 * Runnable that first clears the ViewAnimations swap-in-progress flag and then invokes the wrapped
 * function, so the function already sees the flag as false.
 */
package com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities;

import kotlin.jvm.functions.Function0;

final class FlagResetRunnable implements Runnable {
    final Function0 function;

    @Override
    public final void run() {
        ViewAnimations.setSwapInProgress(false);
        this.function.invoke();
    }

    FlagResetRunnable(Function0 function) {
        this.function = function;
    }
}
