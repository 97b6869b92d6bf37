/*
 * Provides a shared no-argument callback that does nothing and returns Unit, for places that need
 * a function value but no action.
 */
package com.dalrotia.mdesmdp.navigation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoOpAction extends Lambda<Unit> implements Function0<Unit> {
    /**
     * It holds no state, so this one instance is reused.
     */
    public static final NoOpAction INSTANCE = new NoOpAction();

    @Override
    public Unit invoke() {
        doNothing();
        return Unit.INSTANCE;
    }

    NoOpAction() {
        super(0);
    }

    public final void doNothing() {
        // do nothing intentionally
    }
}
