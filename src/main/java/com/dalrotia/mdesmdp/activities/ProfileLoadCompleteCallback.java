/*
 * Receives the Unit result that the background task started by LaunchDataLoadedHandler hands back.
 * It then runs that handler's onComplete callback, so completion is signalled only once the
 * trip-list restore returns its result.
 */
package com.dalrotia.mdesmdp.activities;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ProfileLoadCompleteCallback extends Lambda implements Function1 {
    final LaunchDataLoadedHandler owner;

    @Override
    public Object invoke(Object p) {
        onProfileLoaded((Unit) p);
        return Unit.INSTANCE;
    }

    ProfileLoadCompleteCallback(LaunchDataLoadedHandler launchDataLoadedHandler) {
        super(1);
        this.owner = launchDataLoadedHandler;
    }

    public final void onProfileLoaded(Unit unit) {
        this.owner.onComplete.invoke();
    }
}
