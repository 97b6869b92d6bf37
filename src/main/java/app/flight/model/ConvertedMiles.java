/*
 * Holds four nullable Long amounts (base, total, taxes and surcharges), read and written by Gson
 * under the names given in @SerializedName. Each field can be set through a void setter or through
 * a fluent method that returns this for chaining, and both forms write the same field. equals and
 * hashCode both cover all four fields, so they agree with each other. toString prints one field
 * per line.
 */
package app.flight.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class ConvertedMiles implements Serializable {
    private static final long serialVersionUID = 1L;
    @SerializedName("base")
    private Long base = null;
    @SerializedName("total")
    private Long total = null;
    @SerializedName("totalTaxes")
    private Long totalTaxes = null;
    @SerializedName("totalSurcharges")
    private Long totalSurcharges = null;

    /**
     * Turns null into the text "null" and adds four spaces after every newline, so a multi-line
     * value stays indented under its label.
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    /**
     * Fluent form of setBase: it returns this instance, so calls chain, for example new
     * ConvertedMiles().base(100L).total(150L).
     */
    public ConvertedMiles base(Long base) {
        this.base = base;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing exact classes instead of using instanceof means a subclass instance never
        // equals a ConvertedMiles, which keeps equals symmetric.
        if (obj == null || ConvertedMiles.class != obj.getClass()) {
            return false;
        }
        ConvertedMiles convertedMiles = (ConvertedMiles) obj;
        // Objects.equals treats two nulls as equal, so two new instances with no fields set
        // compare equal.
        if (Objects.equals(this.base, convertedMiles.base) && Objects.equals(this.total, convertedMiles.total) && Objects.equals(this.totalTaxes, convertedMiles.totalTaxes) && Objects.equals(this.totalSurcharges, convertedMiles.totalSurcharges)) {
            return true;
        }
        return false;
    }

    public Long getBase() {
        return this.base;
    }

    public Long getTotal() {
        return this.total;
    }

    public Long getTotalSurcharges() {
        return this.totalSurcharges;
    }

    public Long getTotalTaxes() {
        return this.totalTaxes;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares. Changing a field while the object sits
        // in a hash-based set or map changes its hash.
        return Objects.hash(new Object[]{this.base, this.total, this.totalTaxes, this.totalSurcharges});
    }

    public void setBase(Long base) {
        this.base = base;
    }

    public void setTotal(Long total) {
        this.total = total;
    }

    public void setTotalSurcharges(Long totalSurcharges) {
        this.totalSurcharges = totalSurcharges;
    }

    public void setTotalTaxes(Long totalTaxes) {
        this.totalTaxes = totalTaxes;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ConvertedMiles {\n");
        sb.append("    base: ");
        // With base 100 and nothing else set, this produces "base: 100" and the following lines
        // read "null".
        sb.append(toIndentedString(this.base));
        sb.append("\n");
        sb.append("    total: ");
        sb.append(toIndentedString(this.total));
        sb.append("\n");
        sb.append("    totalTaxes: ");
        sb.append(toIndentedString(this.totalTaxes));
        sb.append("\n");
        sb.append("    totalSurcharges: ");
        sb.append(toIndentedString(this.totalSurcharges));
        sb.append("\n");
        sb.append("}");
        return sb.toString();
    }

    public ConvertedMiles total(Long total) {
        this.total = total;
        return this;
    }

    public ConvertedMiles totalSurcharges(Long totalSurcharges) {
        this.totalSurcharges = totalSurcharges;
        return this;
    }

    public ConvertedMiles totalTaxes(Long totalTaxes) {
        this.totalTaxes = totalTaxes;
        return this;
    }
}
