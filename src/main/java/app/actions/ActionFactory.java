/*
 * Builds the fixed list of chat function plugins, one each of PreloadAction, SaveDataAction and
 * FlightSearchBridge in that order, through a single instance created when the class loads.
 */
package app.actions;

import com.dalrotia.mdp.webview.FunctionPlugin;

import java.util.ArrayList;

public final class ActionFactory {
    public static final ActionFactory instance;

    /**
     * Returns a new list on every call, so each caller gets its own copy of the list.
     */
    public final ArrayList<FunctionPlugin> createActions() {
        ArrayList<FunctionPlugin> actions = new ArrayList<FunctionPlugin>();

        FunctionPlugin action = new PreloadAction();
        actions.add(action);

        action = new SaveDataAction();
        actions.add(action);

        action = new FlightSearchBridge();
        actions.add(action);

        return actions;
    }

    private ActionFactory() {
    }

    static {
        instance = new ActionFactory();
    }
}
