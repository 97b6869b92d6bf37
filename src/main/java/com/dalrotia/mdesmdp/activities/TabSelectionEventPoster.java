/*
 * A shared two-argument function object that posts a ConfigDataEvent on the EventBus only when the
 * flag is true and config data is present; in any other case it does nothing.
 */
package com.dalrotia.mdesmdp.activities;

import app.bus.EventBus;
import app.data.store.action.ConfigDataEvent;
import app.enroll.model.ConfigData;

final class TabSelectionEventPoster extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final TabSelectionEventPoster INSTANCE = new TabSelectionEventPoster();

    @Override
    public Object invoke(Object o, Object o1) {
        // The first argument is unboxed, so a null flag throws NullPointerException, while a null
        // ConfigData is simply skipped.
        postSelectionEvent(((Boolean) o).booleanValue(), (ConfigData) o1);
        return kotlin.Unit.INSTANCE;
    }

    TabSelectionEventPoster() {
        super(2);
    }

    public final void postSelectionEvent(boolean withFuture, ConfigData configData) {
        if (withFuture && configData != null) {
            EventBus.getDefault().post(new ConfigDataEvent(configData));
        }
    }
}
