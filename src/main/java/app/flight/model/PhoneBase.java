/*
 * Holds a phone number split into four nullable String parts, read and written by Gson under the
 * names in @SerializedName. Each part can be set with a void setter or with a fluent method that
 * returns this, and both forms write the same field. equals and hashCode use all four parts, and
 * toString prints each part on its own indented line. No method validates or formats a part:
 * values are stored and returned exactly as given.
 */
package app.flight.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class PhoneBase implements Serializable {
    private static final long serialVersionUID = 1L;
    @SerializedName("countryPhoneExtension")
    private String countryPhoneExtension = null;
    @SerializedName("areaCode")
    private String areaCode = null;
    @SerializedName("number")
    private String number = null;
    @SerializedName("countryCode")
    private String countryCode = null;

    /**
     * Prints null as the text "null" and indents any newline inside a value by four spaces, so
     * nested output lines up under its field label.
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    /**
     * Returns this instead of void so parts can be chained, for example new
     * PhoneBase().countryCode("BR").areaCode("11").number("5555").
     */
    public PhoneBase areaCode(String areaCode) {
        this.areaCode = areaCode;
        return this;
    }

    public PhoneBase countryCode(String countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    public PhoneBase countryPhoneExtension(String countryPhoneExtension) {
        this.countryPhoneExtension = countryPhoneExtension;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact PhoneBase class, so an instance of a subclass is never equal to a
        // plain PhoneBase.
        if (obj == null || PhoneBase.class != obj.getClass()) {
            return false;
        }
        PhoneBase phoneBase = (PhoneBase) obj;
        // All four parts must match and null matches only null. An area code of "11" therefore
        // differs from one of null, and it also differs from "011", because the Strings are
        // compared as text.
        if (Objects.equals(this.countryPhoneExtension, phoneBase.countryPhoneExtension) && Objects.equals(this.areaCode, phoneBase.areaCode) && Objects.equals(this.number, phoneBase.number) && Objects.equals(this.countryCode, phoneBase.countryCode)) {
            return true;
        }
        return false;
    }

    public String getAreaCode() {
        return this.areaCode;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public String getCountryPhoneExtension() {
        return this.countryPhoneExtension;
    }

    public String getNumber() {
        return this.number;
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal objects always hash alike. Changing a part
        // while the object is stored in a hash-based collection makes later lookups miss it.
        return Objects.hash(new Object[]{this.countryPhoneExtension, this.areaCode, this.number, this.countryCode});
    }

    public PhoneBase number(String number) {
        this.number = number;
        return this;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryPhoneExtension(String countryPhoneExtension) {
        this.countryPhoneExtension = countryPhoneExtension;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class PhoneBase {\n");
        sb.append("    countryPhoneExtension: ");
        // Values are appended exactly as stored, so an empty part prints as nothing after the
        // label, while an unset part prints "null".
        sb.append(toIndentedString(this.countryPhoneExtension));
        sb.append("\n");
        sb.append("    areaCode: ");
        sb.append(toIndentedString(this.areaCode));
        sb.append("\n");
        sb.append("    number: ");
        sb.append(toIndentedString(this.number));
        sb.append("\n");
        sb.append("    countryCode: ");
        sb.append(toIndentedString(this.countryCode));
        sb.append("\n");
        sb.append("}");
        return sb.toString();
    }
}
