package app.search.model;

/**
 * One direction of a return or one-way search, as SearchHelpersKt.getBoundData builds it: the
 * route, its departure time and the time zone id that time was chosen in.
 */
public final class FlightBound {
    private final String departureCode;
    private final String arrivalCode;
    private final long timeMillis;
    private final String departureCity;
    private final String arrivalCity;
    private final String timeZone;

    public FlightBound(String departureCode, String arrivalCode, long timeMillis, String departureCity, String arrivalCity, String timeZone) {
        this.departureCode = departureCode;
        this.arrivalCode = arrivalCode;
        this.timeMillis = timeMillis;
        this.departureCity = departureCity;
        this.arrivalCity = arrivalCity;
        this.timeZone = timeZone;
    }

    public final String getDepartureCode() {
        return this.departureCode;
    }

    public final String getArrivalCode() {
        return this.arrivalCode;
    }

    public final long getTimeMillis() {
        return this.timeMillis;
    }

    public final String getDepartureCity() {
        return this.departureCity;
    }

    public final String getArrivalCity() {
        return this.arrivalCity;
    }

    public final String getTimeZone() {
        return this.timeZone;
    }
}
