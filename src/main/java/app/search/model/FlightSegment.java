package app.search.model;

import java.util.Date;

/**
 * One row of a multi-city search: departure and arrival (code, " (CODE)" name, city; a new row's
 * cities are the "From" and "To" placeholders until its airports are picked), the date
 * as text ("date", the form FeatureFlags.toDate reads, and "formattedDate" for display), the
 * departure date, the earliest selectable day and whether the route has an offset date.
 */
public final class FlightSegment {
    private String depCode = "";
    private String depName = "";
    private String depCity = app.config.remote.ResourceStore.getLocalized("tx_merci_from");
    private String arrCode = "";
    private String arrName = "";
    private String arrCity = app.config.remote.ResourceStore.getLocalized("tx_merci_text_tt_to_dest");
    private String date = "";
    private String formattedDate = "";
    private Date departureDate;
    private long minDate = System.currentTimeMillis();
    private boolean isOffsetRoute;

    public final String getDepCode() {
        return this.depCode;
    }

    public final void setDepCode(String depCode) {
        this.depCode = depCode;
    }

    public final String getDepName() {
        return this.depName;
    }

    public final void setDepName(String depName) {
        this.depName = depName;
    }

    public final String getDepCity() {
        return this.depCity;
    }

    public final void setDepCity(String depCity) {
        this.depCity = depCity;
    }

    public final String getArrCode() {
        return this.arrCode;
    }

    public final void setArrCode(String arrCode) {
        this.arrCode = arrCode;
    }

    public final String getArrName() {
        return this.arrName;
    }

    public final void setArrName(String arrName) {
        this.arrName = arrName;
    }

    public final String getArrCity() {
        return this.arrCity;
    }

    public final void setArrCity(String arrCity) {
        this.arrCity = arrCity;
    }

    public final String getDate() {
        return this.date;
    }

    public final void setDate(String date) {
        this.date = date;
    }

    public final String getFormattedDate() {
        return this.formattedDate;
    }

    public final void setFormattedDate(String formattedDate) {
        this.formattedDate = formattedDate;
    }

    public final Date getDepartureDate() {
        return this.departureDate;
    }

    public final void setDepartureDate(Date departureDate) {
        this.departureDate = departureDate;
        // The text form the rows' order and date checks read (FeatureFlags.toDate) follows the picked date.
        this.date = departureDate == null ? "" : new java.text.SimpleDateFormat("dd MMM yyyy", java.util.Locale.ENGLISH).format(departureDate);
    }

    /** The day of "date" as the booking form takes it (yyyyMMdd); "" while no date is set. */
    public final String getDepDate() {
        String day = app.util.FeatureFlags.convertDate(this.date, "dd MMM yyyy", "yyyyMMdd");
        return day == null ? "" : day;
    }

    public final long getMinDate() {
        return this.minDate;
    }

    public final void setMinDate(long minDate) {
        this.minDate = minDate;
    }

    public final boolean isOffsetRoute() {
        return this.isOffsetRoute;
    }

    public final void setOffsetRoute(boolean isOffsetRoute) {
        this.isOffsetRoute = isOffsetRoute;
    }

    public final String getDepartureCode() {
        return this.depCode;
    }

    public final String getDepartureCity() {
        return this.depCity;
    }

    public final String getArrivalCode() {
        return this.arrCode;
    }

    public final String getArrivalCity() {
        return this.arrCity;
    }

    /** The departure date as "dd MMM yyyy,weekday" for the multi-city row; "" before a date is picked. */
    public final String getDates() {
        if (this.departureDate == null) {
            return "";
        }
        return new java.text.SimpleDateFormat("dd MMM yyyy,EEEE", java.util.Locale.ENGLISH).format(this.departureDate);
    }

    /** The names the home's recent-search cards write. */
    public final void setDepartureName(String name) {
        this.depName = name;
    }

    public final void setArrivalName(String name) {
        this.arrName = name;
    }

    public final void setDisplayDate(String displayDate) {
        this.formattedDate = displayDate;
    }
}
