package app.shared.data.state;

/**
 * The last analytics change dispatched as a StoreAction: its key and data. No equals, so two equal
 * actions in a row are still both logged.
 */
public final class StateChange {
    private final String key;
    private final Object data;

    public StateChange(String key, Object data) {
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
