/*
 * Carries a raw list that HomeStateReducer copies into the home slice as its dynamic views.
 */
package app.shared.core.feature.event.home;

import java.util.List;
import redux.api.Action;

public final class FilteredListEvent implements Action {
    private final List items;

    public FilteredListEvent(List items) {
        this.items = items;
    }

    public List getItems() {
        return items;
    }
}
