package app.flight.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * Departure or arrival point of a flight.
 * */

public class FlightEndPoint implements Serializable {

    /**
     * Location code
     */
	@SerializedName("locationCode")
	private String locationCode = null;
	@SerializedName("dateTime")
	private org.joda.time.DateTime dateTime = null;

	/**
	 * Estimated date and time
	 */
	@SerializedName("estimatedDateTime")
	private org.joda.time.DateTime estimatedDateTime = null;

	/**
	 * Terminal name
	 * 
	 */
	@SerializedName("terminal")
	private String terminal = null;

	/**
	 * Fixed at 1 so serialized endpoints stay readable across compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Indents nested multi-line output by four spaces per line; null prints as "null".
	 */
	private String toIndentedString(Object o) {
		if (o == null) {
			return "null";
		}
		return o.toString().replace("\n", "\n    ");
	}

	/**
	 *
	 * @param dateTime
	 * @return the instance of {date and time}
	 */
	public FlightEndPoint dateTime(org.joda.time.DateTime dateTime) {
		this.dateTime = dateTime;
		return this;
	}

	/**
	 * Requires the exact class and compares all four fields. The two time values are compared
	 * through their own equals.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || FlightEndPoint.class != o.getClass()) {
			return false;
		}
		FlightEndPoint flightEndPoint = (FlightEndPoint) o;
		return Objects.equals(locationCode, flightEndPoint.locationCode)
				&& Objects.equals(dateTime, flightEndPoint.dateTime)
				&& Objects.equals(estimatedDateTime, flightEndPoint.estimatedDateTime)
				&& Objects.equals(terminal, flightEndPoint.terminal);
	}

	/**
	 *
	 * @param estimatedDateTime
	 * @return the instance of {estimated date and time object}
	 */
	public FlightEndPoint estimatedDateTime(org.joda.time.DateTime estimatedDateTime) {
		this.estimatedDateTime = estimatedDateTime;
		return this;
	}

	/**
	 * @return the instance of {date and time}
	 */
	public org.joda.time.DateTime getDateTime() {
		return dateTime;
	}

	/**
	 * @return the instance of {estimated date and time object}
	 */
	public org.joda.time.DateTime getEstimatedDateTime() {
		return estimatedDateTime;
	}

	/**
	 *
	 * @return the instance of {location code}
	 */
	public String getLocationCode() {
		return locationCode;
	}

	/**
	 * @return the instance of {terminal name}
	 */
	public String getTerminal() {
		return terminal;
	}

	/**
	 * Hashes the same four fields as equals(). Changing a field after the object is hashed into a
	 * set or used as a map key leaves the entry in the wrong bucket.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(locationCode, dateTime, estimatedDateTime, terminal);
	}

	/**
	 *
	 * @param iataCode
	 * @return the instance of {location code}
	 */
	public FlightEndPoint locationCode(String iataCode) {
		// Stores the code as given, with no format check or case change.
		this.locationCode = iataCode;
		return this;
	}

	public void setDateTime(org.joda.time.DateTime dateTime) {
		this.dateTime = dateTime;
	}

	public void setEstimatedDateTime(org.joda.time.DateTime estimatedDateTime) {
		this.estimatedDateTime = estimatedDateTime;
	}

	public void setLocationCode(String locationCode) {
		this.locationCode = locationCode;
	}

	public void setTerminal(String terminal) {
		this.terminal = terminal;
	}

	/**
	 *
	 * @param terminal
	 * @return the instance of {terminal name}
	 */
	public FlightEndPoint terminal(String terminal) {
		this.terminal = terminal;
		return this;
	}

	@Override
	public String toString() {
		return "class FlightEndPoint {\n" + "    locationCode: " + toIndentedString(locationCode) + "\n"
				+ "    dateTime: " + toIndentedString(dateTime) + "\n" + "    estimatedDateTime: "
				+ toIndentedString(estimatedDateTime) + "\n" + "    terminal: " + toIndentedString(terminal) + "\n"
				+ "}";
	}
}
