/*
 * Holds one identity document record for a traveller as a serializable bean that Gson maps to and
 * from JSON: the document number, its effective, issuance and expiry dates, where it was issued,
 * the holder's name, nationality, gender and birth details, free-text remarks and the kind of
 * document. Each field can be set with a fluent method that returns the same instance for chaining
 * or with a plain setter, and getters hand back the stored reference. The two nested enums carry
 * their own JSON strings and Gson adapters. equals, hashCode and toString all cover the same
 * thirteen fields.
 */
package app.flight.model;

import common.time.date.CalendarDate;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RegulatoryFoidDocument implements Serializable {
	/**
	 * Fixed version id for Java serialization; changing it makes previously serialized instances
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/** Gets or Sets gender */
	@JsonAdapter(Gender.GenderAdapter.class)
	public enum Gender {
		/**
		 * The string given to each constant is its JSON form, so Gson writes "male" rather than
		 * the constant name MALE.
		 */
		MALE("male"),

		FEMALE("female"),

		UNSPECIFIED("unspecified"),

		UNKNOWN("unknown");

		private String value;

		Gender(String v) {
			value = v;
		}

		public String getValue() {
			return value;
		}

		@Override
		public String toString() {
			// Prints the JSON string rather than the constant name, so string concatenation shows
			// "unspecified" for UNSPECIFIED.
			return String.valueOf(value);
		}

		/**
		 * Scans the constants in order and matches the JSON string exactly and case-sensitively:
		 * "female" gives FEMALE, while "Female", any unlisted text or null gives null.
		 */
		public static Gender fromValue(String v) {
			for (Gender b : Gender.values()) {
				if (String.valueOf(b.value).equals(v)) {
					return b;
				}
			}
			return null;
		}

		public static class GenderAdapter extends TypeAdapter<Gender> {
			@Override
			public void write(final JsonWriter jsonWriter, final Gender enumeration) throws IOException {
				// Emits the stored JSON string, so the output is the same text that fromValue
				// accepts back.
				jsonWriter.value(enumeration.getValue());
			}

			@Override
			public Gender read(final JsonReader jsonReader) throws IOException {
				// An unmatched string does not raise an error; it deserializes to null, which
				// leaves the gender field unset.
				return Gender.fromValue(String.valueOf(jsonReader.nextString()));
			}
		}
	}

	/** Gets or Sets documentType */
	@JsonAdapter(DocumentType.DocumentTypeAdapter.class)
	public enum DocumentType {
		PASSPORT("passport"),

		/**
		 * Wire strings here are mixed case, such as "identityCard", and must arrive in exactly
		 * that case to be recognised.
		 */
		IDENTITYCARD("identityCard"),

		LOCALIDENTITYCARD("localIdentityCard"),

		DRIVINGLICENSE("drivingLicense"),

		SOCIALSECURITY("socialSecurity");

		private String value;

		DocumentType(String v) {
			value = v;
		}

		public String getValue() {
			return value;
		}

		@Override
		public String toString() {
			return String.valueOf(value);
		}

		/**
		 * Same exact-match lookup as for gender: "drivingLicense" gives DRIVINGLICENSE, while
		 * "DRIVINGLICENSE" or "drivinglicense" give null.
		 */
		public static DocumentType fromValue(String v) {
			for (DocumentType b : DocumentType.values()) {
				if (String.valueOf(b.value).equals(v)) {
					return b;
				}
			}
			return null;
		}

		public static class DocumentTypeAdapter extends TypeAdapter<DocumentType> {
			@Override
			public void write(final JsonWriter jsonWriter, final DocumentType enumeration) throws IOException {
				jsonWriter.value(enumeration.getValue());
			}

			@Override
			public DocumentType read(final JsonReader jsonReader) throws IOException {
				// Unknown document kinds read as null instead of failing, so the rest of the
				// record still deserializes.
				return DocumentType.fromValue(String.valueOf(jsonReader.nextString()));
			}
		}
	}

	/**
	 * Each JSON key matches its field name. Every field starts as null, and a key missing from the
	 * input leaves that field null.
	 */
	@SerializedName("number")
	private String number = null;

	@SerializedName("effectiveDate")
	private CalendarDate effectiveDate = null;

	@SerializedName("issuanceDate")
	private CalendarDate issuanceDate = null;

	@SerializedName("expiryDate")
	private CalendarDate expiryDate = null;

	@SerializedName("issuanceLocation")
	private String issuanceLocation = null;

	@SerializedName("issuanceCountryCode")
	private String issuanceCountryCode = null;

	@SerializedName("name")
	private PassengerName name = null;

	@SerializedName("nationalityCode")
	private String nationalityCode = null;

	@SerializedName("gender")
	private Gender gender = null;

	@SerializedName("birthDate")
	private CalendarDate birthDate = null;

	@SerializedName("birthPlace")
	private String birthPlace = null;

	/**
	 * Stays null until addRemarksItem or a setter supplies a list; equals treats a null list and
	 * an empty list as different.
	 */
	@SerializedName("remarks")
	private List<String> remarks = null;

	@SerializedName("documentType")
	private DocumentType documentType = null;

	/**
	 * Creates an ArrayList on the first call, so callers can append without setting a list first.
	 * If a list was already passed in through remarks or setRemarks, the item is added to that
	 * same list object, which the caller can still see.
	 */
	public RegulatoryFoidDocument addRemarksItem(String remarksItem) {
		if (this.remarks == null) {
			this.remarks = new ArrayList<String>();
		}
		this.remarks.add(remarksItem);
		return this;
	}

	/**
	 * Fluent variant of setBirthDate: it assigns the field and returns this, so calls chain, as in
	 * new RegulatoryFoidDocument().number("X1").gender(Gender.MALE).
	 */
	public RegulatoryFoidDocument birthDate(CalendarDate birthDate) {
		this.birthDate = birthDate;
		return this;
	}

	public RegulatoryFoidDocument birthPlace(String birthPlace) {
		this.birthPlace = birthPlace;
		return this;
	}

	public RegulatoryFoidDocument documentType(DocumentType documentType) {
		this.documentType = documentType;
		return this;
	}

	public RegulatoryFoidDocument effectiveDate(CalendarDate effectiveDate) {
		this.effectiveDate = effectiveDate;
		return this;
	}

	@Override
	public boolean equals(java.lang.Object o) {
		if (this == o) {
			return true;
		}
		// Compares exact classes instead of using instanceof, so an instance of a subclass is
		// never equal to a plain RegulatoryFoidDocument.
		if (o == null || RegulatoryFoidDocument.class != o.getClass()) {
			return false;
		}
		RegulatoryFoidDocument regulatoryFoidDocument = (RegulatoryFoidDocument) o;
		// Objects.equals counts two nulls as equal. The remarks lists are compared element by
		// element in order, so ["a","b"] and ["b","a"] do not match.
		return Objects.equals(this.number, regulatoryFoidDocument.number)
				&& Objects.equals(this.effectiveDate, regulatoryFoidDocument.effectiveDate)
				&& Objects.equals(this.issuanceDate, regulatoryFoidDocument.issuanceDate)
				&& Objects.equals(this.expiryDate, regulatoryFoidDocument.expiryDate)
				&& Objects.equals(this.issuanceLocation, regulatoryFoidDocument.issuanceLocation)
				&& Objects.equals(this.issuanceCountryCode, regulatoryFoidDocument.issuanceCountryCode)
				&& Objects.equals(this.name, regulatoryFoidDocument.name)
				&& Objects.equals(this.nationalityCode, regulatoryFoidDocument.nationalityCode)
				&& Objects.equals(this.gender, regulatoryFoidDocument.gender)
				&& Objects.equals(this.birthDate, regulatoryFoidDocument.birthDate)
				&& Objects.equals(this.birthPlace, regulatoryFoidDocument.birthPlace)
				&& Objects.equals(this.remarks, regulatoryFoidDocument.remarks)
				&& Objects.equals(this.documentType, regulatoryFoidDocument.documentType);
	}

	public RegulatoryFoidDocument expiryDate(CalendarDate expiryDate) {
		this.expiryDate = expiryDate;
		return this;
	}

	public RegulatoryFoidDocument gender(Gender gender) {
		this.gender = gender;
		return this;
	}

	/**
	 * Get birthDate
	 *
	 * @return birthDate
	 */
	public CalendarDate getBirthDate() {
		return birthDate;
	}

	/**
	 * Get birthPlace
	 *
	 * @return birthPlace
	 */
	public String getBirthPlace() {
		return birthPlace;
	}

	/**
	 * Get documentType
	 *
	 * @return documentType
	 */
	public DocumentType getDocumentType() {
		return documentType;
	}

	/**
	 * Get effectiveDate
	 *
	 * @return effectiveDate
	 */
	public CalendarDate getEffectiveDate() {
		return effectiveDate;
	}

	/**
	 * Get expiryDate
	 *
	 * @return expiryDate
	 */
	public CalendarDate getExpiryDate() {
		return expiryDate;
	}

	/**
	 * Get gender
	 *
	 * @return gender
	 */
	public Gender getGender() {
		return gender;
	}

	/**
	 * Get issuanceCountryCode
	 *
	 * @return issuanceCountryCode
	 */
	public String getIssuanceCountryCode() {
		return issuanceCountryCode;
	}

	/**
	 * Get issuanceDate
	 *
	 * @return issuanceDate
	 */
	public CalendarDate getIssuanceDate() {
		return issuanceDate;
	}

	/**
	 * Get issuanceLocation
	 *
	 * @return issuanceLocation
	 */
	public String getIssuanceLocation() {
		return issuanceLocation;
	}

	/**
	 * Get name
	 *
	 * @return name
	 */
	public PassengerName getName() {
		return name;
	}

	/**
	 * Get nationalityCode
	 *
	 * @return nationalityCode
	 */
	public String getNationalityCode() {
		return nationalityCode;
	}

	/**
	 * Get number
	 *
	 * @return number
	 */
	public String getNumber() {
		return number;
	}

	/**
	 * List of comments about the document
	 *
	 * @return remarks
	 */
	public List<String> getRemarks() {
		// Returns the live list rather than a copy. Changing it changes this object's equality and
		// hash code.
		return remarks;
	}

	@Override
	public int hashCode() {
		// Hashes the same thirteen fields that equals compares, so equal objects get equal hashes.
		// Because every field can be changed, altering a field after adding the object to a
		// hash-based collection stops it from being found there.
		return Objects.hash(number, effectiveDate, issuanceDate, expiryDate, issuanceLocation, issuanceCountryCode,
				name, nationalityCode, gender, birthDate, birthPlace, remarks, documentType);
	}

	public RegulatoryFoidDocument issuanceCountryCode(String issuanceCountryCode) {
		this.issuanceCountryCode = issuanceCountryCode;
		return this;
	}

	public RegulatoryFoidDocument issuanceDate(CalendarDate issuanceDate) {
		this.issuanceDate = issuanceDate;
		return this;
	}

	public RegulatoryFoidDocument issuanceLocation(String issuanceLocation) {
		this.issuanceLocation = issuanceLocation;
		return this;
	}

	public RegulatoryFoidDocument name(PassengerName name) {
		this.name = name;
		return this;
	}

	public RegulatoryFoidDocument nationalityCode(String nationalityCode) {
		this.nationalityCode = nationalityCode;
		return this;
	}

	public RegulatoryFoidDocument number(String number) {
		this.number = number;
		return this;
	}

	/**
	 * Stores the caller's list reference as is. Later changes to that list show up in this
	 * document, and addRemarksItem appends into it.
	 */
	public RegulatoryFoidDocument remarks(List<String> remarks) {
		this.remarks = remarks;
		return this;
	}

	/**
	 * Set birthDate
	 *
	 * @param birthDate
	 */
	public void setBirthDate(CalendarDate birthDate) {
		this.birthDate = birthDate;
	}

	/**
	 * Set birthPlace
	 *
	 * @param birthPlace
	 */
	public void setBirthPlace(String birthPlace) {
		this.birthPlace = birthPlace;
	}

	/**
	 * Set documentType
	 *
	 * @param documentType
	 */
	public void setDocumentType(DocumentType documentType) {
		this.documentType = documentType;
	}

	/**
	 * Set effectiveDate
	 *
	 * @param effectiveDate
	 */
	public void setEffectiveDate(CalendarDate effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

	/**
	 * Set expiryDate
	 *
	 * @param expiryDate
	 */
	public void setExpiryDate(CalendarDate expiryDate) {
		this.expiryDate = expiryDate;
	}

	/**
	 * Set gender
	 *
	 * @param gender
	 */
	public void setGender(Gender gender) {
		this.gender = gender;
	}

	/**
	 * Set issuanceCountryCode
	 *
	 * @param issuanceCountryCode
	 */
	public void setIssuanceCountryCode(String issuanceCountryCode) {
		this.issuanceCountryCode = issuanceCountryCode;
	}

	/**
	 * Set issuanceDate
	 *
	 * @param issuanceDate
	 */
	public void setIssuanceDate(CalendarDate issuanceDate) {
		this.issuanceDate = issuanceDate;
	}

	/**
	 * Set issuanceLocation
	 *
	 * @param issuanceLocation
	 */
	public void setIssuanceLocation(String issuanceLocation) {
		this.issuanceLocation = issuanceLocation;
	}

	/**
	 * Set name
	 *
	 * @param name
	 */
	public void setName(PassengerName name) {
		this.name = name;
	}

	/**
	 * Set nationalityCode
	 *
	 * @param nationalityCode
	 */
	public void setNationalityCode(String nationalityCode) {
		this.nationalityCode = nationalityCode;
	}

	/**
	 * Set number
	 *
	 * @param number
	 */
	public void setNumber(String number) {
		this.number = number;
	}

	/**
	 * List of comments about the document
	 *
	 * @param remarks
	 */
	public void setRemarks(List<String> remarks) {
		// Replaces any earlier list outright; items added before with addRemarksItem are not
		// carried over.
		this.remarks = remarks;
	}

	@Override
	public String toString() {
		// Builds one labelled line per field, in the order the fields are declared, between "class
		// RegulatoryFoidDocument {" and a closing brace.
		StringBuilder sb = new StringBuilder();
		sb.append("class RegulatoryFoidDocument {\n");

		sb.append("    number: ").append(toIndentedString(number)).append("\n");
		sb.append("    effectiveDate: ").append(toIndentedString(effectiveDate)).append("\n");
		sb.append("    issuanceDate: ").append(toIndentedString(issuanceDate)).append("\n");
		sb.append("    expiryDate: ").append(toIndentedString(expiryDate)).append("\n");
		sb.append("    issuanceLocation: ").append(toIndentedString(issuanceLocation)).append("\n");
		sb.append("    issuanceCountryCode: ").append(toIndentedString(issuanceCountryCode)).append("\n");
		sb.append("    name: ").append(toIndentedString(name)).append("\n");
		sb.append("    nationalityCode: ").append(toIndentedString(nationalityCode)).append("\n");
		// The gender prints through the enum's toString, so it shows the JSON string, not the
		// constant name.
		sb.append("    gender: ").append(toIndentedString(gender)).append("\n");
		sb.append("    birthDate: ").append(toIndentedString(birthDate)).append("\n");
		sb.append("    birthPlace: ").append(toIndentedString(birthPlace)).append("\n");
		sb.append("    remarks: ").append(toIndentedString(remarks)).append("\n");
		sb.append("    documentType: ").append(toIndentedString(documentType)).append("\n");
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Convert the given object to string with each line indented by 4 spaces
	 * (except the first line).
	 */
	private String toIndentedString(java.lang.Object o) {
		// A field that is not set prints as the literal text null, so each label always has a
		// value after it.
		if (o == null) {
			return "null";
		}
		// Adds four spaces after every newline, so that a value whose toString spans several lines
		// lines up under its label. For example "a\nb" becomes "a\n    b". The first line gets no
		// extra indent because it follows the label directly.
		return o.toString().replace("\n", "\n    ");
	}
}
