package app.flight.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * This model is a wrapper object that contains an array of Best Prices objects and any dictionaries, warnings or errors.
 * 
 */

public class AirBestPricesReply implements Serializable {

	/**
	 * List of error object
	 */
	@SerializedName("errors")
	private List<ErrorMessage> errors = null;

	/**
	 * List of warning object
	 */
	@SerializedName("warnings")
	private List<WarningMessage> warnings = null;
	/**
	 * Array of best prices objects
	 */
	@SerializedName("data")
	private List<AirBestPrices> data = new ArrayList<AirBestPrices>();

	/**
	 * Dictionaries object
	 */
	@SerializedName("dictionaries")
	private AirCalendarDictionary dictionaries;

	/**
	 * Fixed at 1 so serialized replies stay readable across compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Indents nested multi-line output by four spaces per line; null prints as "null".
	 */
	private String toIndentedString(Object o) {
		if (o == null) {
			return "null";
		}
		return o.toString().replace("\n", "\n    ");
	}

	/**
	 *
	 * @param dataItem
	 * @return the instance of {array of AirBestPrices}
	 */
	public AirBestPricesReply addDataItem(AirBestPrices dataItem) {
		// There is no null check here because data starts as an empty list, unlike errors and
		// warnings. After data(null) or setData(null), this call throws NullPointerException.
		this.data.add(dataItem);
		return this;
	}

	/**
	 *
	 * @param errorsItem
	 * @return the instance of {error object}
	 */
	public AirBestPricesReply addErrorsItem(ErrorMessage errorsItem) {
		// Errors and warnings stay null until their first item is added. An unset list therefore
		// does not equal an empty one in equals().
		if (this.errors == null) {
			this.errors = new ArrayList<ErrorMessage>();
		}
		this.errors.add(errorsItem);
		return this;
	}

	/**
	 *
	 * @param warningsItem
	 * @return the instance of {warning object}
	 */
	public AirBestPricesReply addWarningsItem(WarningMessage warningsItem) {
		if (this.warnings == null) {
			this.warnings = new ArrayList<WarningMessage>();
		}
		this.warnings.add(warningsItem);
		return this;
	}

	/**
	 *
	 * @param data
	 * @return the instance of {array of AirBestPrices}
	 */
	public AirBestPricesReply data(List<AirBestPrices> data) {
		// Stores the caller's list without copying, so addDataItem later appends to that same
		// list.
		this.data = data;
		return this;
	}

	/**
	 *
	 * @param dictionaries
	 * @return the instance of {dictionaries object}
	 */
	public AirBestPricesReply dictionaries(AirCalendarDictionary dictionaries) {
		this.dictionaries = dictionaries;
		return this;
	}

	/**
	 * Requires the exact class and compares all four fields. Keep it in step with hashCode().
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || AirBestPricesReply.class != o.getClass()) {
			return false;
		}
		AirBestPricesReply airBestPricesReply = (AirBestPricesReply) o;
		return Objects.equals(errors, airBestPricesReply.errors)
				&& Objects.equals(warnings, airBestPricesReply.warnings)
				&& Objects.equals(data, airBestPricesReply.data)
				&& Objects.equals(dictionaries, airBestPricesReply.dictionaries);
	}

	/**
	 *
	 * @param errors
	 * @return the instance of {error object}
	 */
	public AirBestPricesReply errors(List<ErrorMessage> errors) {
		this.errors = errors;
		return this;
	}

	/**
	 * @return the instance of {array of AirBestPrices}
	 */
	public List<AirBestPrices> getData() {
		return data;
	}

	/**
	 * @return the instance of {dictionaries object}
	 */
	public AirCalendarDictionary getDictionaries() {
		return dictionaries;
	}

	/**
	 * @return the instance of {error object}
	 */
	public List<ErrorMessage> getErrors() {
		return errors;
	}

	/**
	 * @return the instance of {warning object}
	 */
	public List<WarningMessage> getWarnings() {
		return warnings;
	}

	@Override
	public int hashCode() {
		return Objects.hash(errors, warnings, data, dictionaries);
	}

	public void setData(List<AirBestPrices> data) {
		this.data = data;
	}

	public void setDictionaries(AirCalendarDictionary dictionaries) {
		this.dictionaries = dictionaries;
	}

	public void setErrors(List<ErrorMessage> errors) {
		this.errors = errors;
	}

	public void setWarnings(List<WarningMessage> warnings) {
		this.warnings = warnings;
	}

	@Override
	public String toString() {
		return "class AirBestPricesReply {\n" + "    errors: " + toIndentedString(errors) + "\n" + "    warnings: "
				+ toIndentedString(warnings) + "\n" + "    data: " + toIndentedString(data) + "\n" + "    dictionaries: "
				+ toIndentedString(dictionaries) + "\n" + "}";
	}

	/**
	 *
	 * @param warnings
	 * @return the instance of {warning object}
	 */
	public AirBestPricesReply warnings(List<WarningMessage> warnings) {
		this.warnings = warnings;
		return this;
	}
}
