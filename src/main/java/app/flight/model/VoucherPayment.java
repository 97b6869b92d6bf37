/*
 * Extends Payment with a verification code string that Gson maps to the "verificationCode" key.
 * equals, hashCode and toString each combine this field with the result of the matching Payment
 * method. The fluent setter returns this for chaining.
 */
package app.flight.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Objects;

public class VoucherPayment
  extends Payment
  implements Serializable
{
  private static final long serialVersionUID = 1L;
  @SerializedName("verificationCode")
  private String verificationCode = null;
  
  private String toIndentedString(Object o)
  {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
  
  @Override
  public boolean equals(Object o)
  {
    if (this == o) {
      return true;
    }
    // The exact class check means a plain Payment, or any other subclass, is never equal to a
    // VoucherPayment.
    if ((o == null) || (VoucherPayment.class != o.getClass())) {
      return false;
    }
    VoucherPayment other = (VoucherPayment)o;
    // Both the verification code and Payment's own equality test must hold.
    return (Objects.equals(verificationCode, other.verificationCode)) && (super.equals(o));
  }
  
  public String getVerificationCode()
  {
    return verificationCode;
  }
  
  @Override
  public int hashCode()
  {
    // The parent's hash is boxed and hashed together with the code, so both levels affect the
    // result.
    return Objects.hash(new Object[] { verificationCode, Integer.valueOf(super.hashCode()) });
  }
  
  public void setVerificationCode(String verificationCode)
  {
    this.verificationCode = verificationCode;
  }
  
  @Override
  public String toString()
  {
    StringBuilder builder = new StringBuilder();
    builder.append("class VoucherPayment {\n");
    // The parent's text is passed through toIndentedString, so its multi-line output is nested
    // inside this block.
    builder.append("    ").append(toIndentedString(super.toString())).append("\n");
    builder.append("    verificationCode: ").append(toIndentedString(verificationCode)).append("\n");
    builder.append("}");
    return builder.toString();
  }
  
  public VoucherPayment verificationCode(String verificationCode)
  {
    this.verificationCode = verificationCode;
    return this;
  }
}
