package com.dalrotia.mdp.dynamicResources;

import app.config.remote.ResourceStore;
import app.launch.AppLaunchParams;

import kotlin.jvm.functions.Function1;

/**
 * Puts in place the resource set (labels, settings, lists) that the launch data names by its key
 * (ResourceStore.resourceKey, set by the caller) and reports whether a complete set is loaded.
 * This build has no launch service to download another set from, so the set already loaded is used.
 */
public final class DynamicResourceUpdater {
    public static final DynamicResourceUpdater INSTANCE = new DynamicResourceUpdater();

    private DynamicResourceUpdater() {
    }

    public static final void updateResources(DynamicResourceUpdater updater, AppLaunchParams params, boolean silent, Function1<Boolean, ?> callback, int mask, Object marker) {
        updater.updateResources(params, silent, callback);
    }

    public final void updateResources(AppLaunchParams params, boolean silent, Function1<Boolean, ?> callback) {
        callback.invoke(!ResourceStore.needsReload());
    }
}
