/*
 * A store action carrying four raw lists that HomeStateReducer reads index by index. The titles
 * list decides how many cards are built. Shorter description, button or action lists leave those
 * card fields empty.
 */
package app.store.actions;

import java.util.List;
import redux.api.Action;

public final class ProfileListMapper implements Action {
    private final List titles;
    private final List descriptions;
    private final List buttons;
    private final List actions;

    public ProfileListMapper(List titles, List descriptions, List buttons, List actions) {
        this.titles = titles;
        this.descriptions = descriptions;
        this.buttons = buttons;
        this.actions = actions;
    }

    public List getTitles() {
        return titles;
    }

    public List getDescriptions() {
        return descriptions;
    }

    public List getButtons() {
        return buttons;
    }

    public List getActions() {
        return actions;
    }
}
