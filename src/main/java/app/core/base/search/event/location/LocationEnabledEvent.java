/*
 * A field-less Action; only its class sets it apart.
 */
package app.core.base.search.event.location;

import redux.api.Action;

public final class LocationEnabledEvent implements Action {
    public LocationEnabledEvent() {
    }
}
