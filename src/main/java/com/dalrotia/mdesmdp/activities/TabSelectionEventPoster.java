package com.dalrotia.mdesmdp.activities;

import app.bus.EventBus;
import app.data.store.action.ConfigDataEvent;
import app.enroll.model.ConfigData;

final class TabSelectionEventPoster extends g.g.b.l_2 implements g.g.a.p {
    public static final TabSelectionEventPoster INSTANCE = new TabSelectionEventPoster();

    @Override
    public Object a(Object o, Object o1) {
        postSelectionEvent(((Boolean) o).booleanValue(), (ConfigData) o1);
        return g.t.a;
    }

    TabSelectionEventPoster() {
        super(2);
    }

    /**
     * Posts only when the flag is true and config data is present. Otherwise nothing happens. The
     * shared instance holds no state.
     */
    public final void postSelectionEvent(boolean withFuture, ConfigData configData) {
        if (withFuture && configData != null) {
            EventBus.getDefault().post(new ConfigDataEvent(configData));
        }
    }
}
