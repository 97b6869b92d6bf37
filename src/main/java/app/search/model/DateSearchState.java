/*
 * Holds the dates of a return or one-way search as mutable fields that are read under several
 * getter names. getDepTime and getDepartureTime both return departureMillis, getArrTime and
 * getReturnTime return arrivalMillis, and getTripType and setTripType share label with getLabel
 * and setLabel. Derived values are computed on each call: getReturnDate formats arrivalMillis,
 * getDepartureDate wraps departureMillis, and getTimeZone and getTimeZoneInfo take the zone from
 * startPair and fall back when it is absent. Setters do not keep fields in step, so changing
 * departureMillis leaves startPair and the display strings as they were.
 */
package app.search.model;

import kotlin.Pair;

/**
 * The dates of a return or one-way search: departure and arrival as epoch ms with their display
 * parts (day of month, month, year, weekday), the trip type they were picked for (label), the
 * selectable window (minActive..maxActive) and each time paired with the time zone id it was
 * picked in.
 */
public final class DateSearchState {
    /**
     * The display parts start as empty strings, but the full constructor stores whatever it is
     * given, nulls included.
     */
    private String depDate = "";
    private String depMonth = "";
    private String depYear = "";
    private String depDay = "";
    private String arrDate = "";
    private String arrMonth = "";
    private String arrYear = "";
    private String arrDay = "";
    /**
     * Zero is the unset value: a fresh instance has no departure, and an arrivalMillis of 0 makes
     * getReturnDate return an empty string.
     */
    private long departureMillis;
    private long arrivalMillis;
    private String label = "";
    private long minActive;
    private long maxActive;
    /**
     * startPair and endPair start null; getTimeZone and getTimeZoneInfo read only startPair and
     * handle null, while endPair is stored and returned but never read inside this class.
     */
    private Pair<Long, String> startPair;
    private Pair<Long, String> endPair;

    public DateSearchState() {
    }

    /**
     * Assigns every field as given with no checks, so minActive may exceed maxActive and departure
     * may follow arrival unless the caller orders them.
     */
    public DateSearchState(String depDate, String depMonth, String depYear, String depDay, String arrDate, String arrMonth, String arrYear, String arrDay, long departureMillis, long arrivalMillis, String label, long minActive, long maxActive, Pair<Long, String> startPair, Pair<Long, String> endPair) {
        this.depDate = depDate;
        this.depMonth = depMonth;
        this.depYear = depYear;
        this.depDay = depDay;
        this.arrDate = arrDate;
        this.arrMonth = arrMonth;
        this.arrYear = arrYear;
        this.arrDay = arrDay;
        this.departureMillis = departureMillis;
        this.arrivalMillis = arrivalMillis;
        this.label = label;
        this.minActive = minActive;
        this.maxActive = maxActive;
        this.startPair = startPair;
        this.endPair = endPair;
    }

    public final String getDepDate() {
        return this.depDate;
    }

    public final void setDepDate(String depDate) {
        this.depDate = depDate;
    }

    public final String getDepMonth() {
        return this.depMonth;
    }

    public final void setDepMonth(String depMonth) {
        this.depMonth = depMonth;
    }

    public final String getDepYear() {
        return this.depYear;
    }

    public final void setDepYear(String depYear) {
        this.depYear = depYear;
    }

    public final String getDepDay() {
        return this.depDay;
    }

    public final void setDepDay(String depDay) {
        this.depDay = depDay;
    }

    public final String getArrDate() {
        return this.arrDate;
    }

    public final void setArrDate(String arrDate) {
        this.arrDate = arrDate;
    }

    public final String getArrMonth() {
        return this.arrMonth;
    }

    public final void setArrMonth(String arrMonth) {
        this.arrMonth = arrMonth;
    }

    public final String getArrYear() {
        return this.arrYear;
    }

    public final void setArrYear(String arrYear) {
        this.arrYear = arrYear;
    }

