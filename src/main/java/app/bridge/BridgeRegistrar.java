/*
 * Singleton three-argument function that checks its key, callback and args are not null. It then
 * starts ResourceStore.Companion.load for the key with a BridgeInvoker built from all three, and
 * that invoker later gives the callback the loaded result together with args.
 */
package app.bridge;

import app.config.remote.ResourceStore;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

final class BridgeRegistrar extends Lambda implements Function3 {
    public static final BridgeRegistrar INSTANCE = new BridgeRegistrar();

    @Override
    public Object invoke(Object key, Object callback, Object args) {
        // Arguments of the wrong type fail here with ClassCastException, before the null checks in
        // register run.
        this.register((String) key, (Function1) callback, (ArrayList) args);
        return Unit.INSTANCE;
    }

    public final void register(String key, Function1<? super ArrayList<Object>, Unit> callback,
                               ArrayList<Object> args) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        Intrinsics.checkParameterIsNotNull(args, "args");
        ResourceStore.Companion.load(key, new BridgeInvoker(key, callback, args));
    }

    BridgeRegistrar() {
        super(3);
    }
}
