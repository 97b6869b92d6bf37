package org.bus;

import k.d.i_2;

/**
 * A subscriber of the app's store (app.bus.EventBus) under the event name: each selected state
 * arrives in onEvent.
 */
public interface EventBusSubscriber<T> extends i_2<T> {
    void onEvent(T state);

    @Override
    default void a(T state) {
        onEvent(state);
    }
}