    public final String getArrDay() {
        return this.arrDay;
    }

    public final void setArrDay(String arrDay) {
        this.arrDay = arrDay;
    }

    public final long getDepartureMillis() {
        return this.departureMillis;
    }

    public final void setDepartureMillis(long departureMillis) {
        this.departureMillis = departureMillis;
    }

    public final long getArrivalMillis() {
        return this.arrivalMillis;
    }

    public final void setArrivalMillis(long arrivalMillis) {
        this.arrivalMillis = arrivalMillis;
    }

    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final long getMinActive() {
        return this.minActive;
    }

    public final void setMinActive(long minActive) {
        this.minActive = minActive;
    }

    public final long getMaxActive() {
        return this.maxActive;
    }

    public final void setMaxActive(long maxActive) {
        this.maxActive = maxActive;
    }

    public final Pair<Long, String> getStartPair() {
        return this.startPair;
    }

    public final void setStartPair(Pair<Long, String> startPair) {
        this.startPair = startPair;
    }

    public final Pair<Long, String> getEndPair() {
        return this.endPair;
    }

    public final void setEndPair(Pair<Long, String> endPair) {
        this.endPair = endPair;
    }

    /** The names the home's recent-search cards read: the departure and return times (ms). */
    public final long getDepTime() {
        return this.departureMillis;
    }

    public final long getArrTime() {
        return this.arrivalMillis;
    }

    /** The trip type the dates were picked for. */
    public final String getTripType() {
        return this.label;
    }

    public final void setTripType(String tripType) {
        this.label = tripType;
    }

    /** The return date as yyyyMMdd; "" when none was picked. */
    public final String getReturnDate() {
        // Any positive arrival is formatted in the device's default zone, not the zone kept in
        // endPair, so near midnight the day can differ from the day picked; Locale.ENGLISH keeps
        // the digits ASCII whatever the device locale.
        return this.arrivalMillis > 0 ? new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.ENGLISH).format(new java.util.Date(this.arrivalMillis)) : "";
    }

    /** The names SearchPagePresenter reads the dates under (its DateData). */
    public final long getDepartureTime() {
        return this.departureMillis;
    }

    public final long getReturnTime() {
        return this.arrivalMillis;
    }

    public final long getMinTime() {
        return this.minActive;
    }

    public final long getMaxTime() {
        return this.maxActive;
    }

    /** The departure time paired with the zone id it was picked in; no zone when none was kept. */
    public final Pair<Long, String> getTimeZone() {
        // The fallback pair's first value is departureMillis; a kept startPair returns its own
        // time, which can differ from departureMillis if setDepartureMillis ran after
        // setStartPair.
        return this.startPair != null ? this.startPair : new Pair<>(this.departureMillis, null);
    }

    /**
     * Builds a new Date on each call, so a caller changing it leaves departureMillis untouched.
     */
    public final java.util.Date getDepartureDate() {
        return new java.util.Date(this.departureMillis);
    }

    public final String getDepartureDayOfMonth() {
        return this.depDate;
    }

    public final String getDepartureMonth() {
        return this.depMonth;
    }

    public final String getDepartureDayOfWeek() {
        return this.depDay;
    }

    public final String getReturnDayOfMonth() {
        return this.arrDate;
    }

    public final String getReturnMonth() {
        return this.arrMonth;
    }

    public final String getReturnDayOfWeek() {
        return this.arrDay;
    }

    /** The time zone the departure was picked in; the device's when none was kept. */
    public final java.time.ZoneId getTimeZoneInfo() {
        // A null pair and a null zone id both fall back to the device zone; an id that TimeZone
        // does not recognise yields GMT rather than the device zone.
        String id = this.startPair != null ? this.startPair.getSecond() : null;
        return (id != null ? java.util.TimeZone.getTimeZone(id) : java.util.TimeZone.getDefault()).toZoneId();
    }
}
