/*
 * Store action with no fields, so only its type carries meaning.
 */
package com.travel.app.booking.store.event;

import redux.api.Action;

public final class DefaultEvent implements Action {
    public DefaultEvent() {
    }
}
