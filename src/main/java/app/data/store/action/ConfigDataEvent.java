/*
 * A redux Action whose payload is an untyped Object, which readers must cast.
 */
package app.data.store.action;

import redux.api.Action;

public final class ConfigDataEvent implements Action {
    private final Object configData;

    public ConfigDataEvent(Object configData) {
        this.configData = configData;
    }

    public Object getConfigData() {
        return configData;
    }
}
