/*
 * An Action carrying a raw List of tabs, set in the constructor and returned as the same
 * reference.
 */
package app.common.core.domain.events.actions;

import java.util.List;
import redux.api.Action;

public final class TabsUpdatedEvent implements Action {
    private final List tabs;

    public TabsUpdatedEvent(List tabs) {
        this.tabs = tabs;
    }

    public List getTabs() {
        return tabs;
    }
}
