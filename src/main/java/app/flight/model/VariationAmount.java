/*
 * Holds a monetary amount as a Long value together with a currency code string, each mapped to a
 * JSON key by Gson. The value is a boxed Long, so it can be absent (null) as well as zero. Fluent
 * setters return this for chaining, and equality, hash codes and toString are all built from both
 * fields.
 */
package app.flight.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Objects;

public class VariationAmount
  implements Serializable
{
  private static final long serialVersionUID = 1L;
  @SerializedName("value")
  private Long value = null;
  @SerializedName("currencyCode")
  private String currencyCode = null;
  
  /**
   * A null field prints as "null". Embedded newlines are indented by four spaces so nested text
   * stays aligned.
   */
  private String toIndentedString(Object o)
  {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
  
  public VariationAmount currencyCode(String currencyCode)
  {
    this.currencyCode = currencyCode;
    return this;
  }
  
  @Override
  public boolean equals(Object o)
  {
    if (this == o) {
      return true;
    }
    if ((o == null) || (VariationAmount.class != o.getClass())) {
      return false;
    }
    VariationAmount other = (VariationAmount)o;
    // Objects.equals treats two null fields as equal, so two fresh instances compare equal.
    // hashCode hashes the same two fields, which keeps the two methods consistent.
    return (Objects.equals(value, other.value)) && (Objects.equals(currencyCode, other.currencyCode));
  }
  
  public String getCurrencyCode()
  {
    return currencyCode;
  }
  
  public Long getValue()
  {
    return value;
  }
  
  @Override
  public int hashCode()
  {
    return Objects.hash(new Object[] { value, currencyCode });
  }
  
  public void setCurrencyCode(String currencyCode)
  {
    this.currencyCode = currencyCode;
  }
  
  public void setValue(Long value)
  {
    this.value = value;
  }
  
  @Override
  public String toString()
  {
    StringBuilder builder = new StringBuilder();
    builder.append("class VariationAmount {\n");
    builder.append("    value: ").append(toIndentedString(value)).append("\n");
    builder.append("    currencyCode: ").append(toIndentedString(currencyCode)).append("\n");
    builder.append("}");
    return builder.toString();
  }
  
  /**
   * Returns this so calls can be chained, for example new
   * VariationAmount().value(1500L).currencyCode("EUR").
   */
  public VariationAmount value(Long value)
  {
    this.value = value;
    return this;
  }
}
