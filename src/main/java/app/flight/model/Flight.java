package app.flight.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The individual segment flight information with operating airline and
 * flight times.
 */

public class Flight implements Serializable {

    /**
     * Fixed at 1 so Java serialization keeps reading stored instances across compatible field
     * changes. Changing it makes earlier serialized flights unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Marketing airline code
     */
    @SerializedName("marketingAirlineCode")
    private String marketingAirlineCode = null;

    /**
     * Operating airline code
     */
    @SerializedName("operatingAirlineCode")
    private String operatingAirlineCode = null;

    /**
     * Operating airline name
     */
    @SerializedName("operatingAirlineName")
    private String operatingAirlineName = null;

    /**
     * Marketing flight number
     */
    @SerializedName("marketingFlightNumber")
    private String marketingFlightNumber = null;

    /**
     * Operating airline flight number
     */
    @SerializedName("operatingAirlineFlightNumber")
    private String operatingAirlineFlightNumber = null;

    /**
     * Aircraft owner airline code
     */
    @SerializedName("aircraftOwnerAirlineCode")
    private String aircraftOwnerAirlineCode = null;

    /**
     * Aircraft owner airline name
     */
    @SerializedName("aircraftOwnerAirlineName")
    private String aircraftOwnerAirlineName = null;

    /**
     * Departure endpoint
     */
    @SerializedName("departure")
    private FlightEndPoint departure = null;

    /**
     * Arrival endpoint
     */
    @SerializedName("arrival")
    private FlightEndPoint arrival = null;

    /**
     * Aircraft code
     */
    @SerializedName("aircraftCode")
    private String aircraftCode = null;

    /**
     * Flight duration
     */
    @SerializedName("duration")
    private Integer duration = null;

    /**
     * Indicates if the segment is an open segment.
     */
    @SerializedName("isOpenSegment")
    private Boolean isOpenSegment = false;

    /**
     * Secure flight indicator
     */
    @SerializedName("secureFlightIndicator")
    private Boolean secureFlightIndicator = false;

    /**
     * Indicates if a segment is subject to a government approval
     */
    @SerializedName("isSubjectToGovernmentApproval")
    private Boolean isSubjectToGovernmentApproval = null;

    /**
     * Flight performance details
     */
    @SerializedName("performanceIndicator")
    private PerformanceIndicator performanceIndicator = null;

    /**
     * List of intermediate stops
     */
    @SerializedName("stops")
    private List<FlightStop> stops = null;

    /**
     * Meal object
     */
    @SerializedName("meals")
    private Meal meals = null;

    /**
     * Flight status object
     */
    @SerializedName("flightStatus")
    private FlightStatus flightStatus = null;

    /**
     * Aircraft configuration version
     */
    @SerializedName("aircraftConfigurationVersion")
    private String aircraftConfigurationVersion = null;

    /**
     * Indents every line after the first by four spaces so that a nested object's multi-line
     * toString lines up under its field name. For example, "a\nb" becomes "a\n    b". Null prints
     * as the text "null" instead of throwing.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * List of intermediate stops
     *
     * @param stopsItem list of intermediate stops
     * @return the instance of {list of flight stops}
     */
    public Flight addStopsItem(FlightStop stopsItem) {
        // The list is created only when the first item arrives, so a flight without stops keeps
        // stops null. A null list does not equal an empty list in equals().
        if (stops == null) {
            stops = new ArrayList<FlightStop>();
        }
        // Null items are accepted, and items keep insertion order. If the list came from stops()
        // or setStops(), this appends to the caller's own list, and an unmodifiable list throws
        // here.
        stops.add(stopsItem);
        return this;
    }

    /**
     * Aircraft code
     *
     * @param aircraftCode
     * @return the instance {aircraft code}
     */
    public Flight aircraftCode(String aircraftCode) {
        this.aircraftCode = aircraftCode;
        return this;
    }

    /**
     * Aircraft configuration version
     *
     * @param aircraftConfiguration
     * @return the instance {aircraft configuration version}.
     */
    public Flight aircraftConfigurationVersion(String aircraftConfiguration) {
        this.aircraftConfigurationVersion = aircraftConfiguration;
        return this;
    }

