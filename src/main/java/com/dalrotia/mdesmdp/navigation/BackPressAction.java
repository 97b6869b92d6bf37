/*
 * Wraps a back press as a no-argument Kotlin function: invoking it asks the host navigator's
 * activity to handle back, then returns Unit.
 */
package com.dalrotia.mdesmdp.navigation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BackPressAction extends Lambda<Unit> implements Function0<Unit> {
    final FragmentNavigator host;

    @Override
    public Unit invoke() {
        pressBack();
        return Unit.INSTANCE;
    }

    public final void pressBack() {
        FragmentNavigator.getActivity(host).onBackPressed();
    }

    BackPressAction(FragmentNavigator host) {
        super(0);
        this.host = host;
    }
}
