/*
 * Carries six values as a Gson-mapped model: an air bound id, a fare family code, prices, origin
 * and destination location codes, and a list of flights. Each field has a plain setter and a
 * same-named fluent method that returns this, so calls can be chained, for example new
 * BoundFlights().airBoundId(id).addFlightsItem(f). equals, hashCode and toString all use the same
 * six fields.
 */
package app.flight.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BoundFlights implements Serializable {
   private static final long serialVersionUID = 1L;

   /**
    * Each SerializedName gives the JSON key Gson reads and writes for its field. Every key here
    * matches its field name, so a field can be renamed without changing the JSON only if its
    * annotation keeps the old key.
    */
   @com.google.gson.annotations.SerializedName("airBoundId")
   private String airBoundId = null;
   @com.google.gson.annotations.SerializedName("fareFamilyCode")
   private String fareFamilyCode = null;
   @com.google.gson.annotations.SerializedName("prices")
   private Prices prices = null;
   @com.google.gson.annotations.SerializedName("originLocationCode")
   private String originLocationCode = null;
   @com.google.gson.annotations.SerializedName("destinationLocationCode")
   private String destinationLocationCode = null;
   @com.google.gson.annotations.SerializedName("flights")
   private List<Flight> flights = null;

   /**
    * Indents nested output by adding four spaces after every line break in a value's toString. A
    * Prices text of "class Prices {\n}" therefore prints its closing brace at the same depth as
    * the field labels. A null value prints as the text null.
    */
   private String toIndentedString(Object o) {
      return o == null ? "null" : o.toString().replace("\n", "\n    ");
   }

   /**
    * Creates the list on the first add, so a bound that is never given flights keeps flights null
    * rather than an empty list.
    */
   public BoundFlights addFlightsItem(Flight flight) {
      if (this.flights == null) {
         this.flights = new ArrayList();
      }

      this.flights.add(flight);
      return this;
   }

   public BoundFlights airBoundId(String airBoundId) {
      this.airBoundId = airBoundId;
      return this;
   }

   public BoundFlights destinationLocationCode(String destinationLocationCode) {
      this.destinationLocationCode = destinationLocationCode;
      return this;
   }

   @Override
   public boolean equals(Object o) {
      boolean isEqual = true;
      if (this == o) {
         return true;
      } else if (o != null && BoundFlights.class == o.getClass()) {
         BoundFlights other = (BoundFlights)o;
         // Objects.equals treats two nulls as equal, so two fresh instances are equal. A null
         // flights list and an empty one are not equal.
         if (!Objects.equals(this.airBoundId, other.airBoundId) || !Objects.equals(this.fareFamilyCode, other.fareFamilyCode) || !Objects.equals(this.prices, other.prices) || !Objects.equals(this.originLocationCode, other.originLocationCode) || !Objects.equals(this.destinationLocationCode, other.destinationLocationCode) || !Objects.equals(this.flights, other.flights)) {
            isEqual = false;
         }

         return isEqual;
      } else {
         return false;
      }
   }

   public BoundFlights fareFamilyCode(String fareFamilyCode) {
      this.fareFamilyCode = fareFamilyCode;
      return this;
   }

   /**
    * Stores the caller's list itself, so a later addFlightsItem appends to that same list.
    */
   public BoundFlights flights(List<Flight> flights) {
      this.flights = flights;
      return this;
   }

   public String getAirBoundId() {
      return this.airBoundId;
   }

   public String getDestinationLocationCode() {
      return this.destinationLocationCode;
   }

   public String getFareFamilyCode() {
      return this.fareFamilyCode;
   }

   public List<Flight> getFlights() {
      return this.flights;
   }

   public String getOriginLocationCode() {
      return this.originLocationCode;
   }

   public Prices getPrices() {
      return this.prices;
   }

   @Override
   public int hashCode() {
      // Hashes the same six fields that equals compares, so equal objects get equal hash codes.
      // Changing a field after the object is used as a HashMap key or HashSet element changes its
      // hash.
      return Objects.hash(new Object[]{this.airBoundId, this.fareFamilyCode, this.prices, this.originLocationCode, this.destinationLocationCode, this.flights});
   }

   public BoundFlights originLocationCode(String originLocationCode) {
      this.originLocationCode = originLocationCode;
      return this;
   }

   public BoundFlights prices(Prices prices) {
      this.prices = prices;
      return this;
   }

   public void setAirBoundId(String airBoundId) {
      this.airBoundId = airBoundId;
   }

   public void setDestinationLocationCode(String destinationLocationCode) {
      this.destinationLocationCode = destinationLocationCode;
   }

   public void setFareFamilyCode(String fareFamilyCode) {
      this.fareFamilyCode = fareFamilyCode;
   }

   public void setFlights(List<Flight> flights) {
      this.flights = flights;
   }

   public void setOriginLocationCode(String originLocationCode) {
      this.originLocationCode = originLocationCode;
   }

   public void setPrices(Prices prices) {
      this.prices = prices;
   }

   @Override
   public String toString() {
      return "class BoundFlights {\n    airBoundId: " + this.toIndentedString(this.airBoundId) + "\n" + "    fareFamilyCode: " + this.toIndentedString(this.fareFamilyCode) + "\n" + "    prices: " + this.toIndentedString(this.prices) + "\n" + "    originLocationCode: " + this.toIndentedString(this.originLocationCode) + "\n" + "    destinationLocationCode: " + this.toIndentedString(this.destinationLocationCode) + "\n" + "    flights: " + this.toIndentedString(this.flights) + "\n" + "}";
   }
}
