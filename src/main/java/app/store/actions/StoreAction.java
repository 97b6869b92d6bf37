package app.store.actions;

import redux.api.Action;

/**
 * An analytics change: the event key and its data. The store keeps it as the StateChange slice,
 * which FirebaseAnalyticsTracker logs.
 */
public final class StoreAction implements Action {
    private final String key;
    private final Object data;

    public StoreAction(String key, Object data) {
        this.key = key;
        this.data = data;
    }

    public String getKey() {
        return key;
    }

    public Object getData() {
        return data;
    }
}
