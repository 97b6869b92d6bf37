package app.flight.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Objects;

/**
 * Tax entry mapped by Gson. Every field is a nullable wrapper that starts null, so a missing JSON
 * key reads as null rather than 0 or false.
 */
public class Tax implements Serializable {

    /**
     * Changing this value makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * value and rawValue are set independently; nothing here keeps them consistent, so setting one
     * leaves the other as it was.
     */
    @SerializedName("value")
    private Long value = null;

    @SerializedName("rawValue")
    private String rawValue = null;

    @SerializedName("currencyCode")
    private String currencyCode = null;

    @SerializedName("code")
    private String code = null;

    /**
     * Boolean, not boolean: null, true and false are three distinct states.
     */
    @SerializedName("isExempted")
    private Boolean isExempted = null;

    @SerializedName("percentage")
    private Long percentage = null;

    /**
     * Set code
     * @param code
     * @return Tax
     */
    public Tax code(String code) {
        // The fluent form returns this for chaining and has the same effect as setCode.
        this.code = code;

        return this;
    }

    /**
     * Set currencyCode
     * @param currencyCode
     * @return Tax
     */
    public Tax currencyCode(String currencyCode) {
        this.currencyCode = currencyCode;

        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // An exact class match rather than instanceof keeps equals symmetric with any subclass.
        if (obj == null || Tax.class != obj.getClass()) {
            return false;
        }
        Tax tax = (Tax) obj;
        // All six fields count, so two taxes with equal value but different rawValue are not
        // equal.
        return Objects.equals(this.value, tax.value) &&
               Objects.equals(this.rawValue, tax.rawValue) &&
               Objects.equals(this.currencyCode, tax.currencyCode) &&
               Objects.equals(this.code, tax.code) &&
               Objects.equals(this.isExempted, tax.isExempted) &&
               Objects.equals(this.percentage, tax.percentage);
    }

    /**
     * Get code
     *
     * @return code
     */
    public String getCode() {
        return code;
    }

    /**
     * Get currencyCode
     *
     * @return currencyCode
     */
    public String getCurrencyCode() {
        return currencyCode;
    }

    /**
     * Get percentage
     *
     * @return percentage
     */
    public Long getPercentage() {
        return percentage;
    }

    /**
     * Get rawValue
     *
     * @return rawValue
     */
    public String getRawValue() {
        return rawValue;
    }

    /**
     * Get value
     *
     * @return value
     */
    public Long getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        // Must hash exactly the fields compared in equals; a new field has to be added to both.
        return Objects.hash(value, rawValue, currencyCode, code, isExempted, percentage);
    }

    /**
     * Set isExempted
     * @param isExempted
     * @return Tax
     */
    public Tax isExempted(Boolean isExempted) {
        this.isExempted = isExempted;

        return this;
    }

    /**
     * Get isExempted
     *
     * @return isExempted
     */
    public Boolean isIsExempted() {
        // Returns a Boolean that may be null, so unboxing it directly in a condition throws
        // NullPointerException when the flag is unset.
        return isExempted;
    }

    /**
     * Set percentage
     * @param percentage
     * @return Tax
     */
    public Tax percentage(Long percentage) {
        this.percentage = percentage;

        return this;
    }

    /**
     * Set rawValue
     * @param rawValue
     * @return Tax
     */
    public Tax rawValue(String rawValue) {
        this.rawValue = rawValue;

        return this;
    }

    /**
     * Set code
     * @param code
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Set currencyCode
     * @param currencyCode
     */
    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    /**
     * Set isExempted
     * @param isExempted
     */
    public void setIsExempted(Boolean isExempted) {
        this.isExempted = isExempted;
    }

    /**
     * Set percentage
     * @param percentage
     */
    public void setPercentage(Long percentage) {
        this.percentage = percentage;
    }

    /**
     * Set rawValue
     * @param rawValue
     */
    public void setRawValue(String rawValue) {
        this.rawValue = rawValue;
    }

    /**
     * Set value
     * @param value
     */
    public void setValue(Long value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "class Tax {\n" +
               "    value: " + toIndentedString(value) + "\n" +
               "    rawValue: " + toIndentedString(rawValue) + "\n" +
               "    currencyCode: " + toIndentedString(currencyCode) + "\n" +
               "    code: " + toIndentedString(code) + "\n" +
               "    isExempted: " + toIndentedString(isExempted) + "\n" +
               "    percentage: " + toIndentedString(percentage) + "\n" +
               "}";
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Example: "a\nb" becomes "a\n    b"; null prints as the text null.
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Set value
     * @param value
     * @return Tax
     */
    public Tax value(Long value) {
        this.value = value;

        return this;
    }

}
