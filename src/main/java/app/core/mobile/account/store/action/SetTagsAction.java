/*
 * A redux Action carrying its tags as a single String, not a list.
 */
package app.core.mobile.account.store.action;

import redux.api.Action;

public final class SetTagsAction implements Action {
    private final String tags;

    public SetTagsAction(String tags) {
        this.tags = tags;
    }

    public String getTags() {
        return tags;
    }
}
