/*
 * A stateless function object that takes no arguments and only writes a Timber debug line; its
 * shared INSTANCE is passed as the completion callback when the search list is reloaded after a
 * bottom-tab click.
 */
package com.dalrotia.mdesmdp.activities;

final class BottomTabClickLogger extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final BottomTabClickLogger INSTANCE = new BottomTabClickLogger();

    @Override
    public Object invoke() {
        logBottomTabClick();
        return kotlin.Unit.INSTANCE;
    }

    BottomTabClickLogger() {
        super(0);
    }

    public final void logBottomTabClick() {
        timber.log.Timber.d("Initialize the searchGlobalList again on click of bottomTabs, as it might have been modified because of deals", new Object[0]);
    }
}
