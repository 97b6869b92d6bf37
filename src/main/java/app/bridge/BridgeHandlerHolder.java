/*
 * Holds the bridge handler, which starts as the BridgeRegistrar singleton, and hands it out with
 * its wildcard types narrowed.
 */
package app.bridge;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import java.util.ArrayList;

public final class BridgeHandlerHolder {
  private Function3<? super String, ? super Function1<? super ArrayList<Object>, Unit>, ? super ArrayList<Object>, Unit> handler;

  public BridgeHandlerHolder() {
    this.handler = BridgeRegistrar.INSTANCE;
  }

  public final Function3<String, Function1<? super ArrayList<Object>, Unit>, ArrayList<Object>, Unit> getHandler() {
    // The cast through raw Function3 only changes the static type, so the object returned is the
    // same BridgeRegistrar stored by the constructor.
    return (Function3<String, Function1<? super ArrayList<Object>, Unit>, ArrayList<Object>, Unit>) (Function3) this.handler;
  }
}