    /**
     * Aircraft owner airline code
     *
     * @param aircraftOwnerAirlineCode
     * @return the instance of {aircraft owner airline code}
     */
    public Flight aircraftOwnerAirlineCode(String aircraftOwnerAirlineCode) {
        this.aircraftOwnerAirlineCode = aircraftOwnerAirlineCode;
        return this;
    }

    /**
     * Aircraft owner airline name
     *
     * @param aircraftOwnerAirlineNameCode
     * @return the instance of {aircraft owner airline name}
     */
    public Flight aircraftOwnerAirlineName(String aircraftOwnerAirlineNameCode) {
        this.aircraftOwnerAirlineName = aircraftOwnerAirlineNameCode;
        return this;
    }

    /**
     * Arrival endpoint
     *
     * @param arrival
     * @return the instance of {flight endpoint}
     */
    public Flight arrival(FlightEndPoint arrival) {
        this.arrival = arrival;
        return this;
    }

    /**
     * @param departure
     * @return the instance of {flight endpoint}
     */
    public Flight departure(FlightEndPoint departure) {
        this.departure = departure;
        return this;
    }

    /**
     * @param duration
     * @return the instance of {flight duration}
     */
    public Flight duration(Integer duration) {
        this.duration = duration;
        return this;
    }

    /**
     * Requires the exact class, so a subclass instance never equals a Flight. Compares all
     * nineteen fields, with stops compared in list order; a field added to the class must be added
     * here and in hashCode() so that equal objects hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || Flight.class != o.getClass()) {
            return false;
        }
        Flight flight = (Flight) o;
        return Objects.equals(marketingAirlineCode, flight.marketingAirlineCode)
                && Objects.equals(operatingAirlineCode, flight.operatingAirlineCode)
                && Objects.equals(operatingAirlineName, flight.operatingAirlineName)
                && Objects.equals(marketingFlightNumber, flight.marketingFlightNumber)
                && Objects.equals(operatingAirlineFlightNumber, flight.operatingAirlineFlightNumber)
                && Objects.equals(aircraftOwnerAirlineCode, flight.aircraftOwnerAirlineCode)
                && Objects.equals(aircraftOwnerAirlineName, flight.aircraftOwnerAirlineName)
                && Objects.equals(departure, flight.departure) && Objects.equals(arrival, flight.arrival)
                && Objects.equals(aircraftCode, flight.aircraftCode) && Objects.equals(duration, flight.duration)
                && Objects.equals(isOpenSegment, flight.isOpenSegment)
                && Objects.equals(secureFlightIndicator, flight.secureFlightIndicator)
                && Objects.equals(isSubjectToGovernmentApproval, flight.isSubjectToGovernmentApproval)
                && Objects.equals(performanceIndicator, flight.performanceIndicator)
                && Objects.equals(stops, flight.stops) && Objects.equals(meals, flight.meals)
                && Objects.equals(flightStatus, flight.flightStatus)
                && Objects.equals(aircraftConfigurationVersion, flight.aircraftConfigurationVersion);
    }

    /**
     * Flight status object
     *
     * @param flightStatus
     * @return the instance of {flight status}
     */
    public Flight flightStatus(FlightStatus flightStatus) {
        this.flightStatus = flightStatus;
        return this;
    }

    /**
     * @return the instance of {aircraft code}
     */
    public String getAircraftCode() {
        return aircraftCode;
    }

    /**
     * @return the instance of {aircraft configuration version}
     */
    public String getAircraftConfigurationVersion() {
        return aircraftConfigurationVersion;
    }

    /**
     * @return the instance of {aircraft owner airline code}
     */
    public String getAircraftOwnerAirlineCode() {
        return aircraftOwnerAirlineCode;
    }

    /**
     * @return the instance of {aircraft owner airline name}
     */
    public String getAircraftOwnerAirlineName() {
        return aircraftOwnerAirlineName;
    }

    /**
     * @return the instance of {flight endpoint}
     */
    public FlightEndPoint getArrival() {
        return arrival;
    }

