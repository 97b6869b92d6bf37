package com.travel.app.ui.searchpage;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.lang.ref.WeakReference;

/**
 * The lifecycle of a search page's state holder: started between its onStart and onStop, so that
 * what observes it runs only while the page shows. The holder is kept weakly; once it is gone the
 * lifecycle is destroyed.
 */
public final class LifecycleHelper implements LifecycleOwner {
    private final WeakReference<?> owner;
    private final LifecycleRegistry registry = new LifecycleRegistry(this);

    public LifecycleHelper(WeakReference<?> owner) {
        this.owner = owner;
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    public void start() {
        registry.handleLifecycleEvent(owner.get() != null ? Lifecycle.Event.ON_START : Lifecycle.Event.ON_DESTROY);
    }

    public void stop() {
        registry.handleLifecycleEvent(owner.get() != null ? Lifecycle.Event.ON_STOP : Lifecycle.Event.ON_DESTROY);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }
}
