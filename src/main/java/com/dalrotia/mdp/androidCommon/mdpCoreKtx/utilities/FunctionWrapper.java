/*
 * Wraps a Function0 as a zero-arity Kotlin Lambda whose invoke runs the wrapped function, discards
 * its result and returns Unit. KeyboardObserver.runOnPreDraw passes it to ViewStyler.onPreDraw.
 */
package com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FunctionWrapper extends Lambda implements Function0 {
    final Function0 function;

    @Override
    public Object invoke() {
        this.invokeFunction();
        return Unit.INSTANCE;
    }

    public final void invokeFunction() {
        this.function.invoke();
    }

    FunctionWrapper(Function0 function) {
        super(0);
        this.function = function;
    }
}
