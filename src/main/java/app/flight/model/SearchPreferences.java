/*
 * Holds the display and matching options of a best-prices search as a Gson-mapped object. Two
 * string-valued enums cover the price-grouping mode and the theme-matching mode. Several fields
 * start with non-null defaults, so a freshly built object already carries values before any setter
 * runs. The theme list is created lazily by addThemesItem, while themes and setThemes replace it
 * wholesale. Chainable methods and setters write the same fields; equals and hashCode cover all
 * nine fields, and toString prints them one per line.
 */
package app.flight.model;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Search preferences of a best-prices search request.
 */
public class SearchPreferences implements Serializable   {
  /**
   * Pinned so Java serialization checks this number instead of one derived from the class shape.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Routes every BestPriceMode through BestPriceModeAdapter, so JSON uses strings such as
   * "bestByDay" rather than constant names.
   */
  @com.google.gson.annotations.JsonAdapter(BestPriceMode.BestPriceModeAdapter.class)
  public enum BestPriceMode {
    BESTBYDAY("bestByDay"),
    
    BESTBYMONTH("bestByMonth"),
    
    BESTOVERALL("bestOverall"),
    
    BESTBYTRIP("bestByTrip");

    private String value;

    BestPriceMode(String value) {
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
    public static BestPriceMode fromValue(String value) {
      // Case-sensitive scan over the four constants: "bestByTrip" gives BESTBYTRIP, while
      // "BESTBYTRIP" or null give null.
      for (BestPriceMode b : BestPriceMode.values()) {
        if (String.valueOf(b.value).equals(value)) {
          return b;
        }
      }
      return null;
    }

    /**
     * Reads and writes the mode as its string value.
     */
    public static class BestPriceModeAdapter extends com.google.gson.TypeAdapter<BestPriceMode> {
      @Override
      public void write(final com.google.gson.stream.JsonWriter jsonWriter, final BestPriceMode enumeration) throws IOException {
        // Writes the wire value, so BESTOVERALL goes out as "bestOverall".
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public BestPriceMode read(final com.google.gson.stream.JsonReader jsonReader) throws IOException {
        // An unrecognised string yields null from fromValue rather than raising an error.
        Object value = jsonReader.nextString();
        return BestPriceMode.fromValue(String.valueOf(value));
      }
    }
  }

  /**
   * Gson builds this class through its implicit no-argument constructor, so field initializers
   * like this one run first; a JSON document that omits the key keeps false.
   */
  @com.google.gson.annotations.SerializedName("showMilesPrice")
  private Boolean showMilesPrice = false;

  @com.google.gson.annotations.SerializedName("cheapestPriceInMiles")
  private Boolean cheapestPriceInMiles = false;

  /**
   * Unlike the flags, the mode has no default and stays null until it is set or read.
   */
  @com.google.gson.annotations.SerializedName("mode")
  private BestPriceMode mode = null;

  @com.google.gson.annotations.SerializedName("showPricesPerBound")
  private Boolean showPricesPerBound = false;

  /**
   * showFlightDetails and showFareDetails are the only flags that start true; the other Boolean
   * flags start false.
   */
  @com.google.gson.annotations.SerializedName("showFlightDetails")
  private Boolean showFlightDetails = true;

  @com.google.gson.annotations.SerializedName("showFareDetails")
  private Boolean showFareDetails = true;

  @com.google.gson.annotations.SerializedName("showThemes")
  private Boolean showThemes = false;

  /**
   * Starts null rather than empty; addThemesItem creates the list on first use.
   */
  @com.google.gson.annotations.SerializedName("themes")
  private List<String> themes = null;

  /**
   * The wire forms are "matchAll" and "matchAtLeastOne", read and written through
   * ThemeSearchModeAdapter.
   */
  @com.google.gson.annotations.JsonAdapter(ThemeSearchMode.ThemeSearchModeAdapter.class)
  public enum ThemeSearchMode {
    MATCHALL("matchAll"),
    
    MATCHATLEASTONE("matchAtLeastOne");

    private String value;

    ThemeSearchMode(String value) {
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
    public static ThemeSearchMode fromValue(String value) {
      // Same case-sensitive lookup as the other enums: "matchAll" gives MATCHALL, and any
      // unmatched string or null gives null.
      for (ThemeSearchMode b : ThemeSearchMode.values()) {
        if (String.valueOf(b.value).equals(value)) {
          return b;
        }
      }
      return null;
    }

    /**
     * Reads and writes the mode as its string value.
     */
    public static class ThemeSearchModeAdapter extends com.google.gson.TypeAdapter<ThemeSearchMode> {
      @Override
      public void write(final com.google.gson.stream.JsonWriter jsonWriter, final ThemeSearchMode enumeration) throws IOException {
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public ThemeSearchMode read(final com.google.gson.stream.JsonReader jsonReader) throws IOException {
        // An unknown string gives null here rather than an exception.
        Object value = jsonReader.nextString();
        return ThemeSearchMode.fromValue(String.valueOf(value));
      }
    }
  }

  @com.google.gson.annotations.SerializedName("themeSearchMode")
  private ThemeSearchMode themeSearchMode = ThemeSearchMode.MATCHATLEASTONE;

  public SearchPreferences addThemesItem(String themesItem) {
    // Lazily creates an ArrayList on the first add. After themes(list) or setThemes(list), new
    // items go into the caller's own list, because both store the reference as given.
    if (this.themes == null) {
      this.themes = new ArrayList<String>();
    }
    this.themes.add(themesItem);
    return this;
  }

  public SearchPreferences cheapestPriceInMiles(Boolean cheapestPriceInMiles) {
    this.cheapestPriceInMiles = cheapestPriceInMiles;
    return this;
  }

  public SearchPreferences mode(BestPriceMode mode) {
    this.mode = mode;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SearchPreferences searchPreferences = (SearchPreferences) o;
    // Compares all nine fields with Objects.equals. themes compares as lists, so order matters and
    // null differs from empty: with themes null in one object and [] in the other, two otherwise
    // identical objects are unequal.
    return Objects.equals(this.showMilesPrice, searchPreferences.showMilesPrice) &&
        Objects.equals(this.cheapestPriceInMiles, searchPreferences.cheapestPriceInMiles) &&
        Objects.equals(this.mode, searchPreferences.mode) &&
        Objects.equals(this.showPricesPerBound, searchPreferences.showPricesPerBound) &&
        Objects.equals(this.showFlightDetails, searchPreferences.showFlightDetails) &&
        Objects.equals(this.showFareDetails, searchPreferences.showFareDetails) &&
        Objects.equals(this.showThemes, searchPreferences.showThemes) &&
        Objects.equals(this.themes, searchPreferences.themes) &&
        Objects.equals(this.themeSearchMode, searchPreferences.themeSearchMode);
  }

  /**
   * Returns the boxed value, which is null if a caller stored null; unboxing it in a condition
   * then throws a NullPointerException.
   */
  public Boolean isCheapestPriceInMiles() {
    return cheapestPriceInMiles;
  }

  public BestPriceMode getMode() {
    return mode;
  }

  public Boolean isShowFareDetails() {
    return showFareDetails;
  }

  public Boolean isShowFlightDetails() {
    return showFlightDetails;
  }

  public Boolean isShowMilesPrice() {
    return showMilesPrice;
  }

  public Boolean isShowPricesPerBound() {
    return showPricesPerBound;
  }

  public Boolean isShowThemes() {
    return showThemes;
  }

  public SearchPreferences showFareDetails(Boolean showFareDetails) {
    this.showFareDetails = showFareDetails;
    return this;
  }

  public SearchPreferences showFlightDetails(Boolean showFlightDetails) {
    this.showFlightDetails = showFlightDetails;
    return this;
  }

  public SearchPreferences showMilesPrice(Boolean showMilesPrice) {
    this.showMilesPrice = showMilesPrice;
    return this;
  }

  public SearchPreferences showPricesPerBound(Boolean showPricesPerBound) {
    this.showPricesPerBound = showPricesPerBound;
    return this;
  }

  public SearchPreferences showThemes(Boolean showThemes) {
    this.showThemes = showThemes;
    return this;
  }

  public SearchPreferences themeSearchMode(ThemeSearchMode themeSearchMode) {
    this.themeSearchMode = themeSearchMode;
    return this;
  }

  public SearchPreferences themes(List<String> themes) {
    this.themes = themes;
    return this;
  }

  @Override
  public int hashCode() {
    // Hashes the same nine fields as equals, so equal objects get equal hash codes.
    return Objects.hash(showMilesPrice, cheapestPriceInMiles, mode, showPricesPerBound, showFlightDetails,
        showFareDetails, showThemes, themes, themeSearchMode);
  }

  public void setCheapestPriceInMiles(Boolean cheapestPriceInMiles) {
    this.cheapestPriceInMiles = cheapestPriceInMiles;
  }

  public void setMode(BestPriceMode mode) {
    this.mode = mode;
  }

  public void setShowFareDetails(Boolean showFareDetails) {
    this.showFareDetails = showFareDetails;
  }

  public void setShowFlightDetails(Boolean showFlightDetails) {
    this.showFlightDetails = showFlightDetails;
  }

  public void setShowMilesPrice(Boolean showMilesPrice) {
    this.showMilesPrice = showMilesPrice;
  }

  public void setShowPricesPerBound(Boolean showPricesPerBound) {
    this.showPricesPerBound = showPricesPerBound;
  }

  public void setShowThemes(Boolean showThemes) {
    this.showThemes = showThemes;
  }

  public void setThemeSearchMode(ThemeSearchMode themeSearchMode) {
    this.themeSearchMode = themeSearchMode;
  }

  public void setThemes(List<String> themes) {
    this.themes = themes;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AirBestPricesSearchPreferences {\n");
    sb.append("    showMilesPrice: ").append(toIndentedString(showMilesPrice)).append("\n");
    sb.append("    cheapestPriceInMiles: ").append(toIndentedString(cheapestPriceInMiles)).append("\n");
    // The mode prints through its toString, giving the wire value such as "bestByDay", or "null"
    // when unset.
    sb.append("    mode: ").append(toIndentedString(mode)).append("\n");
    sb.append("    showPricesPerBound: ").append(toIndentedString(showPricesPerBound)).append("\n");
    sb.append("    showFlightDetails: ").append(toIndentedString(showFlightDetails)).append("\n");
    sb.append("    showFareDetails: ").append(toIndentedString(showFareDetails)).append("\n");
    sb.append("    showThemes: ").append(toIndentedString(showThemes)).append("\n");
    // The theme list prints through List.toString, for example [beach, ski].
    sb.append("    themes: ").append(toIndentedString(themes)).append("\n");
    sb.append("    themeSearchMode: ").append(toIndentedString(themeSearchMode)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four spaces: "x\ny" becomes "x\n    y".
    return o.toString().replace("\n", "\n    ");
  }

  public List<String> getThemes() {
    return themes;
  }

  public ThemeSearchMode getThemeSearchMode() {
    return themeSearchMode;
  }

}
