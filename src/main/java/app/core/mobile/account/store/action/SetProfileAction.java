/*
 * A redux Action holding three strings, title, subtitle and availability, fixed at construction;
 * nothing checks them, so any may be null.
 */
package app.core.mobile.account.store.action;

import redux.api.Action;

public final class SetProfileAction implements Action {
    private final String title;
    private final String subtitle;
    private final String availability;

    /**
     * All three parameters are Strings, so swapping two arguments still compiles and only
     * mislabels the values.
     */
    public SetProfileAction(String title, String subtitle, String availability) {
        this.title = title;
        this.subtitle = subtitle;
        this.availability = availability;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getAvailability() {
        return availability;
    }
}
