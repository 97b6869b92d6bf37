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
