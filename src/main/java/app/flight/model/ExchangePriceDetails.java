/*
 * Holds four price parts of a flight exchange: balance, additionalCollection, penalty and refund.
 * Gson maps each field to and from the JSON key named in its annotation. Every field starts null
 * and can be set in two ways: a plain setter, or a fluent method of the same name that returns
 * this so calls can be chained. equals, hashCode and toString all cover the same four fields.
 */
package app.flight.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Objects;

public class ExchangePriceDetails implements Serializable {

    /**
     * A fixed value lets Java serialization read back streams written with the same value;
     * changing it makes earlier serialized instances fail to load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The annotation string, not the Java field name, is the JSON key, so renaming the field keeps
     * the wire format only while this string stays the same.
     */
    @SerializedName("balance")
    private ExchangeBalance balance = null;

    /**
     * additionalCollection, penalty and refund share the CloseHeaderListener type; only balance
     * uses ExchangeBalance.
     */
    @SerializedName("additionalCollection")
    private CloseHeaderListener additionalCollection = null;

    @SerializedName("penalty")
    private CloseHeaderListener penalty = null;

    @SerializedName("refund")
    private CloseHeaderListener refund = null;

    /**
     * Set additionalCollection
     * @param additionalCollection
     * @return ExchangePriceDetails
     */
    public ExchangePriceDetails additionalCollection(CloseHeaderListener additionalCollection) {
        // The fluent form allows chained calls such as new
        // ExchangePriceDetails().balance(b).penalty(p).
        this.additionalCollection = additionalCollection;

        return this;
    }

    /**
     * Set balance
     * @param balance
     * @return ExchangePriceDetails
     */
    public ExchangePriceDetails balance(ExchangeBalance balance) {
        this.balance = balance;

        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // An exact class match, rather than instanceof, means an instance of any subclass never
        // equals an ExchangePriceDetails, which keeps equals symmetric.
        if (obj == null || ExchangePriceDetails.class != obj.getClass()) {
            return false;
        }
        ExchangePriceDetails exchangePriceDetails = (ExchangePriceDetails) obj;
        // Objects.equals counts two nulls as equal, so two freshly built instances with no fields
        // set are equal.
        return Objects.equals(this.balance, exchangePriceDetails.balance) &&
               Objects.equals(this.additionalCollection, exchangePriceDetails.additionalCollection) &&
               Objects.equals(this.penalty, exchangePriceDetails.penalty) &&
               Objects.equals(this.refund, exchangePriceDetails.refund);
    }

    /**
     * Get additionalCollection
     *
     * @return additionalCollection
     */
    public CloseHeaderListener getAdditionalCollection() {
        return additionalCollection;
    }

    /**
     * Get balance
     *
     * @return balance
     */
    public ExchangeBalance getBalance() {
        return balance;
    }

    /**
     * Get penalty
     *
     * @return penalty
     */
    public CloseHeaderListener getPenalty() {
        return penalty;
    }

    /**
     * Get refund
     *
     * @return refund
     */
    public CloseHeaderListener getRefund() {
        return refund;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal objects get equal hashes;
        // editing one method without the other breaks HashMap and HashSet lookups.
        return Objects.hash(balance, additionalCollection, penalty, refund);
    }

    /**
     * Set penalty
     * @param penalty
     * @return ExchangePriceDetails
     */
    public ExchangePriceDetails penalty(CloseHeaderListener penalty) {
        this.penalty = penalty;

        return this;
    }

    /**
     * Set refund
     * @param refund
     * @return ExchangePriceDetails
     */
    public ExchangePriceDetails refund(CloseHeaderListener refund) {
        this.refund = refund;

        return this;
    }

    /**
     * Set additionalCollection
     * @param additionalCollection
     */
    public void setAdditionalCollection(CloseHeaderListener additionalCollection) {
        this.additionalCollection = additionalCollection;
    }

    /**
     * Set balance
     * @param balance
     */
    public void setBalance(ExchangeBalance balance) {
        this.balance = balance;
    }

    /**
     * Set penalty
     * @param penalty
     */
    public void setPenalty(CloseHeaderListener penalty) {
        this.penalty = penalty;
    }

    /**
     * Set refund
     * @param refund
     */
    public void setRefund(CloseHeaderListener refund) {
        this.refund = refund;
    }

    @Override
    public String toString() {
        return "class ExchangePriceDetails {\n" +
               "    balance: " + toIndentedString(balance) + "\n" +
               "    additionalCollection: " + toIndentedString(additionalCollection) + "\n" +
               "    penalty: " + toIndentedString(penalty) + "\n" +
               "    refund: " + toIndentedString(refund) + "\n" +
               "}";
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Example: a nested value printing "class X {\n    a: 1\n}" gets four extra spaces after
        // each newline, so its inner lines sit under this object's field label.
        return o.toString().replace("\n", "\n    ");
    }
}
