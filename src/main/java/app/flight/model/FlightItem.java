/*
 * Holds one flight entry as a Gson-mapped value object. Each field is bound to a JSON key through
 * its SerializedName, and the cabin is written and read as a lower-camel string through the enum's
 * own adapter. Fields can be set either by chainable methods that return this or by plain setters,
 * and both forms write the same field. equals and hashCode cover all ten fields, and toString
 * prints them one per line.
 */
package app.flight.model;

import java.io.IOException;
import java.io.Serializable;
import java.util.Objects;

public class FlightItem  implements Serializable   {
  /**
   * Pinned value, so Java serialization checks this number rather than one computed from the class
   * shape; changing it makes previously serialized items unreadable.
   */
  private static final long serialVersionUID = 1L;

  /**
   * The annotation makes Gson use CabinClassAdapter for every CabinClass, so JSON carries the
   * string value ("business") rather than the constant name (BUSINESS).
   */
  @com.google.gson.annotations.JsonAdapter(CabinClass.CabinClassAdapter.class)
  public enum CabinClass {
    ECO("eco"),
    
    ECOPREMIUM("ecoPremium"),
    
    BUSINESS("business"),
    
    FIRST("first");

    /**
     * Wire string of the constant, which toString also returns, so printed output shows
     * "ecoPremium" rather than ECOPREMIUM.
     */
    private String value;

