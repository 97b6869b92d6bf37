package app.bridge;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

final class BridgeInvoker extends Lambda implements Function1 {
    final String key;
    final Function1 callback;
    final ArrayList args;

    @Override
    public Object invoke(Object value) {
        this.dispatch(value);
        return Unit.INSTANCE;
    }

    public final void dispatch(Object result) {
        // A null result is dropped and callback is never called. Otherwise the result and args go
        // to callback together in an ArrayList (the callbacks cast their argument to ArrayList).
        if (result != null) {
            this.callback.invoke(kotlin.collections.CollectionsKt.arrayListOf(result, args));
        }
    }

    BridgeInvoker(String key, Function1 callback, ArrayList args) {
        super(1);
        this.key = key;
        this.callback = callback;
        this.args = args;
    }
}
