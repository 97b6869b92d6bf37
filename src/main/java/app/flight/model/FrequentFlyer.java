/*
 * Gson-mapped record of one frequent-flyer membership, made of five optional strings: company
 * code, card number, priority code, tier level and customer value. Each field has a getter, a
 * setter and a fluent variant that returns this for chaining. equals and hashCode use all five
 * fields, and toString prints them one per line.
 */
package app.flight.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class FrequentFlyer implements Serializable {
    /**
     * Java serialization checks this value when reading a stream back, and a mismatch raises
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every field starts as null until it is set or filled by Gson from its JSON key.
     */
    @SerializedName("companyCode")
    private String companyCode = null;

    @SerializedName("cardNumber")
    private String cardNumber = null;

    @SerializedName("priorityCode")
    private String priorityCode = null;

    @SerializedName("tierLevel")
    private String tierLevel = null;

    @SerializedName("airlineCustomerValue")
    private String airlineCustomerValue = null;

    /**
     * Fluent setter; it returns this so that calls can be chained, as in new
     * FrequentFlyer().companyCode(a).cardNumber(b).
     */
    public FrequentFlyer airlineCustomerValue(String airlineCustomerValue) {
        this.airlineCustomerValue = airlineCustomerValue;
        return this;
    }

    public FrequentFlyer cardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
        return this;
    }

    public FrequentFlyer companyCode(String companyCode) {
        this.companyCode = companyCode;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && FrequentFlyer.class == o.getClass()) {
            FrequentFlyer frequentflyer = (FrequentFlyer)o;
            // All five fields must match; Objects.equals counts two nulls as equal, so two freshly
            // constructed instances are equal.
            return Objects.equals(this.companyCode, frequentflyer.companyCode) && Objects.equals(this.cardNumber, frequentflyer.cardNumber) && Objects.equals(this.priorityCode, frequentflyer.priorityCode) && Objects.equals(this.tierLevel, frequentflyer.tierLevel) && Objects.equals(this.airlineCustomerValue, frequentflyer.airlineCustomerValue);
        } else {
            return false;
        }
    }

    public String getAirlineCustomerValue() {
        return this.airlineCustomerValue;
    }

    public String getCardNumber() {
        return this.cardNumber;
    }

    public String getCompanyCode() {
        return this.companyCode;
    }

    public String getPriorityCode() {
        return this.priorityCode;
    }

    public String getTierLevel() {
        return this.tierLevel;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal objects produce equal hashes.
        return Objects.hash(this.companyCode, this.cardNumber, this.priorityCode, this.tierLevel, this.airlineCustomerValue);
    }

    public FrequentFlyer priorityCode(String priorityCode) {
        this.priorityCode = priorityCode;
        return this;
    }

    public void setAirlineCustomerValue(String airlineCustomerValue) {
        this.airlineCustomerValue = airlineCustomerValue;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setPriorityCode(String priorityCode) {
        this.priorityCode = priorityCode;
    }

    public void setTierLevel(String tierLevel) {
        this.tierLevel = tierLevel;
    }

    public FrequentFlyer tierLevel(String tierLevel) {
        this.tierLevel = tierLevel;
        return this;
    }

    @Override
    public String toString() {
        // Prints every field on its own line, with null fields shown as "null".
        return "class FrequentFlyer {\n    companyCode: " + this.toIndentedString(this.companyCode) + "\n    cardNumber: " + this.toIndentedString(this.cardNumber) + "\n    priorityCode: " + this.toIndentedString(this.priorityCode) + "\n    tierLevel: " + this.toIndentedString(this.tierLevel) + "\n    airlineCustomerValue: " + this.toIndentedString(this.airlineCustomerValue) + "\n}";
    }


    private String toIndentedString(Object object) {
        // Indents continuation lines by four spaces so that multi-line values stay aligned under
        // their label.
        return object == null ? "null" : object.toString().replace("\n", "\n    ");
    }
}
