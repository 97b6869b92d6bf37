/*
 * A redux Action holding one boolean, fixed at construction and exposed through getFlag.
 */
package app.core.mobile.account.store.action;

import redux.api.Action;

public final class SetFlagAction implements Action {
    private final boolean flag;

    public SetFlagAction(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
