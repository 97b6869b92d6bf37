/*
 * Adapts the wrapped one-argument callback to take a String. invoke casts its argument and passes
 * it straight through, so a non-String argument fails with ClassCastException before the callback
 * runs.
 */
package com.dalrotia.mdesmdp.activities;

final class CallbackForwarder extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final kotlin.jvm.functions.Function1 callback;

    @Override
    public Object invoke(Object o) {
        forwardToCallback((String) o);
        return kotlin.Unit.INSTANCE;
    }

    public final void forwardToCallback(final String value) {
        this.callback.invoke(value);
    }

    CallbackForwarder(kotlin.jvm.functions.Function1 callback) {
        super(1);
        this.callback = callback;
    }
}
