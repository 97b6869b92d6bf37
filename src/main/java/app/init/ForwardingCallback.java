/*
 * Adapter that passes a Boolean result on to a wrapped callback and does nothing when that
 * callback is null; AppInitializer.login uses it for the login result.
 */
package app.init;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ForwardingCallback extends Lambda implements Function1 {
    final Function1 callback;

    public final void invokeCallback(boolean result) {
        Function1 function = this.callback;
        if (function != null) {
            function.invoke(Boolean.valueOf(result));
        }
    }

    @Override
    public Object invoke(Object o) {
        // Unboxing means a null argument throws before the wrapped callback is reached.
        invokeCallback(((Boolean) o).booleanValue());
        return Unit.INSTANCE;
    }

    ForwardingCallback(Function1 callback) {
        super(1);
        this.callback = callback;
    }
}
