/*
 * A store action carrying a single visibility flag, fixed when the action is built.
 */
package app.shared.events;

import redux.api.Action;

public final class ProfileMapper implements Action {
    private final boolean visible;

    public ProfileMapper(boolean visible) {
        this.visible = visible;
    }

    public boolean getVisible() {
        return visible;
    }
}