    /**
     * @return the instance of {flight endpoint}
     */
    public FlightEndPoint getDeparture() {
        return departure;
    }

    /**
     * @return the instance of {flight duration}
     */
    public Integer getDuration() {
        return duration;
    }

    /**
     * @return the instance of {flight status}
     */
    public FlightStatus getFlightStatus() {
        return flightStatus;
    }

    /**
     * @return the instance of {marketing airline code}
     */
    public String getMarketingAirlineCode() {
        return marketingAirlineCode;
    }

    /**
     * @return the instance of {marketing flight number}
     */
    public String getMarketingFlightNumber() {
        return marketingFlightNumber;
    }

    /**
     * @return the instance of {meals}
     */
    public Meal getMeals() {
        return meals;
    }

    /**
     * @return the instance of {operating airline code}
     */
    public String getOperatingAirlineCode() {
        return operatingAirlineCode;
    }

    /**
     * @return the instance of {operating airline flight number}
     */
    public String getOperatingAirlineFlightNumber() {
        return operatingAirlineFlightNumber;
    }

    /**
     * @return the instance of {operating airline name}
     */
    public String getOperatingAirlineName() {
        return operatingAirlineName;
    }

    /**
     * @return the instance of {performance indicator}
     */
    public PerformanceIndicator getPerformanceIndicator() {
        return performanceIndicator;
    }

    /**
     * @return the instance of {list of flight stops }
     */
    public List<FlightStop> getStops() {
        // Returns the stored list itself, so changes made through it show up in this flight. It is
        // null when no stop was ever added or set.
        return stops;
    }

    /**
     * Hashes the same fields as equals(). The fields are mutable, so changing one after the flight
     * is put in a HashSet or used as a HashMap key leaves it in the wrong bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(marketingAirlineCode, operatingAirlineCode, operatingAirlineName, marketingFlightNumber,
                operatingAirlineFlightNumber, aircraftOwnerAirlineCode, aircraftOwnerAirlineName, departure, arrival,
                aircraftCode, duration, isOpenSegment, secureFlightIndicator, isSubjectToGovernmentApproval,
                performanceIndicator, stops, meals, flightStatus, aircraftConfigurationVersion);
    }

    /**
     * @return the instance of {is open segment}
     */
    public Boolean isIsOpenSegment() {
        // Starts as false when never set, but it can be null after an explicit null. Unboxing the
        // result to boolean would then throw NullPointerException.
        return isOpenSegment;
    }

    /**
     * @return the instance of {is subject to government approval}
     */
    public Boolean isIsSubjectToGovernmentApproval() {
        // Unlike the other two flags, this one starts as null, so it stays null until a value is
        // set.
        return isSubjectToGovernmentApproval;
    }

    /**
     * @param isOpenSegment
     * @return the instance of {is open segment}
     */
    public Flight isOpenSegment(Boolean isOpenSegment) {
        this.isOpenSegment = isOpenSegment;
        return this;
    }

    /**
     * @return the instance of {is secure flight indicator}
     */
    public Boolean isSecureFlightIndicator() {
        // Same default and null rule as isIsOpenSegment: false until set, and null only after an
        // explicit null.
        return secureFlightIndicator;
    }

    /**
     * @param isSubjectToGovernmentApproval
     * @return the instance of {is subject to government approval}
     */
    public Flight isSubjectToGovernmentApproval(Boolean isSubjectToGovernmentApproval) {
        this.isSubjectToGovernmentApproval = isSubjectToGovernmentApproval;
        return this;
    }

    /**
     * @param marketingAirlineCode
     * @return the instance of {marketing airline code}
     */
    public Flight marketingAirlineCode(String marketingAirlineCode) {
        this.marketingAirlineCode = marketingAirlineCode;
        return this;
    }

    /**
     * @param marketingFlightNumber
     * @return the instance of {marketing flight number}
     */
    public Flight marketingFlightNumber(String marketingFlightNumber) {
        this.marketingFlightNumber = marketingFlightNumber;
        return this;
    }

