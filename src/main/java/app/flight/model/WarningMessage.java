/*
 * Holds one warning as a Gson-mapped, serializable record with a code, title, detail text and
 * Source, all null until set. Values are set through plain setters or through fluent methods that
 * return this for chaining. equals and hashCode both use all four fields, and toString prints them
 * one per line, indenting nested values.
 */
package app.flight.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class WarningMessage
implements Serializable {
/**
 * Java serialization checks this value, so changing it breaks reading instances serialized
 * earlier.
 */
private static final long serialVersionUID = 1L;
    @SerializedName(value ="code")
    private String code = null;
    @SerializedName(value ="title")
    private String title = null;
    @SerializedName(value ="detail")
    private String detail = null;
    @SerializedName(value ="source")
    private Source source = null;

    /**
     * Prints null as "null" and indents every continuation line by four spaces, so a multi-line
     * Source lines up under the "source:" label.
     */
    private String toIndentedString(Object object) {
        if (object == null) {
            return "null";
        }
        return object.toString().replace("\n", "\n    ");
    }

    public WarningMessage code(String string) {
        this.code = string;
        return this;
    }

    public WarningMessage detail(String string) {
        this.detail = string;
        return this;
    }

    /**
     * Matches on the exact class, then compares code, title, detail and source with
     * Objects.equals, so fields that are null on both sides count as equal.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        if (WarningMessage.class != object.getClass()) {
            return false;
        }
        WarningMessage warningMessage = (WarningMessage)object;
        if (!Objects.equals(this.code, warningMessage.code)) {
            return false;
        }
        if (!Objects.equals(this.title, warningMessage.title)) {
            return false;
        }
        if (!Objects.equals(this.detail, warningMessage.detail)) {
            return false;
        }
        return Objects.equals(this.source, warningMessage.source);
    }

    public String getCode() {
        return this.code;
    }

    public String getDetail() {
        return this.detail;
    }

    public Source getSource() {
        return this.source;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Hashes the same four fields that equals compares, keeping equal warnings in the same hash
     * bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(this.code, this.title, this.detail, this.source);
    }

    public void setCode(String string) {
        this.code = string;
    }

    public void setDetail(String string) {
        this.detail = string;
    }

    public void setSource(Source source) {
        this.source = source;
    }

    public void setTitle(String string) {
        this.title = string;
    }

    /**
     * Fluent form of setSource: stores the reference and returns this.
     */
    public WarningMessage source(Source source) {
        this.source = source;
        return this;
    }

    public WarningMessage title(String string) {
        this.title = string;
        return this;
    }

    /**
     * Prints one indented line per field; a warning with only code set shows "null" for title,
     * detail and source.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("class WarningMessage {\n");
        stringBuilder.append("    code: ").append(this.toIndentedString(this.code)).append("\n");
        stringBuilder.append("    title: ").append(this.toIndentedString(this.title)).append("\n");
        stringBuilder.append("    detail: ").append(this.toIndentedString(this.detail)).append("\n");
        stringBuilder.append("    source: ").append(this.toIndentedString(this.source)).append("\n");
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
