/*
 * Carries the price, miles and date text for one low-fare entry, plus three display flags, and
 * round-trips them through a Parcel. The flags travel as ints, written as 1 or 0 and read back as
 * "not zero". Creator reads the fields in the same order that writeToParcel writes them. The
 * no-argument constructor defaults every field, and showLottie is the only flag whose default is
 * true.
 */
package app.search.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class LowFareDisplayModel implements Parcelable {
   private String price;
   private String miles;
   private String date;
   private boolean isLowFare;
   private boolean isMilesEnabled;
   private boolean showLottie;
   public static final Parcelable.Creator CREATOR = new Creator();

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel, "parcel");
      parcel.writeString(this.price);
      parcel.writeString(this.miles);
      parcel.writeString(this.date);
      // Parcel has no boolean writer, so each flag is stored as an int, 1 for true and 0 for
      // false.
      parcel.writeInt(this.isLowFare?1:0);
      parcel.writeInt(this.isMilesEnabled?1:0);
      parcel.writeInt(this.showLottie?1:0);
   }

   @Override
   public boolean equals(Object other) {
      if(this != other) {
         if(other instanceof LowFareDisplayModel) {
            LowFareDisplayModel model = (LowFareDisplayModel)other;
            // Two models are equal only when all three strings (compared null-safely) and all
            // three flags match.
            return kotlin.jvm.internal.Intrinsics.areEqual(this.price, model.price) && kotlin.jvm.internal.Intrinsics.areEqual(this.miles, model.miles) && kotlin.jvm.internal.Intrinsics.areEqual(this.date, model.date) && this.isLowFare == model.isLowFare && this.isMilesEnabled == model.isMilesEnabled && this.showLottie == model.showLottie;
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      String text = this.price;
      int priceHash;
      if(this.price != null) {
         priceHash = text.hashCode();
      } else {
         priceHash = 0;
      }

      text = this.miles;
      int milesHash;
      if(this.miles != null) {
         milesHash = text.hashCode();
      } else {
         milesHash = 0;
      }

      text = this.date;
      int dateHash;
      if(this.date != null) {
         dateHash = text.hashCode();
      } else {
         dateHash = 0;
      }

      // Each flag ends up with the same value either way, and it adds 1 to the hash when true and
      // 0 when false. For a default instance, the strings are "" and only showLottie is true, so
      // the hash is 1.
      boolean flag = this.isLowFare;
      boolean lowFareFlag = flag;
      if(flag) {
         lowFareFlag = true;
      }

      flag = this.isMilesEnabled;
      boolean milesEnabledFlag = flag;
      if(flag) {
         milesEnabledFlag = true;
      }

      flag = this.showLottie;
      boolean lottieFlag = flag;
      if(flag) {
         lottieFlag = true;
      }

      return ((((priceHash * 31 + milesHash) * 31 + dateHash) * 31 + (lowFareFlag ? 1 : 0)) * 31 + (milesEnabledFlag ? 1 : 0)) * 31 + (lottieFlag ? 1 : 0);
   }

   @Override
   public String toString() {
      return "LowFareDisplayModel(price=" + this.price + ", miles=" + this.miles + ", date=" + this.date + ", isLowFare=" + this.isLowFare + ", isMilesEnabled=" + this.isMilesEnabled + ", showLottie=" + this.showLottie + ")";
   }

   public LowFareDisplayModel(String price, String miles, String date, boolean isLowFare, boolean isMilesEnabled, boolean showLottie) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(price, "price");
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(miles, "miles");
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(date, "date");
      this.price = price;
      this.miles = miles;
      this.date = date;
      this.isLowFare = isLowFare;
      this.isMilesEnabled = isMilesEnabled;
      this.showLottie = showLottie;
   }

   // Uses the default value for every argument whose bit is set in mask.
   public LowFareDisplayModel(String price, String miles, String date, boolean isLowFare, boolean isMilesEnabled, boolean showLottie, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
      // Bits 1 to 32 stand for the six arguments in order. Note that bit 32 defaults showLottie to
      // true, not false. For example, mask 8 only clears isLowFare and keeps everything else as
      // passed.
      this((mask & 1) != 0 ? "" : price,
            (mask & 2) != 0 ? "" : miles,
            (mask & 4) != 0 ? "" : date,
            (mask & 8) != 0 ? false : isLowFare,
            (mask & 16) != 0 ? false : isMilesEnabled,
            (mask & 32) != 0 ? true : showLottie);
   }

   public final String getPrice() {
      return this.price;
   }

   public final String getMiles() {
      return this.miles;
   }

   public final String getDate() {
      return this.date;
   }

   public final boolean isLowFare() {
      return this.isLowFare;
   }

   public final boolean isMilesEnabled() {
      return this.isMilesEnabled;
   }

   public final boolean getShowLottie() {
      return this.showLottie;
   }

   public LowFareDisplayModel() {
      // 63 is 1+2+4+8+16+32, so every argument is defaulted, and the false passed for showLottie
      // is replaced by true.
      this((String)null, (String)null, (String)null, false, false, false, 63, (kotlin.jvm.internal.DefaultConstructorMarker)null);
   }

   public static final class Creator implements android.os.Parcelable.Creator {
      @Override
      public final Object createFromParcel(
              Parcel in) {
         kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(in, "in");
         // Java evaluates arguments left to right, so the reads happen in write order: price,
         // miles, date, isLowFare, isMilesEnabled, showLottie. Reordering these arguments would
         // mix up the fields.
         return new LowFareDisplayModel(in.readString(), in.readString(), in.readString(), in.readInt() != 0, in.readInt() != 0, in.readInt() != 0);
      }

      @Override
      public final Object[] newArray(int size) {
         return new LowFareDisplayModel[size];
      }
   }
}
