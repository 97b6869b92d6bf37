/*
 * An Action holding one JSON string, fixed at construction and returned by getJson.
 */
package app.core.base.feature.events.navigation;

import redux.api.Action;

public final class JsonEvent implements Action {
    private final String json;

    public JsonEvent(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
