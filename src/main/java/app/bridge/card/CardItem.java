/*
 * Mutable holder for one card's search settings, filled field by field through its setters and
 * read back through matching getters. The two string lists start empty, while every other field
 * starts at null, zero or false. No setter validates or copies what it is given.
 */
package app.bridge.card;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

/**
 * The search a deal card opens (its "bookaflight" action params): cabins, route, trip types,
 * extra request params, passenger limits and the travel window.
 */
public final class CardItem {
    /**
     * Starts as an empty list, so reading it before any setter call never gives null;
     * setCabinClasses can still store null.
     */
    private ArrayList<String> cabinClasses = new ArrayList<>();
    private boolean lifeUpgradeOn;
    private String origin;
    private String destination;
    private ArrayList<String> tripTypes = new ArrayList<>();
    /**
     * Null until setTravelParams is called; the stored map is returned as is, so callers see later
     * changes made to it.
     */
    private Map<String, String> travelParams;
    /**
     * Both limits default to 0 and accept any int, including negatives; nothing here relates
     * minimumAdults to maximumPassengers.
     */
    private int minimumAdults;
    private int maximumPassengers;
    /**
     * The Date objects are held by reference, so calling setTime on one returned by
     * getTravelStartDate or getTravelEndDate moves this item's window as well; no order between
     * the two is enforced.
     */
    private Date travelStartDate;
    private Date travelEndDate;
    private boolean pastTravelDates;
    /**
     * Defaults to 0 and is stored and returned without any check against returnAfterDays.
     */
    private int returnWithinDays;
    private int returnAfterDays;

    public final ArrayList<String> getCabinClasses() {
        return this.cabinClasses;
    }

    public final void setCabinClasses(ArrayList<String> cabinClasses) {
        this.cabinClasses = cabinClasses;
    }

    public final boolean isLifeUpgradeOn() {
        return this.lifeUpgradeOn;
    }

    public final void setLifeUpgradeOn(boolean lifeUpgradeOn) {
        this.lifeUpgradeOn = lifeUpgradeOn;
    }

    public final String getOrigin() {
        return this.origin;
    }

    public final void setOrigin(String origin) {
        this.origin = origin;
    }

    public final String getDestination() {
        return this.destination;
    }

    public final void setDestination(String destination) {
        this.destination = destination;
    }

    /**
     * Returns the live list, so adding through it changes this item without calling setTripTypes.
     */
    public final ArrayList<String> getTripTypes() {
        return this.tripTypes;
    }

    public final void setTripTypes(ArrayList<String> tripTypes) {
        this.tripTypes = tripTypes;
    }

    public final Map<String, String> getTravelParams() {
        return this.travelParams;
    }

    public final void setTravelParams(Map<String, String> travelParams) {
        this.travelParams = travelParams;
    }

    public final int getMinimumAdults() {
        return this.minimumAdults;
    }

    public final void setMinimumAdults(int minimumAdults) {
        this.minimumAdults = minimumAdults;
    }

    public final int getMaximumPassengers() {
        return this.maximumPassengers;
    }

    public final void setMaximumPassengers(int maximumPassengers) {
        this.maximumPassengers = maximumPassengers;
    }

    public final Date getTravelStartDate() {
        return this.travelStartDate;
    }

    public final void setTravelStartDate(Date travelStartDate) {
        this.travelStartDate = travelStartDate;
    }

    public final Date getTravelEndDate() {
        return this.travelEndDate;
    }

    public final void setTravelEndDate(Date travelEndDate) {
        this.travelEndDate = travelEndDate;
    }

    public final boolean isPastTravelDates() {
        return this.pastTravelDates;
    }

    public final void setPastTravelDates(boolean pastTravelDates) {
        this.pastTravelDates = pastTravelDates;
    }

    public final int getReturnWithinDays() {
        return this.returnWithinDays;
    }

    public final void setReturnWithinDays(int returnWithinDays) {
        this.returnWithinDays = returnWithinDays;
    }

    public final int getReturnAfterDays() {
        return this.returnAfterDays;
    }

    public final void setReturnAfterDays(int returnAfterDays) {
        this.returnAfterDays = returnAfterDays;
    }
}
