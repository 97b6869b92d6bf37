/*
 * A field-less redux action; receivers tell it from MarketingOptOutEvent by class alone.
 */
package app.bridge.events.model;

import redux.api.Action;

public final class MarketingOptInEvent implements Action {
    public MarketingOptInEvent() {
    }
}
