/*
 * A field-less redux action; receivers tell it from MarketingOptInEvent by class alone.
 */
package app.bridge.events.model;

import redux.api.Action;

public final class MarketingOptOutEvent implements Action {
    public MarketingOptOutEvent() {
    }
}
