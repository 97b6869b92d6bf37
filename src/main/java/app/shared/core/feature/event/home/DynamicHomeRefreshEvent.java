/*
 * A store action with no data; its type alone is the message.
 */
package app.shared.core.feature.event.home;

import redux.api.Action;

public final class DynamicHomeRefreshEvent implements Action {
    public DynamicHomeRefreshEvent() {
    }
}
