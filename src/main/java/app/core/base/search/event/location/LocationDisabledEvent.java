/*
 * An Action with no fields, distinguished only by its class.
 */
package app.core.base.search.event.location;

import redux.api.Action;

public final class LocationDisabledEvent implements Action {
    public LocationDisabledEvent() {
    }
}
