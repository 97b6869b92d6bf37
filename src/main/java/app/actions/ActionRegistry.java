/*
 * Holds the plugin list that ActionFactory builds once, when this class is loaded; getActions
 * returns that same shared list on every call, so a change made through one caller is seen by all
 * others.
 */
package app.actions;

import com.dalrotia.mdp.webview.FunctionPlugin;

import java.io.Serializable;
import java.util.ArrayList;

public final class ActionRegistry implements Serializable {

    public static final ActionRegistry instance;

    private static ArrayList<FunctionPlugin> actions;

    public final ArrayList<FunctionPlugin> getActions() {
        return actions;
    }

    static {
        instance = new ActionRegistry();
        actions = ActionFactory.instance.createActions();
    }

    private ActionRegistry() {
    }
}
