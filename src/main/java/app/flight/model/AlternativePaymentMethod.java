/*
 * Gson-mapped payment entry that adds a name, a status, a properties object and a list of
 * parameters to the fields inherited from Payment. The status travels as a lowercase string
 * through the nested adapter, and any string that matches no constant reads back as a null status.
 * Each fluent method sets one field and returns this, so calls chain. equals, hashCode and
 * toString each combine this class's four fields with the superclass result, so the inherited
 * Payment state takes part in comparison and printing.
 */
package app.flight.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** 支付方式 */
public class AlternativePaymentMethod extends Payment implements Serializable {
    /**
     * Java serialization checks this value when reading a stream back, and a mismatch raises
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("name")
    private String name = null;

    /**
     * Gets or Sets status
     */
    @JsonAdapter(Status.StatusAdapter.class)
    public enum Status {
        //已批准
        APPROVED("approved"),

        //待定
        PENDING("pending"),

        //拒绝
        DENIED("denied"),

        //错误
        ERROR("error");

        /**
         * Wire string written to and read from JSON; fromValue matches it exactly, including case.
         */
        private String value;

        Status(String value) {
            this.value = value;
        }

        /**
         * Scans every constant in declaration order and returns the first whose wire string equals
         * the argument; for example "pending" gives PENDING, while "Pending" or null gives null.
         */
        public static AlternativePaymentMethod.Status fromValue(String value) {
            for(AlternativePaymentMethod.Status typeHere : values()) {
                if (String.valueOf(typeHere.value).equals(value)) {
                    return typeHere;
                }
            }

            return null;
        }

        public String getValue() {
            return this.value;
        }

        @Override
        public String toString() {
            // Returns the wire string rather than the constant name, so the enclosing toString
            // prints "approved" and not "APPROVED".
            return String.valueOf(this.value);
        }

        public static class StatusAdapter extends TypeAdapter<AlternativePaymentMethod.Status> {
            public StatusAdapter() {
            }

            @Override
            public void write(JsonWriter jsonWriter, AlternativePaymentMethod.Status enumeration) throws IOException {
                // Writes the lowercase wire string, so DENIED is emitted as "denied".
                jsonWriter.value(enumeration.getValue());
            }

            @Override
            public AlternativePaymentMethod.Status read(JsonReader jsonReader) throws IOException {
                // An unknown token such as "cancelled" yields a null status instead of an
                // exception.
                return AlternativePaymentMethod.Status.fromValue(String.valueOf(jsonReader.nextString()));
            }
        }
    }

    @SerializedName("status")
    private AlternativePaymentMethod.Status status = null;

    @SerializedName("properties")
    private JsConfirmChromeClient properties = null;

    /**
     * Stays null until it is set or until the first call to addParametersItem.
     */
    @SerializedName("parameters")
    private List<AlternativePaymentMethodParameter> parameters = null;

    /**
     * Creates the list on first use, then appends in call order; duplicates are kept.
     */
    public AlternativePaymentMethod addParametersItem(AlternativePaymentMethodParameter parametersItem) {
        if (this.parameters == null) {
            this.parameters = new ArrayList<>();
        }

        this.parameters.add(parametersItem);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && AlternativePaymentMethod.class == o.getClass()) {
            AlternativePaymentMethod alternativepaymentmethod = (AlternativePaymentMethod)o;
            // super.equals(o) adds the inherited Payment fields to the comparison.
            return Objects.equals(this.name, alternativepaymentmethod.name) && Objects.equals(this.status, alternativepaymentmethod.status) && Objects.equals(this.properties, alternativepaymentmethod.properties) && Objects.equals(this.parameters, alternativepaymentmethod.parameters) && super.equals(o);
        } else {
            return false;
        }
    }

    public String getName() {
        return this.name;
    }

    public List<AlternativePaymentMethodParameter> getParameters() {
        return this.parameters;
    }

    public JsConfirmChromeClient getProperties() {
        return this.properties;
    }

    public AlternativePaymentMethod.Status getStatus() {
        return this.status;
    }

    @Override
    public int hashCode() {
        // Folds in super.hashCode() to match equals, which also defers to the superclass.
        return Objects.hash(this.name, this.status, this.properties, this.parameters, super.hashCode());
    }

    public AlternativePaymentMethod name(String name) {
        this.name = name;
        return this;
    }

    public AlternativePaymentMethod parameters(List<AlternativePaymentMethodParameter> parameters) {
        this.parameters = parameters;
        return this;
    }

    public AlternativePaymentMethod properties(JsConfirmChromeClient properties) {
        this.properties = properties;
        return this;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParameters(List<AlternativePaymentMethodParameter> parameters) {
        this.parameters = parameters;
    }

    public void setProperties(JsConfirmChromeClient properties) {
        this.properties = properties;
    }

    public void setStatus(AlternativePaymentMethod.Status status) {
        this.status = status;
    }

    public AlternativePaymentMethod status(AlternativePaymentMethod.Status status) {
        this.status = status;
        return this;
    }


    @Override
    public String toString() {
        // Prints the superclass block first, then each own field on its own indented line.
        return "class AlternativePaymentMethod {\n    " + this.toIndentedString(super.toString()) + "\n    name: " + this.toIndentedString(this.name) + "\n    status: " + this.toIndentedString(this.status) + "\n    properties: " + this.toIndentedString(this.properties) + "\n    parameters: " + this.toIndentedString(this.parameters) + "\n}";
    }

    private String toIndentedString(Object object) {
        // Indents every line after the first by four spaces so that a nested multi-line toString
        // lines up; null prints as "null".
        return object == null ? "null" : object.toString().replace("\n", "\n    ");
    }
}