    /**
     * @param meals
     * @return the instance of {meals}
     */
    public Flight meals(Meal meals) {
        this.meals = meals;
        return this;
    }

    /**
     * @param operatingAirlineCode
     * @return the instance of {operating airline code}
     */
    public Flight operatingAirlineCode(String operatingAirlineCode) {
        this.operatingAirlineCode = operatingAirlineCode;
        return this;
    }

    /**
     * @param operatingAirlineFlightNumber
     * @return the instance of {operating airline flight number}
     */
    public Flight operatingAirlineFlightNumber(String operatingAirlineFlightNumber) {
        this.operatingAirlineFlightNumber = operatingAirlineFlightNumber;
        return this;
    }

    /**
     * @param operatingAirlineName
     * @return the instance of {operating airline name}
     */
    public Flight operatingAirlineName(String operatingAirlineName) {
        this.operatingAirlineName = operatingAirlineName;
        return this;
    }

    /**
     * @param performanceIndicator
     * @return the instance of {performanceIndicator}
     */
    public Flight performanceIndicator(PerformanceIndicator performanceIndicator) {
        this.performanceIndicator = performanceIndicator;
        return this;
    }

    /**
     * @param secureFlightIndicator
     * @return the instance of {secure Flight Indicator}
     */
    public Flight secureFlightIndicator(Boolean secureFlightIndicator) {
        this.secureFlightIndicator = secureFlightIndicator;
        return this;
    }

    /**
     * Aircraft code
     *
     * @param aircraftCode
     */
    public void setAircraftCode(String aircraftCode) {
        this.aircraftCode = aircraftCode;
    }

    /**
     * Aircraft configuration version
     *
     * @param aircraftConfigurationVersion
     */
    public void setAircraftConfigurationVersion(String aircraftConfigurationVersion) {
        this.aircraftConfigurationVersion = aircraftConfigurationVersion;
    }

    /**
     * Aircraft owner airline code
     *
     * @param aircraftOwnerAirlineCode
     */
    public void setAircraftOwnerAirlineCode(String aircraftOwnerAirlineCode) {
        this.aircraftOwnerAirlineCode = aircraftOwnerAirlineCode;
    }

    public void setAircraftOwnerAirlineName(String aircraftOwnerAirlineName) {
        this.aircraftOwnerAirlineName = aircraftOwnerAirlineName;
    }

    public void setArrival(FlightEndPoint arrival) {
        this.arrival = arrival;
    }

