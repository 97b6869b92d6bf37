/*
 * Holds fourteen lookup tables keyed by string, which Gson fills from or writes to JSON under the
 * keys named in each SerializedName. Some tables map keys to plain strings and others to model
 * objects such as Flight, Currency or Traveler. Every table has a getter, a chaining setter, a
 * void setter and a put method that adds one entry, creating a HashMap first when the table is
 * still null. Tables are stored and handed out by reference, so a map passed in or obtained from a
 * getter is the very map this object holds. equals, hashCode and toString each cover all fourteen
 * tables.
 */
package app.flight.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class AirCalendarDictionary implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * Every table begins as null, not empty, and Gson leaves it null when the JSON has no such key;
   * in this class only a put method creates a map.
   */
  @SerializedName("location")
  private Map<String, LocationDictionaryItem> location = null;

  @SerializedName("country")
  private Map<String, String> country = null;

  @SerializedName("airline")
  private Map<String, String> airline = null;

  @SerializedName("aircraft")
  private Map<String, String> aircraft = null;

  @SerializedName("flight")
  private Map<String, Flight> flight = null;

  @SerializedName("tax")
  private Map<String, String> tax = null;

  @SerializedName("surcharge")
  private Map<String, String> surcharge = null;

  @SerializedName("currency")
  private Map<String, Currency> currency = null;

  @SerializedName("anonymousTraveler")
  private Map<String, AnonymousTraveler> anonymousTraveler = null;

  @SerializedName("discount")
  private Map<String, Discount> discount = null;

  @SerializedName("traveler")
  private Map<String, Traveler> traveler = null;

  @SerializedName("seatCharacteristic")
  private Map<String, SeatCharacteristic> seatCharacteristic = null;

  @SerializedName("fareFamilyWithServices")
  private Map<String, FareFamilyWithServices> fareFamilyWithServices = null;

  @SerializedName("unavailabilityReason")
  private Map<String, String> unavailabilityReason = null;

  /**
   * Get aircraft
   * @return aircraft
  **/
  public Map<String, String> getAircraft() {
    // Returns the stored map itself, or null if it was never set or filled, so adding to a
    // non-null result changes this object.
    return aircraft;
  }
  /**
   * Stores the given map by reference without copying, so later changes the caller makes to that
   * map show up here; passing null clears the table.
   */
  public AirCalendarDictionary aircraft(Map<String, String> aircraft) {
    this.aircraft = aircraft;
    return this;
  }

  /**
   * Puts go into whatever map is stored, including one given to a setter. On a fresh object,
   * putAircraftItem("a", "x") makes a new HashMap holding {a=x}; calling it again with ("a", "y")
   * replaces the value and leaves {a=y}, since a HashMap keeps one value per key.
   */
  public AirCalendarDictionary putAircraftItem(String key, String aircraftItem) {
    // The null check makes the first put create the map, so callers never need to set an empty map
    // beforehand.
    if (this.aircraft == null) {
      this.aircraft = new HashMap<String, String>();
    }
    this.aircraft.put(key, aircraftItem);
    return this;
  }

  /**
   * Get airline
   * @return airline
  **/
  public Map<String, String> getAirline() {
    return airline;
  }
  public AirCalendarDictionary airline(Map<String, String> airline) {
    this.airline = airline;
    return this;
  }

  /**
   * Same lazy creation as for aircraft; a HashMap accepts a null key or value, so neither is
   * rejected here.
   */
  public AirCalendarDictionary putAirlineItem(String key, String airlineItem) {
    if (this.airline == null) {
      this.airline = new HashMap<String, String>();
    }
    this.airline.put(key, airlineItem);
    return this;
  }

  /**
   * Get anonymousTraveler
   * @return anonymousTraveler
  **/
  public Map<String, AnonymousTraveler> getAnonymousTraveler() {
    return anonymousTraveler;
  }
  public AirCalendarDictionary anonymousTraveler(Map<String, AnonymousTraveler> anonymousTraveler) {
    this.anonymousTraveler = anonymousTraveler;
    return this;
  }

  /**
   * Adds one anonymous traveler under its key, creating the table on first use; the object is
   * stored as given.
   */
  public AirCalendarDictionary putAnonymousTravelerItem(String key, AnonymousTraveler anonymousTravelerItem) {
    if (this.anonymousTraveler == null) {
      this.anonymousTraveler = new HashMap<String, AnonymousTraveler>();
    }
    this.anonymousTraveler.put(key, anonymousTravelerItem);
    return this;
  }

  /**
   * Get country
   * @return country
  **/
  public Map<String, String> getCountry() {
    return country;
  }
  public AirCalendarDictionary country(Map<String, String> country) {
    this.country = country;
    return this;
  }

  /**
   * Creates the country table on first use; a repeated key overwrites the earlier name.
   */
  public AirCalendarDictionary putCountryItem(String key, String countryItem) {
    if (this.country == null) {
      this.country = new HashMap<String, String>();
    }
    this.country.put(key, countryItem);
    return this;
  }

  /**
   * Get currency
   * @return currency
  **/
  public Map<String, Currency> getCurrency() {
    return currency;
  }
  public AirCalendarDictionary currency(Map<String, Currency> currency) {
    this.currency = currency;
    return this;
  }

  /**
   * Same pattern for currency entries; when the map was created here it is a HashMap, so iteration
   * and printing order follow hashing, not insertion.
   */
  public AirCalendarDictionary putCurrencyItem(String key, Currency currencyItem) {
    if (this.currency == null) {
      this.currency = new HashMap<String, Currency>();
    }
    this.currency.put(key, currencyItem);
    return this;
  }

  /**
   * Get discount
   * @return discount
  **/
  public Map<String, Discount> getDiscount() {
    return discount;
  }
  public AirCalendarDictionary discount(Map<String, Discount> discount) {
    this.discount = discount;
    return this;
  }

  /**
   * Adds a discount under its key, creating the table if absent, and returns this so several puts
   * can chain.
   */
  public AirCalendarDictionary putDiscountItem(String key, Discount discountItem) {
    if (this.discount == null) {
      this.discount = new HashMap<String, Discount>();
    }
    this.discount.put(key, discountItem);
    return this;
  }

  /**
   * Get fareFamilyWithServices
   * @return fareFamilyWithServices
  **/
  public Map<String, FareFamilyWithServices> getFareFamilyWithServices() {
    return fareFamilyWithServices;
  }
  public AirCalendarDictionary fareFamilyWithServices(Map<String, FareFamilyWithServices> fareFamilyWithServices) {
    this.fareFamilyWithServices = fareFamilyWithServices;
    return this;
  }

  /**
   * Creates the fare family table on first use, then stores the entry, replacing any earlier one
   * with the same key.
   */
  public AirCalendarDictionary putFareFamilyWithServicesItem(String key, FareFamilyWithServices fareFamilyWithServicesItem) {
    if (this.fareFamilyWithServices == null) {
      this.fareFamilyWithServices = new HashMap<String, FareFamilyWithServices>();
    }
    this.fareFamilyWithServices.put(key, fareFamilyWithServicesItem);
    return this;
  }

  /**
   * Get flight
   * @return flight
  **/
  public Map<String, Flight> getFlight() {
    return flight;
  }
  public AirCalendarDictionary flight(Map<String, Flight> flight) {
    this.flight = flight;
    return this;
  }

  /**
   * Adds a flight entry, creating the table if null; chaining lets several flights be added in one
   * expression, so putFlightItem("1", f1).putFlightItem("2", f2) on a fresh object yields a
   * two-entry map.
   */
  public AirCalendarDictionary putFlightItem(String key, Flight flightItem) {
    if (this.flight == null) {
      this.flight = new HashMap<String, Flight>();
    }
    this.flight.put(key, flightItem);
    return this;
  }

  /**
   * Get location
   * @return location
  **/
  public Map<String, LocationDictionaryItem> getLocation() {
    return location;
  }
  public AirCalendarDictionary location(Map<String, LocationDictionaryItem> location) {
    this.location = location;
    return this;
  }

  /**
   * Location entries map a key to a LocationDictionaryItem; the table is created here on first use
   * like the others.
   */
  public AirCalendarDictionary putLocationItem(String key, LocationDictionaryItem locationItem) {
    if (this.location == null) {
      this.location = new HashMap<String, LocationDictionaryItem>();
    }
    this.location.put(key, locationItem);
    return this;
  }

  /**
   * Get seatCharacteristic
   * @return seatCharacteristic
  **/
  public Map<String, SeatCharacteristic> getSeatCharacteristic() {
    return seatCharacteristic;
  }
  public AirCalendarDictionary seatCharacteristic(Map<String, SeatCharacteristic> seatCharacteristic) {
    this.seatCharacteristic = seatCharacteristic;
    return this;
  }

  /**
   * Adds a seat characteristic, creating the table if it is still null.
   */
  public AirCalendarDictionary putSeatCharacteristicItem(String key, SeatCharacteristic seatCharacteristicItem) {
    if (this.seatCharacteristic == null) {
      this.seatCharacteristic = new HashMap<String, SeatCharacteristic>();
    }
    this.seatCharacteristic.put(key, seatCharacteristicItem);
    return this;
  }

  /**
   * Get surcharge
   * @return surcharge
  **/
  public Map<String, String> getSurcharge() {
    return surcharge;
  }
  public AirCalendarDictionary surcharge(Map<String, String> surcharge) {
    this.surcharge = surcharge;
    return this;
  }

  /**
   * The surcharge and tax tables hold plain strings and follow the same create-then-put steps.
   */
  public AirCalendarDictionary putSurchargeItem(String key, String surchargeItem) {
    if (this.surcharge == null) {
      this.surcharge = new HashMap<String, String>();
    }
    this.surcharge.put(key, surchargeItem);
    return this;
  }

  /**
   * Get tax
   * @return tax
  **/
  public Map<String, String> getTax() {
    return tax;
  }
  public AirCalendarDictionary tax(Map<String, String> tax) {
    this.tax = tax;
    return this;
  }

  public AirCalendarDictionary putTaxItem(String key, String taxItem) {
    if (this.tax == null) {
      this.tax = new HashMap<String, String>();
    }
    this.tax.put(key, taxItem);
    return this;
  }

  /**
   * Get traveler
   * @return traveler
  **/
  public Map<String, Traveler> getTraveler() {
    return traveler;
  }
  public AirCalendarDictionary traveler(Map<String, Traveler> traveler) {
    this.traveler = traveler;
    return this;
  }

  /**
   * Adds a traveler under its key after creating the table if needed.
   */
  public AirCalendarDictionary putTravelerItem(String key, Traveler travelerItem) {
    if (this.traveler == null) {
      this.traveler = new HashMap<String, Traveler>();
    }
    this.traveler.put(key, travelerItem);
    return this;
  }

  /**
   * Get unavailabilityReason
   * @return unavailabilityReason
  **/
  public Map<String, String> getUnavailabilityReason() {
    return unavailabilityReason;
  }
  public AirCalendarDictionary unavailabilityReason(Map<String, String> unavailabilityReason) {
    this.unavailabilityReason = unavailabilityReason;
    return this;
  }

  /**
   * Stores one reason string per key, creating the table first when it is null.
   */
  public AirCalendarDictionary putUnavailabilityReasonItem(String key, String unavailabilityReasonItem) {
    if (this.unavailabilityReason == null) {
      this.unavailabilityReason = new HashMap<String, String>();
    }
    this.unavailabilityReason.put(key, unavailabilityReasonItem);
    return this;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Requires the exact same class, so subclass instances never compare equal to this one.
    if (o == null || AirCalendarDictionary.class != o.getClass()) {
      return false;
    }
    AirCalendarDictionary airCalendarDictionary = (AirCalendarDictionary) o;
    // Compares all fourteen tables with Objects.equals, which treats two nulls as equal but a null
    // table and an empty one as different. So an object whose tax map was set to an empty map does
    // not equal a fresh one, while map equality itself ignores entry order.
    return Objects.equals(this.location, airCalendarDictionary.location) &&
        Objects.equals(this.country, airCalendarDictionary.country) &&
        Objects.equals(this.airline, airCalendarDictionary.airline) &&
        Objects.equals(this.aircraft, airCalendarDictionary.aircraft) &&
        Objects.equals(this.flight, airCalendarDictionary.flight) &&
        Objects.equals(this.tax, airCalendarDictionary.tax) &&
        Objects.equals(this.surcharge, airCalendarDictionary.surcharge) &&
        Objects.equals(this.currency, airCalendarDictionary.currency) &&
        Objects.equals(this.anonymousTraveler, airCalendarDictionary.anonymousTraveler) &&
        Objects.equals(this.discount, airCalendarDictionary.discount) &&
        Objects.equals(this.traveler, airCalendarDictionary.traveler) &&
        Objects.equals(this.seatCharacteristic, airCalendarDictionary.seatCharacteristic) &&
        Objects.equals(this.fareFamilyWithServices, airCalendarDictionary.fareFamilyWithServices) &&
        Objects.equals(this.unavailabilityReason, airCalendarDictionary.unavailabilityReason);
  }

  @Override
  public int hashCode() {
    // Hashes the same fourteen tables as equals, in the same order, so equal objects get equal
    // hash codes; because a map's hash sums its entries, insertion order has no effect. Changing a
    // map after the object is placed in a hash-based collection changes this value.
    return Objects.hash(location, country, airline, aircraft, flight, tax, surcharge, currency, anonymousTraveler, discount, traveler, seatCharacteristic, fareFamilyWithServices, unavailabilityReason);
  }

  /**
   * The void setters store the reference just as the chaining ones do and differ only in returning
   * nothing.
   */
  public void setAircraft(Map<String, String> aircraft) {
    this.aircraft = aircraft;
  }

  public void setAirline(Map<String, String> airline) {
    this.airline = airline;
  }

  public void setAnonymousTraveler(Map<String, AnonymousTraveler> anonymousTraveler) {
    this.anonymousTraveler = anonymousTraveler;
  }

  public void setCountry(Map<String, String> country) {
    this.country = country;
  }

  public void setCurrency(Map<String, Currency> currency) {
    this.currency = currency;
  }

  public void setDiscount(Map<String, Discount> discount) {
    this.discount = discount;
  }

  public void setFareFamilyWithServices(Map<String, FareFamilyWithServices> fareFamilyWithServices) {
    this.fareFamilyWithServices = fareFamilyWithServices;
  }

  public void setFlight(Map<String, Flight> flight) {
    this.flight = flight;
  }

  public void setLocation(Map<String, LocationDictionaryItem> location) {
    this.location = location;
  }

  public void setSeatCharacteristic(Map<String, SeatCharacteristic> seatCharacteristic) {
    this.seatCharacteristic = seatCharacteristic;
  }

  public void setSurcharge(Map<String, String> surcharge) {
    this.surcharge = surcharge;
  }

  public void setTax(Map<String, String> tax) {
    this.tax = tax;
  }

  public void setTraveler(Map<String, Traveler> traveler) {
    this.traveler = traveler;
  }

  public void setUnavailabilityReason(Map<String, String> unavailabilityReason) {
    this.unavailabilityReason = unavailabilityReason;
  }

  @Override
  public java.lang.String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class AirCalendarDictionary {\n");
    
    // Each table is printed with its own toString, so a null table shows as null and an empty one
    // as {}, matching how equals tells them apart.
    sb.append("    location: ").append(toIndentedString(location)).append("\n");
    sb.append("    country: ").append(toIndentedString(country)).append("\n");
    sb.append("    airline: ").append(toIndentedString(airline)).append("\n");
    sb.append("    aircraft: ").append(toIndentedString(aircraft)).append("\n");
    sb.append("    flight: ").append(toIndentedString(flight)).append("\n");
    sb.append("    tax: ").append(toIndentedString(tax)).append("\n");
    sb.append("    surcharge: ").append(toIndentedString(surcharge)).append("\n");
    sb.append("    currency: ").append(toIndentedString(currency)).append("\n");
    sb.append("    anonymousTraveler: ").append(toIndentedString(anonymousTraveler)).append("\n");
    sb.append("    discount: ").append(toIndentedString(discount)).append("\n");
    sb.append("    traveler: ").append(toIndentedString(traveler)).append("\n");
    sb.append("    seatCharacteristic: ").append(toIndentedString(seatCharacteristic)).append("\n");
    sb.append("    fareFamilyWithServices: ").append(toIndentedString(fareFamilyWithServices)).append("\n");
    sb.append("    unavailabilityReason: ").append(toIndentedString(unavailabilityReason)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private java.lang.String toIndentedString(java.lang.Object o) {
    // Null tables become the word null instead of throwing.
    if (o == null) {
      return "null";
    }
    // Every newline inside a nested value's text gets four extra spaces, so multi-line values line
    // up under their field name.
    return o.toString().replace("\n", "\n    ");
  }

}
