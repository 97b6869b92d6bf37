package app.search.model;

import java.util.ArrayList;

/**
 * The passengers of a search: one PaxObject per passenger type with its count, the count text
 * the passenger selector shows, and the most travellers allowed together.
 */
public final class PassengerGroup {
    private String paxCountLabel;
    private ArrayList<PaxObject> paxList;
    private int maxPassengers;

    public PassengerGroup(String paxCountLabel, ArrayList<PaxObject> paxList, int maxPassengers) {
        this.paxCountLabel = paxCountLabel;
        this.paxList = paxList;
        this.maxPassengers = maxPassengers;
    }

    public final String getPaxCountLabel() {
        return this.paxCountLabel;
    }

    public final void setPaxCountLabel(String paxCountLabel) {
        this.paxCountLabel = paxCountLabel;
    }

    public final ArrayList<PaxObject> getPaxList() {
        return this.paxList;
    }

    /** The names SearchPagePresenter reads the passengers under (its Passengers). */
    public final ArrayList<PaxObject> getPaxTypes() {
        return this.paxList;
    }

    public final String getCountText() {
        return this.paxCountLabel;
    }

    public final void setCountText(String countText) {
        this.paxCountLabel = countText;
    }

    public final int getCount() {
        return getTotalPaxCount();
    }

    /** The name the analytics bundles read the count under. */
    public final long getTotal() {
        return getTotalPaxCount();
    }

    /** The passenger information options last picked in the passenger dialog. */
    private ArrayList<PaxInfoType> paxInfoList = new ArrayList<>();

    public final ArrayList<PaxInfoType> getPaxInfoList() {
        return this.paxInfoList;
    }

    public final void setPaxInfoList(ArrayList<PaxInfoType> paxInfoList) {
        this.paxInfoList = paxInfoList;
    }

    public final void setPaxList(ArrayList<PaxObject> paxList) {
        this.paxList = paxList;
    }

    public final int getMaxPassengers() {
        return this.maxPassengers;
    }

    /**
     * The sum of the counts of every passenger type.
     */
    public final int getTotalPaxCount() {
        int total = 0;
        for (PaxObject pax : this.paxList) {
            total += pax.getCount();
        }
        return total;
    }

    public final int getTotalCount() {
        return getTotalPaxCount();
    }
}