    public void setDeparture(FlightEndPoint departure) {
        this.departure = departure;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setFlightStatus(FlightStatus flightStatus) {
        this.flightStatus = flightStatus;
    }

    public void setIsOpenSegment(Boolean isOpenSegment) {
        this.isOpenSegment = isOpenSegment;
    }

    public void setIsSubjectToGovernmentApproval(Boolean isSubjectToGovernmentApproval) {
        this.isSubjectToGovernmentApproval = isSubjectToGovernmentApproval;
    }

    public void setMarketingAirlineCode(String marketingAirlineCode) {
        this.marketingAirlineCode = marketingAirlineCode;
    }

    public void setMarketingFlightNumber(String marketingFlightNumber) {
        this.marketingFlightNumber = marketingFlightNumber;
    }

    public void setMeals(Meal meals) {
        this.meals = meals;
    }

    public void setOperatingAirlineCode(String operatingAirlineCode) {
        this.operatingAirlineCode = operatingAirlineCode;
    }

    public void setOperatingAirlineFlightNumber(String operatingAirlineFlightNumber) {
        this.operatingAirlineFlightNumber = operatingAirlineFlightNumber;
    }

    public void setOperatingAirlineName(String operatingAirlineName) {
        this.operatingAirlineName = operatingAirlineName;
    }

    public void setPerformanceIndicator(PerformanceIndicator performanceIndicator) {
        this.performanceIndicator = performanceIndicator;
    }

    public void setSecureFlightIndicator(Boolean secureFlightIndicator) {
        this.secureFlightIndicator = secureFlightIndicator;
    }

    public void setStops(List<FlightStop> stops) {
        this.stops = stops;
    }

    /**
     * @param stops
     * @return the instance of {list of flight stops}
     */
    public Flight stops(List<FlightStop> stops) {
        // Stores the given list without copying, so later edits by the caller or by addStopsItem
        // are shared.
        this.stops = stops;
        return this;
    }

    /**
     * Prints one field per line, with nested values indented through toIndentedString; unset
     * fields appear as "null".
     */
    @Override
    public String toString() {
        return "class Flight {\n" + "    marketingAirlineCode: " + toIndentedString(marketingAirlineCode) + "\n"
                + "    operatingAirlineCode: " + toIndentedString(operatingAirlineCode) + "\n"
                + "    operatingAirlineName: " + toIndentedString(operatingAirlineName) + "\n"
                + "    marketingFlightNumber: " + toIndentedString(marketingFlightNumber) + "\n"
                + "    operatingAirlineFlightNumber: " + toIndentedString(operatingAirlineFlightNumber) + "\n"
                + "    aircraftOwnerAirlineCode: " + toIndentedString(aircraftOwnerAirlineCode) + "\n"
                + "    aircraftOwnerAirlineName: " + toIndentedString(aircraftOwnerAirlineName) + "\n"
                + "    departure: " + toIndentedString(departure) + "\n" + "    arrival: " + toIndentedString(arrival)
                + "\n" + "    aircraftCode: " + toIndentedString(aircraftCode) + "\n" + "    duration: "
                + toIndentedString(duration) + "\n" + "    isOpenSegment: " + toIndentedString(isOpenSegment) + "\n"
                + "    secureFlightIndicator: " + toIndentedString(secureFlightIndicator) + "\n"
                + "    isSubjectToGovernmentApproval: " + toIndentedString(isSubjectToGovernmentApproval) + "\n"
                + "    performanceIndicator: " + toIndentedString(performanceIndicator) + "\n" + "    stops: "
                + toIndentedString(stops) + "\n" + "    meals: " + toIndentedString(meals) + "\n"
                + "    flightStatus: " + toIndentedString(flightStatus) + "\n"
                + "    aircraftConfigurationVersion: " + toIndentedString(aircraftConfigurationVersion) + "\n" + "}";
    }

    /**
     * Flight status object
     */
    @JsonAdapter(FlightStatus.FlightStatusTypeAdapter.class)
    public enum FlightStatus {
        SCHEDULED("scheduled"),

        DEPARTED("departed"),

        CANCELLED("cancelled"),

        DELAYED("delayed"),

        ARRIVED("arrived"),

        /**
         * The JSON text is camel case, "landingCancelled", while the constant name has no
         * separator; fromValue relies on the exact text.
         */
        LANDINGCANCELLED("landingCancelled"),

        DIVERTED("diverted");

        private String value;

        FlightStatus(String value) {
            this.value = value;
        }

        /**
         * Scans all seven constants in order and compares case-sensitively, so "Delayed" matches
         * nothing. Returns null, not an exception, for null or unknown text, so callers must
         * handle a null status.
         */
        public static FlightStatus fromValue(String text) {
            for (FlightStatus b : FlightStatus.values()) {
                if (String.valueOf(b.value).equals(text)) {
                    return b;
                }
            }
            return null;
        }

        public String getValue() {
            return value;
        }

        /**
         * Prints the JSON value text rather than the constant name, e.g. "landingCancelled" for
         * LANDINGCANCELLED; use name() to get the constant name.
         */
        @Override
        public String toString() {
            return String.valueOf(value);
        }

        public static class FlightStatusTypeAdapter extends TypeAdapter<FlightStatus> {
            @Override
            public FlightStatus read(JsonReader reader) throws IOException {
                // The text read goes through String.valueOf and then fromValue, so text that
                // matches no constant gives a null status instead of a parse error.
                return FlightStatus.fromValue(String.valueOf(reader.nextString()));
            }

            @Override
            public void write(JsonWriter writer, FlightStatus enumeration) throws IOException {
                writer.value(enumeration.getValue());
            }
        }
    }
}
