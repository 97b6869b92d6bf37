/*
 * A redux Action holding a raw LinkedHashMap; the same map reference is stored and handed back,
 * not copied.
 */
package app.core.mobile.account.store.action;

import java.util.LinkedHashMap;
import redux.api.Action;

public final class SetItemsAction implements Action {
    private final LinkedHashMap items;

    public SetItemsAction(LinkedHashMap items) {
        this.items = items;
    }

    public LinkedHashMap getItems() {
        return items;
    }
}
