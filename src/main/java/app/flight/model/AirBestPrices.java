/*
 * Holds one best-price result as a Gson-mapped, serializable record: outbound and return dates, a
 * Prices object, fare infos, a fare family code, bound flights, a last ticketing date and theme
 * codes. Each field starts as null and can be filled by plain setters, by fluent methods that
 * return this so calls can be chained, or, for the three lists, item by item through the
 * add...Item methods. equals and hashCode both cover all eight fields, and toString prints them
 * one per line, indenting nested values through toIndentedString.
 */
package app.flight.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.joda.time.LocalDate;

public class AirBestPrices
implements Serializable {
/**
 * Java serialization checks this value, so changing it makes instances serialized earlier fail to
 * deserialize.
 */
private static final long serialVersionUID = 1L;

    /**
     * Each JSON key is pinned by the annotation and matches the field name, so renaming a field
     * keeps the JSON key unchanged as long as the annotation value stays.
     */
    @SerializedName(value ="departureDate")
    private LocalDate departureDate = null;
    @SerializedName(value ="returnDate")
    private LocalDate returnDate = null;
    @SerializedName(value ="prices")
    private Prices prices = null;
    @SerializedName(value ="fareInfos")
    private List<FareInfo> fareInfos = null;
    @SerializedName(value ="fareFamilyCode")
    private String fareFamilyCode = null;
    @SerializedName(value ="bounds")
    private List<BoundFlights> bounds = null;
    @SerializedName(value ="lastTicketingDate")
    private LocalDate lastTicketingDate = null;
    @SerializedName(value ="themeCodes")
    private List<String> themeCodes = null;

    /**
     * Turns null into the text "null" and adds four spaces after every newline, so a nested
     * multi-line toString lines up under its parent field; for example "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object object) {
        if (object == null) {
            return "null";
        }
        return object.toString().replace("\n", "\n    ");
    }

    /**
     * Creates the list only while bounds is still null, so the first call on a fresh object yields
     * a one-item ArrayList; if a list was set earlier, the item goes into that same
     * caller-supplied list.
     */
    public AirBestPrices addBoundsItem(BoundFlights boundFlights) {
        if (this.bounds == null) {
            this.bounds = new ArrayList<BoundFlights>();
        }
        this.bounds.add(boundFlights);
        return this;
    }

    /**
     * Same lazy creation as addBoundsItem, applied to fareInfos.
     */
    public AirBestPrices addFareInfosItem(FareInfo fareInfo) {
        if (this.fareInfos == null) {
            this.fareInfos = new ArrayList<FareInfo>();
        }
        this.fareInfos.add(fareInfo);
        return this;
    }

    /**
     * Same lazy creation as addBoundsItem, applied to themeCodes.
     */
    public AirBestPrices addThemeCodesItem(String string) {
        if (this.themeCodes == null) {
            this.themeCodes = new ArrayList<String>();
        }
        this.themeCodes.add(string);
        return this;
    }

    /**
     * Stores the given reference itself, replacing any list built by addBoundsItem, and returns
     * this for chaining.
     */
    public AirBestPrices bounds(List<BoundFlights> list) {
        this.bounds = list;
        return this;
    }

    public AirBestPrices departureDate(LocalDate calendarDate) {
        this.departureDate = calendarDate;
        return this;
    }

    /**
     * Uses an exact class match rather than instanceof, so a subclass instance never equals an
     * AirBestPrices; fields are compared with Objects.equals, so two nulls match and lists match
     * element by element in order.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        if (AirBestPrices.class != object.getClass()) {
            return false;
        }
        AirBestPrices airBestPrices = (AirBestPrices)object;
        if (!Objects.equals(this.departureDate, airBestPrices.departureDate)) {
            return false;
        }
        if (!Objects.equals(this.returnDate, airBestPrices.returnDate)) {
            return false;
        }
        if (!Objects.equals(this.prices, airBestPrices.prices)) {
            return false;
        }
        if (!Objects.equals(this.fareInfos, airBestPrices.fareInfos)) {
            return false;
        }
        if (!Objects.equals(this.fareFamilyCode, airBestPrices.fareFamilyCode)) {
            return false;
        }
        if (!Objects.equals(this.bounds, airBestPrices.bounds)) {
            return false;
        }
        if (!Objects.equals(this.lastTicketingDate, airBestPrices.lastTicketingDate)) {
            return false;
        }
        return Objects.equals(this.themeCodes, airBestPrices.themeCodes);
    }

    public AirBestPrices fareFamilyCode(String string) {
        this.fareFamilyCode = string;
        return this;
    }

    public AirBestPrices fareInfos(List<FareInfo> list) {
        this.fareInfos = list;
        return this;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object.
     */
    public List<BoundFlights> getBounds() {
        return this.bounds;
    }

    public LocalDate getDepartureDate() {
        return this.departureDate;
    }

    public String getFareFamilyCode() {
        return this.fareFamilyCode;
    }

    public List<FareInfo> getFareInfos() {
        return this.fareInfos;
    }

    public LocalDate getLastTicketingDate() {
        return this.lastTicketingDate;
    }

    public Prices getPrices() {
        return this.prices;
    }

    public LocalDate getReturnDate() {
        return this.returnDate;
    }

    public List<String> getThemeCodes() {
        return this.themeCodes;
    }

    /**
     * Hashes the same eight fields that equals compares, so equal objects get equal hashes;
     * changing a field after the object is put in a hash-based collection changes its hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(this.departureDate, this.returnDate, this.prices, this.fareInfos, this.fareFamilyCode, this.bounds, this.lastTicketingDate, this.themeCodes);
    }

    public AirBestPrices lastTicketingDate(LocalDate calendarDate) {
        this.lastTicketingDate = calendarDate;
        return this;
    }

    public AirBestPrices prices(Prices lowNetworkRunnable) {
        this.prices = lowNetworkRunnable;
        return this;
    }

    public AirBestPrices returnDate(LocalDate calendarDate) {
        this.returnDate = calendarDate;
        return this;
    }

    /**
     * Same effect as bounds(list), but without returning this.
     */
    public void setBounds(List<BoundFlights> list) {
        this.bounds = list;
    }

    public void setDepartureDate(LocalDate calendarDate) {
        this.departureDate = calendarDate;
    }

    public void setFareFamilyCode(String string) {
        this.fareFamilyCode = string;
    }

    public void setFareInfos(List<FareInfo> list) {
        this.fareInfos = list;
    }

    public void setLastTicketingDate(LocalDate calendarDate) {
        this.lastTicketingDate = calendarDate;
    }

    public void setPrices(Prices lowNetworkRunnable) {
        this.prices = lowNetworkRunnable;
    }

    public void setReturnDate(LocalDate calendarDate) {
        this.returnDate = calendarDate;
    }

    public void setThemeCodes(List<String> list) {
        this.themeCodes = list;
    }

    public AirBestPrices themeCodes(List<String> list) {
        this.themeCodes = list;
        return this;
    }

    /**
     * Writes one line per field with a four-space indent; for an object with only fareFamilyCode
     * set to "X", the other seven lines read "null".
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("class AirBestPrices {\n");
        stringBuilder.append("    departureDate: ").append(this.toIndentedString(this.departureDate)).append("\n");
        stringBuilder.append("    returnDate: ").append(this.toIndentedString(this.returnDate)).append("\n");
        stringBuilder.append("    prices: ").append(this.toIndentedString(this.prices)).append("\n");
        stringBuilder.append("    fareInfos: ").append(this.toIndentedString(this.fareInfos)).append("\n");
        stringBuilder.append("    fareFamilyCode: ").append(this.toIndentedString(this.fareFamilyCode)).append("\n");
        stringBuilder.append("    bounds: ").append(this.toIndentedString(this.bounds)).append("\n");
        stringBuilder.append("    lastTicketingDate: ").append(this.toIndentedString(this.lastTicketingDate)).append("\n");
        stringBuilder.append("    themeCodes: ").append(this.toIndentedString(this.themeCodes)).append("\n");
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
