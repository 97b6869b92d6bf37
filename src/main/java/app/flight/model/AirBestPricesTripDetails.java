/*
 * Holds three optional integer settings that Gson reads from and writes to JSON under the keys
 * given in each SerializedName. Each value can be set through a chaining method that returns this
 * or through a plain void setter. equals, hashCode and toString all use the same three fields, so
 * two instances match exactly when every pair of values matches, nulls included.
 */
package app.flight.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class AirBestPricesTripDetails implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * Each field starts as null and stays null when Gson finds no matching key, so callers must
   * allow for a missing value before unboxing.
   */
  @SerializedName("rangeOfDeparture")
  private Integer rangeOfDeparture = null;

  @SerializedName("tripDuration")
  private Integer tripDuration = null;

  @SerializedName("durationFlexibility")
  private Integer durationFlexibility = null;

  /**
   * Get durationFlexibility
   * @return durationFlexibility
  **/
  public Integer getDurationFlexibility() {
    return durationFlexibility;
  }
  /**
   * Returns this so calls can chain; for example new
   * AirBestPricesTripDetails().tripDuration(7).durationFlexibility(2) leaves rangeOfDeparture
   * null.
   */
  public AirBestPricesTripDetails durationFlexibility(Integer durationFlexibility) {
    this.durationFlexibility = durationFlexibility;
    return this;
  }

  /**
   * Get rangeOfDeparture
   * @return rangeOfDeparture
  **/
  public Integer getRangeOfDeparture() {
    return rangeOfDeparture;
  }
  public AirBestPricesTripDetails rangeOfDeparture(Integer rangeOfDeparture) {
    this.rangeOfDeparture = rangeOfDeparture;
    return this;
  }

  /**
   * Get tripDuration
   * @return tripDuration
  **/
  public Integer getTripDuration() {
    return tripDuration;
  }
  public AirBestPricesTripDetails tripDuration(Integer tripDuration) {
    this.tripDuration = tripDuration;
    return this;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing exact classes rather than using instanceof means an instance of any subclass never
    // equals an instance of this class.
    if (o == null || AirBestPricesTripDetails.class != o.getClass()) {
      return false;
    }
    AirBestPricesTripDetails airBestPricesTripDetails = (AirBestPricesTripDetails) o;
    return Objects.equals(this.rangeOfDeparture, airBestPricesTripDetails.rangeOfDeparture) &&
        Objects.equals(this.tripDuration, airBestPricesTripDetails.tripDuration) &&
        Objects.equals(this.durationFlexibility, airBestPricesTripDetails.durationFlexibility);
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields as equals, so equal instances always give equal hash codes.
    return Objects.hash(rangeOfDeparture, tripDuration, durationFlexibility);
  }

  public void setDurationFlexibility(Integer durationFlexibility) {
    this.durationFlexibility = durationFlexibility;
  }

  public void setRangeOfDeparture(Integer rangeOfDeparture) {
    this.rangeOfDeparture = rangeOfDeparture;
  }

  public void setTripDuration(Integer tripDuration) {
    this.tripDuration = tripDuration;
  }

  @Override
  public java.lang.String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class AirBestPricesTripDetails {\n");
    
    sb.append("    rangeOfDeparture: ").append(toIndentedString(rangeOfDeparture)).append("\n");
    sb.append("    tripDuration: ").append(toIndentedString(tripDuration)).append("\n");
    sb.append("    durationFlexibility: ").append(toIndentedString(durationFlexibility)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private java.lang.String toIndentedString(java.lang.Object o) {
    // A null field prints as the word null instead of throwing.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
