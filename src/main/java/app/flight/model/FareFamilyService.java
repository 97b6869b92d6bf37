/*
 * Holds one service entry of a fare family: a free-form service code plus an Applicability value,
 * each mapped to a JSON key by Gson. Fields can be set through plain setters or through the fluent
 * methods, which return this so calls can be chained. Equality and hash codes are based on both
 * fields. The nested enum and its adapter turn Applicability into lower-camel JSON strings and
 * back.
 */
package app.flight.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.io.Serializable;
import java.util.Objects;

public class FareFamilyService
  implements Serializable
{
  private static final long serialVersionUID = 1L;
  @SerializedName("serviceCode")
  private String serviceCode = null;
  @SerializedName("applicability")
  private Applicability applicability = null;
  
  /**
   * A null value prints as "null". Each newline gains four spaces, so a nested object's multi-line
   * toString output lines up under its field label.
   */
  private String toIndentedString(Object o)
  {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
  
  public FareFamilyService applicability(Applicability applicability)
  {
    this.applicability = applicability;
    return this;
  }
  
  @Override
  public boolean equals(Object o)
  {
    if (this == o) {
      return true;
    }
    // This compares exact classes, so an instance of a subclass is never equal to a
    // FareFamilyService.
    if ((o == null) || (FareFamilyService.class != o.getClass())) {
      return false;
    }
    FareFamilyService other = (FareFamilyService)o;
    return (Objects.equals(serviceCode, other.serviceCode)) && (Objects.equals(applicability, other.applicability));
  }
  
  public Applicability getApplicability()
  {
    return applicability;
  }
  
  public String getServiceCode()
  {
    return serviceCode;
  }
  
  @Override
  public int hashCode()
  {
    return Objects.hash(new Object[] { serviceCode, applicability });
  }
  
  public FareFamilyService serviceCode(String serviceCode)
  {
    this.serviceCode = serviceCode;
    return this;
  }
  
  public void setApplicability(Applicability applicability)
  {
    this.applicability = applicability;
  }
  
  public void setServiceCode(String serviceCode)
  {
    this.serviceCode = serviceCode;
  }
  
  @Override
  public String toString()
  {
    StringBuilder builder = new StringBuilder();
    builder.append("class FareFamilyService {\n");
    builder.append("    serviceCode: ").append(toIndentedString(serviceCode)).append("\n");
    builder.append("    applicability: ").append(toIndentedString(applicability)).append("\n");
    builder.append("}");
    return builder.toString();
  }
  
  /**
   * The adapter makes Gson write and read the wire string ("notOffered") instead of the constant
   * name (NOTOFFERED).
   */
  @JsonAdapter(Applicability.ApplicabilityAdapter.class)
  public static enum Applicability
  {
    INCLUDED("included"),
    CHARGEABLE("chargeable"),
    NOTOFFERED("notOffered");
    
    private String value;
    
    private Applicability(String value)
    {
      this.value = value;
    }
    
    /**
     * Scans the constants in declaration order and matches the exact, case-sensitive wire string.
     * For example, "chargeable" gives CHARGEABLE, while "Chargeable", "notoffered" or a null text
     * all fall through to null instead of throwing.
     */
    public static Applicability fromValue(String text)
    {
      Applicability[] candidates = values();
      int count = candidates.length;
      int i = 0;
      while (i < count)
      {
        Applicability candidate = candidates[i];
        if (String.valueOf(candidate.value).equals(text)) {
          return candidate;
        }
        i += 1;
      }
      return null;
    }
    
    public String getValue()
    {
      return value;
    }
    
    @Override
    public String toString()
    {
      return String.valueOf(value);
    }
    
    public static class ApplicabilityAdapter
      extends TypeAdapter<FareFamilyService.Applicability>
    {
      @Override
      public FareFamilyService.Applicability read(JsonReader reader) throws IOException
      {
        // Gson's nextString accepts a string or number token and throws IllegalStateException on
        // any other token. Text with no matching constant yields a null field rather than an
        // error.
        return FareFamilyService.Applicability.fromValue(String.valueOf(reader.nextString()));
      }
      
      @Override
      public void write(JsonWriter writer, FareFamilyService.Applicability applicability)
        throws IOException
      {
        // Writes the wire string held by the constant, which is the form fromValue expects when
        // the JSON is read back.
        writer.value(applicability.getValue());
      }
    }
  }
}
