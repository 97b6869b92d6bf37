package app.booking.state;

import java.util.Objects;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The settings web view data: either the time-table web view data or the profile details.
 */
public final class WebViewState {
    private final Object data;

    public WebViewState(Object data) {
        this.data = data;
    }

    /** A set bit i in mask gives field i+1 its default. */
    public WebViewState(Object data, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : data);
    }

    /** A set bit i in mask keeps field i+1 of state. */
    public static WebViewState copy$default(WebViewState state, Object data, int mask, Object marker) {
        return new WebViewState((mask & 1) != 0 ? state.data : data);
    }

    public Object getData() {
        return data;
    }

    public WebViewState copy(Object data) {
        return new WebViewState(data);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof WebViewState)) return false;
        WebViewState other = (WebViewState) o;
        return Objects.equals(data, other.data);
    }

    @Override
    public int hashCode() {
        return Objects.hash(data);
    }
}
