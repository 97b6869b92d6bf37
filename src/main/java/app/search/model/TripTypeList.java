package app.search.model;

import java.util.ArrayList;

/**
 * The trip-type tabs of the search page (R, O and M when multi-city is allowed) and the one
 * selected; the first tab is selected until a caller picks another.
 */
public final class TripTypeList {
    private ArrayList<TabViewObject> tabs;
    private TabViewObject selectedTab;

    public TripTypeList(ArrayList<TabViewObject> tabs) {
        this.tabs = tabs;
        this.selectedTab = tabs.isEmpty() ? new TabViewObject() : tabs.get(0);
    }

    public final ArrayList<TabViewObject> getTabs() {
        return this.tabs;
    }

    public final TabViewObject getSelectedTab() {
        return this.selectedTab;
    }

    public final TabViewObject getTripType() {
        return this.selectedTab;
    }

    public final TabViewObject getSelectedTripType() {
        return this.selectedTab;
    }

    public final void setSelectedTab(TabViewObject selectedTab) {
        this.selectedTab = selectedTab;
    }

    /** A new list over the same tabs, keeping the selected tab. */
    public final TripTypeList copy() {
        TripTypeList copy = new TripTypeList(this.tabs);
        copy.selectedTab = this.selectedTab;
        return copy;
    }
}
