/*
 * Describes one payment option: its name, whether it is disabled and why, and its PaymentMode, and
 * it parcels those four values. The mode is written as its enum constant name and rebuilt with
 * Enum.valueOf, so a parcel is readable only while that constant name still exists. The disabled
 * flag and its reason can be changed after construction through separate setters. getLabel and
 * getName return the same field.
 */
package app.search.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint({"ParcelCreator"})
public final class MilesAndCashObject implements Parcelable {
   private String name;
   private boolean isDisabled;
   private String reasonToDisable;
   private PaymentMode type;
   // Named CREATOR so Android's parcel machinery can find it, even though the creator class has a
   // different name.
   public static final Creator CREATOR = new MilesAndCashObjectCreator();

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel, "parcel");
      parcel.writeString(this.name);
      // The flag is stored as 1 or 0 and read back as "not zero".
      parcel.writeInt(this.isDisabled?1:0);
      parcel.writeString(this.reasonToDisable);
      // Uses the enum constant's name rather than its ordinal, so reordering PaymentMode constants
      // does not change what is read back.
      parcel.writeString(this.type.name());
   }

   @Override
   public boolean equals(Object other) {
      if(this != other) {
         if(other instanceof MilesAndCashObject) {
            MilesAndCashObject option = (MilesAndCashObject)other;
            // Compares all four fields. The enum comparison through areEqual amounts to identity
            // for enum constants.
            return kotlin.jvm.internal.Intrinsics.areEqual(this.name, option.name) && this.isDisabled == option.isDisabled && kotlin.jvm.internal.Intrinsics.areEqual(this.reasonToDisable, option.reasonToDisable) && kotlin.jvm.internal.Intrinsics.areEqual(this.type, option.type);
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      String text = this.name;
      int nameHash;
      if(this.name != null) {
         nameHash = text.hashCode();
      } else {
         nameHash = 0;
      }

      boolean flag = this.isDisabled;
      boolean disabledFlag = flag;
      if(flag) {
         disabledFlag = true;
      }

      text = this.reasonToDisable;
      int reasonHash;
      if(this.reasonToDisable != null) {
         reasonHash = text.hashCode();
      } else {
         reasonHash = 0;
      }

      PaymentMode mode = this.type;
      int typeHash;
      if(this.type != null) {
         typeHash = mode.hashCode();
      } else {
         typeHash = 0;
      }

      // isDisabled adds 1 when true. For example, with name "", isDisabled true and reason "", the
      // hash is (0*31+1)*31*31 plus the type's hash, that is, 961 plus typeHash.
      return ((nameHash * 31 + (disabledFlag ? 1 : 0)) * 31 + reasonHash) * 31 + typeHash;
   }

   @Override
   public String toString() {
      return "MilesAndCashObject(name=" + this.name + ", isDisabled=" + this.isDisabled + ", reasonToDisable=" + this.reasonToDisable + ", type=" + this.type + ")";
   }

   public MilesAndCashObject(String name, boolean isDisabled, String reasonToDisable, PaymentMode type) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(name, "name");
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(reasonToDisable, "reasonToDisable");
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(type, "type");
      this.name = name;
      this.isDisabled = isDisabled;
      this.reasonToDisable = reasonToDisable;
      this.type = type;
   }

   // Uses the default value for every optional argument whose bit is set in mask.
   public MilesAndCashObject(String name, boolean isDisabled, String reasonToDisable, PaymentMode type, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
      // Bit 1 is never checked, so name is always taken as passed. The other bits default to
      // false, "" and CASH_AND_CARD. For example, mask 14 gives (name, false, "", CASH_AND_CARD).
      this(name,
            (mask & 2) != 0 ? false : isDisabled,
            (mask & 4) != 0 ? "" : reasonToDisable,
            (mask & 8) != 0 ? PaymentMode.CASH_AND_CARD : type);
   }

   public final String getName() {
      return this.name;
   }

   /** The name SearchPagePresenter shows the option under. */
   public final String getLabel() {
      // Returns the same field as getName, so the two always agree.
      return this.name;
   }

   public final boolean isDisabled() {
      return this.isDisabled;
   }

   public final void setDisabled(boolean isDisabled) {
      // Leaves reasonToDisable untouched, so enabling an option keeps any old reason unless
      // setReasonToDisable is also called.
      this.isDisabled = isDisabled;
   }

   public final void setReasonToDisable(String reasonToDisable) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(reasonToDisable, "<set-?>");
      this.reasonToDisable = reasonToDisable;
   }

   public final String getReasonToDisable() {
      return this.reasonToDisable;
   }

   public final PaymentMode getType() {
      return this.type;
   }

   public static final class MilesAndCashObjectCreator implements Parcelable.Creator {
      @Override
      public final Object createFromParcel(Parcel in) {
         kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(in, "in");
         // Arguments are read left to right in write order. Enum.valueOf throws
         // IllegalArgumentException if the stored string names no PaymentMode constant.
         return new MilesAndCashObject(in.readString(), in.readInt() != 0, in.readString(), Enum.valueOf(PaymentMode.class, in.readString()));
      }

      @Override
      public final Object[] newArray(int size) {
         return new MilesAndCashObject[size];
      }
   }
}
