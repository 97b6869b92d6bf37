/*
 * Gson-mapped base model for one form of identification: an id, a tid, an airline code, the ids of
 * the travelers it covers and a type discriminator. The constructor presets the type by matching
 * the runtime class's simple name against the enum's wire strings. A subclass whose simple name
 * equals one of those strings therefore starts with that type, and any other class starts with
 * null. equals compares runtime classes, so instances match only when they are the same concrete
 * class, and subclasses can call super.equals to include these five fields.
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

public class FormOfIdentificationDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private String id = null;

    @SerializedName("tid")
    private String tid = null;

    @SerializedName("airlineCode")
    private String airlineCode = null;

    /**
     * The only field that starts non-null, so addTravelerIdsItem can append without first creating
     * a list.
     */
    @SerializedName("travelerIds")
    private List<String> travelerIds = new ArrayList<>();

    /**
     * Gets or Sets identificationType
     */
    @JsonAdapter(IdentificationType.IdentificationTypeAdapter.class)
    public enum IdentificationType {
        /**
         * Wire strings are written like class names; the constructor relies on this to pick a type
         * from the runtime class name.
         */
        IDENTIFICATIONREGULATORYDOCUMENTS("IdentificationRegulatoryDocuments"),
        IDENTIFICATIONFREQUENTFLYERCARD("IdentificationFrequentFlyerCard"),
        IDENTIFICATIONPAYMENTCARD("IdentificationPaymentCard"),
        IDENTIFICATIONTICKETNUMBER("IdentificationTicketNumber"),
        IDENTIFICATIONCONFIRMATIONNUMBER("IdentificationConfirmationNumber"),
        IDENTIFICATIONFROMREFERENCE("IdentificationFromReference");

        private String value;

        IdentificationType(String value) {
            this.value = value;
        }

        /**
         * Exact, case-sensitive match over every constant; "IdentificationPaymentCard" gives
         * IDENTIFICATIONPAYMENTCARD, and an unmatched string or null gives null.
         */
        public static FormOfIdentificationDetail.IdentificationType fromValue(String value) {
            for(FormOfIdentificationDetail.IdentificationType typeHere : values()) {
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
            return String.valueOf(this.value);
        }

        public static class IdentificationTypeAdapter extends TypeAdapter<FormOfIdentificationDetail.IdentificationType> {
            public IdentificationTypeAdapter() {
            }

            @Override
            public void write(JsonWriter jsonWriter, FormOfIdentificationDetail.IdentificationType enumeration) throws IOException {
                jsonWriter.value(enumeration.getValue());
            }

            @Override
            public FormOfIdentificationDetail.IdentificationType read(JsonReader jsonReader) throws IOException {
                // An unrecognised identificationType string reads back as null rather than raising
                // an error.
                return FormOfIdentificationDetail.IdentificationType.fromValue(String.valueOf(jsonReader.nextString()));
            }
        }
    }

    @SerializedName("identificationType")
    private IdentificationType identificationType = null;

    public FormOfIdentificationDetail() {
        // A subclass named IdentificationTicketNumber would start as IDENTIFICATIONTICKETNUMBER,
        // while this class and FormOfIdentificationDetailPostOrderRequest match nothing and start
        // as null. Gson runs this no-argument constructor before it fills fields, so an
        // identificationType key in the JSON replaces the preset value.
        this.identificationType = IdentificationType.fromValue(this.getClass().getSimpleName());
    }

    public FormOfIdentificationDetail addTravelerIdsItem(String travelerIdsItem) {
        // Appends to the current list; after travelerIds(null) or setTravelerIds(null) the list
        // reference is null and this call throws NullPointerException.
        this.travelerIds.add(travelerIdsItem);
        return this;
    }

    public FormOfIdentificationDetail airlineCode(String airlineCode) {
        this.airlineCode = airlineCode;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            FormOfIdentificationDetail FormOfIdentificationDetail = (FormOfIdentificationDetail)o;
            // Objects.equals treats two nulls as equal; travelerIds compares element by element in
            // order.
            return Objects.equals(this.id, FormOfIdentificationDetail.id) && Objects.equals(this.tid, FormOfIdentificationDetail.tid) && Objects.equals(this.airlineCode, FormOfIdentificationDetail.airlineCode) && Objects.equals(this.travelerIds, FormOfIdentificationDetail.travelerIds) && Objects.equals(this.identificationType, FormOfIdentificationDetail.identificationType);
        } else {
            return false;
        }
    }

    public String getAirlineCode() {
        return this.airlineCode;
    }

    public String getId() {
        return this.id;
    }

    public IdentificationType getIdentificationType() {
        return this.identificationType;
    }

    public String getTid() {
        return this.tid;
    }

    public List<String> getTravelerIds() {
        // Returns the stored list itself, so changes made through it change this object.
        return this.travelerIds;
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals, which keeps equal objects hashing alike.
        return Objects.hash(this.id, this.tid, this.airlineCode, this.travelerIds, this.identificationType);
    }

    public FormOfIdentificationDetail id(String id) {
        this.id = id;
        return this;
    }

    public FormOfIdentificationDetail identificationType(IdentificationType identificationType) {
        this.identificationType = identificationType;
        return this;
    }

    public void setAirlineCode(String airlineCode) {
        this.airlineCode = airlineCode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdentificationType(IdentificationType identificationType) {
        this.identificationType = identificationType;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTravelerIds(List<String> travelerIds) {
        // Stores the caller's list reference rather than a copy.
        this.travelerIds = travelerIds;
    }

    public FormOfIdentificationDetail tid(String tid) {
        this.tid = tid;
        return this;
    }

    @Override
    public String toString() {
        return "class FormOfIdentificationDetail {\n    id: " + this.toIndentedString(this.id) + "\n    tid: " + this.toIndentedString(this.tid) + "\n    airlineCode: " + this.toIndentedString(this.airlineCode) + "\n    travelerIds: " + this.toIndentedString(this.travelerIds) + "\n    identificationType: " + this.toIndentedString(this.identificationType) + "\n}";
    }

    public FormOfIdentificationDetail travelerIds(List<String> travelerIds) {
        this.travelerIds = travelerIds;
        return this;
    }

    private String toIndentedString(Object object) {
        // Indents continuation lines by four spaces so that nested values line up; null prints as
        // "null".
        return object == null ? "null" : object.toString().replace("\n", "\n    ");
    }
}
