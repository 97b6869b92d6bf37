/*
 * Carries no data; a store listener matches it by its type alone.
 */
package app.mdp.core.home.ui.events;

import redux.api.Action;

public final class NotificationCardEvent implements Action {
    public NotificationCardEvent() {
    }
}
