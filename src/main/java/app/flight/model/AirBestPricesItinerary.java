/*
 * Fluent holder for one itinerary. Each setter stores its value and returns the same object, so
 * calls chain. Fields stay null until set, and no getters are shown.
 */
package app.flight.model;

import java.io.Serializable;

/** One itinerary of a best-prices search: origin, destination and the first departure day. */
public class AirBestPricesItinerary implements Serializable {
    private static final long serialVersionUID = 1L;

    private String originLocationCode = null;

    private String destinationLocationCode = null;

    /**
     * A Joda-Time value holding the date and the time of day.
     */
    private org.joda.time.DateTime departureDateTime = null;

    /**
     * Returning this lets one expression set origin, destination and date in any order.
     */
    public AirBestPricesItinerary originLocationCode(String originLocationCode) {
        this.originLocationCode = originLocationCode;
        return this;
    }

    public AirBestPricesItinerary destinationLocationCode(String destinationLocationCode) {
        this.destinationLocationCode = destinationLocationCode;
        return this;
    }

    public AirBestPricesItinerary departureDateTime(org.joda.time.DateTime departureDateTime) {
        this.departureDateTime = departureDateTime;
        return this;
    }
}
