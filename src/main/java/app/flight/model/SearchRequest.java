/*
 * Top-level body of a best-prices search. It gathers travelers, fare-family and corporate filters,
 * currency and limits, optional promotion and frequent-flyer data, the itineraries, trip details
 * and a SearchPreferences object, each under its JSON key through Gson annotations. Every field
 * starts null, and under Gson's default settings unset fields are left out of the written JSON.
 * Each of the four list fields has an add...Item method that creates the list on first use, while
 * the list setters and chainable list methods store the caller's list as given. equals, hashCode
 * and toString all walk the same eleven fields and defer to the nested types.
 */
package app.flight.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Request of a best-prices search.
 */
public class SearchRequest  implements Serializable   {
  /**
   * Pinned so Java serialization checks this number instead of one derived from the class shape.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Starts null, so an untouched request has no travelers list at all rather than an empty one;
   * addTravelersItem creates it on the first call.
   */
  @com.google.gson.annotations.SerializedName("travelers")
  private List<Traveler2> travelers = null;

  @com.google.gson.annotations.SerializedName("commercialFareFamilies")
  private List<String> commercialFareFamilies = null;

  @com.google.gson.annotations.SerializedName("corporateCodes")
  private List<String> corporateCodes = null;

  @com.google.gson.annotations.SerializedName("currencyCode")
  private String currencyCode = null;

  /**
   * max and maxPrice are boxed, so null means unset and stays distinct from 0.
   */
  @com.google.gson.annotations.SerializedName("max")
  private Integer max = null;

  @com.google.gson.annotations.SerializedName("maxPrice")
  private Integer maxPrice = null;

  @com.google.gson.annotations.SerializedName("promotion")
  private Promotion promotion = null;

  @com.google.gson.annotations.SerializedName("frequentFlyer")
  private FrequentFlyer frequentFlyer = null;

  @com.google.gson.annotations.SerializedName("itineraries")
  private List<AirBestPricesItinerary> itineraries = null;

  @com.google.gson.annotations.SerializedName("tripDetails")
  private AirBestPricesTripDetails tripDetails = null;

  @com.google.gson.annotations.SerializedName("searchPreferences")
  private SearchPreferences searchPreferences = null;

  /**
   * Creates the list on the first call, then appends in call order: on a new request,
   * addCommercialFareFamiliesItem("A").addCommercialFareFamiliesItem("B") leaves ["A", "B"].
   */
  public SearchRequest addCommercialFareFamiliesItem(String commercialFareFamiliesItem) {
    if (this.commercialFareFamilies == null) {
      this.commercialFareFamilies = new ArrayList<String>();
    }
    this.commercialFareFamilies.add(commercialFareFamiliesItem);
    return this;
  }

  public SearchRequest addCorporateCodesItem(String corporateCodesItem) {
    if (this.corporateCodes == null) {
      this.corporateCodes = new ArrayList<String>();
    }
    this.corporateCodes.add(corporateCodesItem);
    return this;
  }

  /**
   * The list keeps duplicates, so adding the same itinerary twice stores it twice.
   */
  public SearchRequest addItinerariesItem(AirBestPricesItinerary itinerariesItem) {
    if (this.itineraries == null) {
      this.itineraries = new ArrayList<AirBestPricesItinerary>();
    }
    this.itineraries.add(itinerariesItem);
    return this;
  }

  public SearchRequest addTravelersItem(Traveler2 travelersItem) {
    if (this.travelers == null) {
      this.travelers = new ArrayList<Traveler2>();
    }
    this.travelers.add(travelersItem);
    return this;
  }

  /**
   * Replaces the whole list with the given reference; later addCommercialFareFamiliesItem calls
   * then append into that same caller-owned list.
   */
  public SearchRequest commercialFareFamilies(List<String> commercialFareFamilies) {
    this.commercialFareFamilies = commercialFareFamilies;
    return this;
  }

  public SearchRequest corporateCodes(List<String> corporateCodes) {
    this.corporateCodes = corporateCodes;
    return this;
  }

  public SearchRequest currencyCode(String currencyCode) {
    this.currencyCode = currencyCode;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The getClass check means a subclass instance never equals a plain SearchRequest.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SearchRequest airBestPricesSearchRequest = (SearchRequest) o;
    // Objects.equals hands each nested field to its own type's equals, so the depth of the
    // comparison is whatever those types define. Lists compare element by element and in order.
    return Objects.equals(this.travelers, airBestPricesSearchRequest.travelers) &&
        Objects.equals(this.commercialFareFamilies, airBestPricesSearchRequest.commercialFareFamilies) &&
        Objects.equals(this.corporateCodes, airBestPricesSearchRequest.corporateCodes) &&
        Objects.equals(this.currencyCode, airBestPricesSearchRequest.currencyCode) &&
        Objects.equals(this.max, airBestPricesSearchRequest.max) &&
        Objects.equals(this.maxPrice, airBestPricesSearchRequest.maxPrice) &&
        Objects.equals(this.promotion, airBestPricesSearchRequest.promotion) &&
        Objects.equals(this.frequentFlyer, airBestPricesSearchRequest.frequentFlyer) &&
        Objects.equals(this.itineraries, airBestPricesSearchRequest.itineraries) &&
        Objects.equals(this.tripDetails, airBestPricesSearchRequest.tripDetails) &&
        Objects.equals(this.searchPreferences, airBestPricesSearchRequest.searchPreferences);
  }

