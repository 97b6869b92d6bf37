/*
 * Extends the identification model with a single travelerId that names one traveler. Because of
 * this class's simple name, the inherited constructor sets identificationType to null, so callers
 * or JSON input must supply it. equals, hashCode and toString each build on the base results.
 */
package app.flight.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class FormOfIdentificationDetailPostOrderRequest extends FormOfIdentificationDetail implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("travelerId")
  private String travelerId = null;
  
  public FormOfIdentificationDetailPostOrderRequest() {
    // The base constructor finds no wire string equal to this class's simple name, so
    // identificationType starts as null.
    super();
  }
  
  public FormOfIdentificationDetailPostOrderRequest travelerId(String travelerId) {
    
    this.travelerId = travelerId;
    return this;
  }

  public String getTravelerId() {
    return travelerId;
  }

  public void setTravelerId(String travelerId) {
    this.travelerId = travelerId;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Requires exactly this class, which also satisfies the runtime-class check in super.equals.
    if (o == null || FormOfIdentificationDetailPostOrderRequest.class != o.getClass()) {
      return false;
    }
    FormOfIdentificationDetailPostOrderRequest formOfIdentificationDetailPostOrderRequest = (FormOfIdentificationDetailPostOrderRequest) o;
    // super.equals compares the five inherited fields as well.
    return Objects.equals(this.travelerId, formOfIdentificationDetailPostOrderRequest.travelerId) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    // Includes the base hash to stay consistent with equals.
    return Objects.hash(travelerId, super.hashCode());
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class FormOfIdentificationDetailPostOrderRequest {\n");
    // Nests the base block, indented, above travelerId.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    travelerId: ").append(toIndentedString(travelerId)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