    CabinClass(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    /**
     * Returns null when no constant has the given value.
     */
    public static CabinClass fromValue(String value) {
      // Linear, case-sensitive scan over the four constants: "ecoPremium" gives ECOPREMIUM, while
      // "ECOPREMIUM", "EcoPremium" or null all give null.
      for (CabinClass b : CabinClass.values()) {
        if (String.valueOf(b.value).equals(value)) {
          return b;
        }
      }
      return null;
    }

    /**
     * Reads and writes the cabin as its string value.
     */
    public static class CabinClassAdapter extends com.google.gson.TypeAdapter<CabinClass> {
      @Override
      public void write(final com.google.gson.stream.JsonWriter jsonWriter, final CabinClass enumeration) throws IOException {
        // Writes the wire value, so FIRST goes out as the JSON string "first".
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public CabinClass read(final com.google.gson.stream.JsonReader jsonReader) throws IOException {
        // Takes the next token as a string and maps it through fromValue, so an unknown value such
        // as "premium" yields null instead of an exception.
        Object value = jsonReader.nextString();
        return CabinClass.fromValue(String.valueOf(value));
      }
    }
  }

  @com.google.gson.annotations.SerializedName("id")
  private String id = null;

  /**
   * Stays null until set or read from JSON; under Gson's default settings, null fields are left
   * out of the written JSON.
   */
  @com.google.gson.annotations.SerializedName("cabin")
  private CabinClass cabin = null;

  @com.google.gson.annotations.SerializedName("bookingClass")
  private String bookingClass = null;

  @com.google.gson.annotations.SerializedName("statusCode")
  private String statusCode = null;

  /**
   * Boxed Integer, as are quota and the two day differences, so an absent value is null and stays
   * distinct from 0.
   */
  @com.google.gson.annotations.SerializedName("connectionTime")
  private Integer connectionTime = null;

  @com.google.gson.annotations.SerializedName("airlineOrderId")
  private String airlineOrderId = null;

  @com.google.gson.annotations.SerializedName("quota")
  private Integer quota = null;

  @com.google.gson.annotations.SerializedName("departureDaysDifference")
  private Integer departureDaysDifference = null;

  @com.google.gson.annotations.SerializedName("arrivalDaysDifference")
  private Integer arrivalDaysDifference = null;

  @com.google.gson.annotations.SerializedName("fareFamilyCode")
  private String fareFamilyCode = null;

  /**
   * Chainable form: each such method stores the argument and returns this, so new
   * FlightItem().id("1").cabin(CabinClass.ECO) builds an item in one expression.
   */
  public FlightItem airlineOrderId(String airlineOrderId) {
    this.airlineOrderId = airlineOrderId;
    return this;
  }

  public FlightItem arrivalDaysDifference(Integer arrivalDaysDifference) {
    this.arrivalDaysDifference = arrivalDaysDifference;
    return this;
  }

  public FlightItem bookingClass(String bookingClass) {
    this.bookingClass = bookingClass;
    return this;
  }

  public FlightItem cabin(CabinClass cabin) {
    this.cabin = cabin;
    return this;
  }

  public FlightItem connectionTime(Integer connectionTime) {
    this.connectionTime = connectionTime;
    return this;
  }

  public FlightItem departureDaysDifference(Integer departureDaysDifference) {
    this.departureDaysDifference = departureDaysDifference;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means a subclass instance is never equal to
    // a plain FlightItem, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FlightItem flightItem = (FlightItem) o;
    // Compares field by field through Objects.equals, so two nulls match and a null never matches
    // a value; the cabin compares by enum identity.
    return Objects.equals(this.id, flightItem.id) &&
        Objects.equals(this.cabin, flightItem.cabin) &&
        Objects.equals(this.bookingClass, flightItem.bookingClass) &&
        Objects.equals(this.statusCode, flightItem.statusCode) &&
        Objects.equals(this.connectionTime, flightItem.connectionTime) &&
        Objects.equals(this.airlineOrderId, flightItem.airlineOrderId) &&
        Objects.equals(this.quota, flightItem.quota) &&
        Objects.equals(this.departureDaysDifference, flightItem.departureDaysDifference) &&
        Objects.equals(this.arrivalDaysDifference, flightItem.arrivalDaysDifference) &&
        Objects.equals(this.fareFamilyCode, flightItem.fareFamilyCode);
  }

  public FlightItem fareFamilyCode(String fareFamilyCode) {
    this.fareFamilyCode = fareFamilyCode;
    return this;
  }

  public String getAirlineOrderId() {
    return airlineOrderId;
  }

  public Integer getArrivalDaysDifference() {
    return arrivalDaysDifference;
  }

  public String getBookingClass() {
    return bookingClass;
  }

  public CabinClass getCabin() {
    return cabin;
  }

  public Integer getConnectionTime() {
    return connectionTime;
  }

  public Integer getDepartureDaysDifference() {
    return departureDaysDifference;
  }

  public String getFareFamilyCode() {
    return fareFamilyCode;
  }

  public String getId() {
    return id;
  }

  public Integer getQuota() {
    return quota;
  }

  public String getStatusCode() {
    return statusCode;
  }

  @Override
  public int hashCode() {
    // Hashes the same ten fields that equals compares, so equal items always share a hash code;
    // when a field is added, it has to go into both methods.
    return Objects.hash(id, cabin, bookingClass, statusCode, connectionTime, airlineOrderId, quota,
        departureDaysDifference, arrivalDaysDifference, fareFamilyCode);
  }

  public FlightItem id(String id) {
    this.id = id;
    return this;
  }

  public FlightItem quota(Integer quota) {
    this.quota = quota;
    return this;
  }

  public void setAirlineOrderId(String airlineOrderId) {
    this.airlineOrderId = airlineOrderId;
  }

  public void setArrivalDaysDifference(Integer arrivalDaysDifference) {
    this.arrivalDaysDifference = arrivalDaysDifference;
  }

  public void setBookingClass(String bookingClass) {
    this.bookingClass = bookingClass;
  }

  public void setCabin(CabinClass cabin) {
    this.cabin = cabin;
  }

  public void setConnectionTime(Integer connectionTime) {
    this.connectionTime = connectionTime;
  }

  public void setDepartureDaysDifference(Integer departureDaysDifference) {
    this.departureDaysDifference = departureDaysDifference;
  }

  public void setFareFamilyCode(String fareFamilyCode) {
    this.fareFamilyCode = fareFamilyCode;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setQuota(Integer quota) {
    this.quota = quota;
  }

  public void setStatusCode(String statusCode) {
    this.statusCode = statusCode;
  }

  public FlightItem statusCode(String statusCode) {
    this.statusCode = statusCode;
    return this;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class FlightItem {\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    // The cabin prints through CabinClass.toString, which gives its wire value, or "null" when
    // unset.
    sb.append("    cabin: ").append(toIndentedString(cabin)).append("\n");
    sb.append("    bookingClass: ").append(toIndentedString(bookingClass)).append("\n");
    sb.append("    statusCode: ").append(toIndentedString(statusCode)).append("\n");
    sb.append("    connectionTime: ").append(toIndentedString(connectionTime)).append("\n");
    sb.append("    airlineOrderId: ").append(toIndentedString(airlineOrderId)).append("\n");
    sb.append("    quota: ").append(toIndentedString(quota)).append("\n");
    sb.append("    departureDaysDifference: ").append(toIndentedString(departureDaysDifference)).append("\n");
    sb.append("    arrivalDaysDifference: ").append(toIndentedString(arrivalDaysDifference)).append("\n");
    sb.append("    fareFamilyCode: ").append(toIndentedString(fareFamilyCode)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the text "null" instead of throwing.
    if (o == null) {
      return "null";
    }
    // Shifts each later line of a nested value four spaces right: "a\nb" becomes "a\n    b", so
    // multi-line values line up under their label.
    return o.toString().replace("\n", "\n    ");
  }

}