  public SearchRequest frequentFlyer(FrequentFlyer frequentFlyer) {
    this.frequentFlyer = frequentFlyer;
    return this;
  }

  public List<String> getCommercialFareFamilies() {
    return commercialFareFamilies;
  }

  public List<String> getCorporateCodes() {
    return corporateCodes;
  }

  public String getCurrencyCode() {
    return currencyCode;
  }

  public FrequentFlyer getFrequentFlyer() {
    return frequentFlyer;
  }

  public List<AirBestPricesItinerary> getItineraries() {
    return itineraries;
  }

  public Integer getMax() {
    return max;
  }

  public Integer getMaxPrice() {
    return maxPrice;
  }

  public Promotion getPromotion() {
    return promotion;
  }

  public SearchPreferences getSearchPreferences() {
    return searchPreferences;
  }

  public List<Traveler2> getTravelers() {
    return travelers;
  }

  public AirBestPricesTripDetails getTripDetails() {
    return tripDetails;
  }

  @Override
  public int hashCode() {
    // Hashes the same eleven fields that equals compares, with the nested types supplying their
    // own hash codes, so equal requests hash alike.
    return Objects.hash(travelers, commercialFareFamilies, corporateCodes, currencyCode, max, maxPrice, promotion,
        frequentFlyer, itineraries, tripDetails, searchPreferences);
  }

  public SearchRequest itineraries(List<AirBestPricesItinerary> itineraries) {
    this.itineraries = itineraries;
    return this;
  }

  public SearchRequest max(Integer max) {
    this.max = max;
    return this;
  }

  public SearchRequest maxPrice(Integer maxPrice) {
    this.maxPrice = maxPrice;
    return this;
  }

  public SearchRequest promotion(Promotion promotion) {
    this.promotion = promotion;
    return this;
  }

  public SearchRequest searchPreferences(SearchPreferences searchPreferences) {
    this.searchPreferences = searchPreferences;
    return this;
  }

  public void setCommercialFareFamilies(List<String> commercialFareFamilies) {
    this.commercialFareFamilies = commercialFareFamilies;
  }

  public void setCorporateCodes(List<String> corporateCodes) {
    this.corporateCodes = corporateCodes;
  }

  public void setCurrencyCode(String currencyCode) {
    this.currencyCode = currencyCode;
  }

  public void setFrequentFlyer(FrequentFlyer frequentFlyer) {
    this.frequentFlyer = frequentFlyer;
  }

  public void setItineraries(List<AirBestPricesItinerary> itineraries) {
    this.itineraries = itineraries;
  }

  public void setMax(Integer max) {
    this.max = max;
  }

  public void setMaxPrice(Integer maxPrice) {
    this.maxPrice = maxPrice;
  }

  public void setPromotion(Promotion promotion) {
    this.promotion = promotion;
  }

  public void setSearchPreferences(SearchPreferences searchPreferences) {
    this.searchPreferences = searchPreferences;
  }

  public void setTravelers(List<Traveler2> travelers) {
    this.travelers = travelers;
  }

  public void setTripDetails(AirBestPricesTripDetails tripDetails) {
    this.tripDetails = tripDetails;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AirBestPricesSearchRequest {\n");
    // Nested values print through their own toString; toIndentedString shifts their inner lines so
    // each block sits under its label.
    sb.append("    travelers: ").append(toIndentedString(travelers)).append("\n");
    sb.append("    commercialFareFamilies: ").append(toIndentedString(commercialFareFamilies)).append("\n");
    sb.append("    corporateCodes: ").append(toIndentedString(corporateCodes)).append("\n");
    sb.append("    currencyCode: ").append(toIndentedString(currencyCode)).append("\n");
    sb.append("    max: ").append(toIndentedString(max)).append("\n");
    sb.append("    maxPrice: ").append(toIndentedString(maxPrice)).append("\n");
    sb.append("    promotion: ").append(toIndentedString(promotion)).append("\n");
    sb.append("    frequentFlyer: ").append(toIndentedString(frequentFlyer)).append("\n");
    sb.append("    itineraries: ").append(toIndentedString(itineraries)).append("\n");
    sb.append("    tripDetails: ").append(toIndentedString(tripDetails)).append("\n");
    sb.append("    searchPreferences: ").append(toIndentedString(searchPreferences)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A field that was never set prints as "null".
    if (o == null) {
      return "null";
    }
    // Adds four spaces after every newline: "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Stores the given list reference and returns this for chaining, so later additions through
   * addTravelersItem land in the caller's list.
   */
  public SearchRequest travelers(List<Traveler2> travelers) {
    this.travelers = travelers;
    return this;
  }

  /**
   * Chainable counterpart of setTripDetails; both write the same field.
   */
  public SearchRequest tripDetails(AirBestPricesTripDetails tripDetails) {
    this.tripDetails = tripDetails;
    return this;
  }

}
