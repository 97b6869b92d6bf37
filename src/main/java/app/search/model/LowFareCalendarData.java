/*
 * Holds a lowest fare, its miles amount, a currency and an insertion-ordered map from string keys
 * to PriceModel entries, and carries them across Android Parcels. writeToParcel writes the three
 * strings, then the map size, then each key followed by that PriceModel's own parcel form.
 * Creator.createFromParcel reads them back in exactly that order, so the writer and the reader
 * must change together. The no-argument constructor goes through the mask constructor with every
 * bit set, which yields empty strings and a new empty map.
 */
package app.search.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;

public final class LowFareCalendarData implements Parcelable {
   private String lowestFare;
   private String lowestFareMiles;
   private String currency;
   /**
    * A LinkedHashMap keeps insertion order, and both parcel methods walk and refill it in that
    * order, so entry order survives a round trip.
    */
   private LinkedHashMap<String, PriceModel> lowFareList;
   /**
    * Android's parcel machinery looks up a public static field with this exact name to rebuild
    * instances.
    */
   public static final Parcelable.Creator CREATOR = new Creator();

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      // Rejects a null parcel before any field is written, so a failed call writes nothing.
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel, "parcel");
      parcel.writeString(this.lowestFare);
      parcel.writeString(this.lowestFareMiles);
      parcel.writeString(this.currency);
      Map fares = this.lowFareList;
      // The entry count goes first so that createFromParcel knows how many key/value pairs to read
      // back.
      parcel.writeInt(fares.size());
      Iterator iterator = fares.entrySet().iterator();

      while(iterator.hasNext()) {
         Entry entry = (Entry)iterator.next();
         // Each key is written directly before its value, with flags 0 passed on to the nested
         // PriceModel.
         parcel.writeString((String)entry.getKey());
         ((PriceModel)entry.getValue()).writeToParcel(parcel, 0);
      }

   }

   @Override
   public boolean equals(Object other) {
      if(this != other) {
         if(other instanceof LowFareCalendarData) {
            LowFareCalendarData data = (LowFareCalendarData)other;
            // Intrinsics.areEqual is a null-safe equals, and the map is compared entry by entry
            // through its own equals.
            return kotlin.jvm.internal.Intrinsics.areEqual(this.lowestFare, data.lowestFare) && kotlin.jvm.internal.Intrinsics.areEqual(this.lowestFareMiles, data.lowestFareMiles) && kotlin.jvm.internal.Intrinsics.areEqual(this.currency, data.currency) && kotlin.jvm.internal.Intrinsics.areEqual(this.lowFareList, data.lowFareList);
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      String text = this.lowestFare;
      int lowestFareHash;
      if(this.lowestFare != null) {
         lowestFareHash = text.hashCode();
      } else {
         lowestFareHash = 0;
      }

      text = this.lowestFareMiles;
      int lowestFareMilesHash;
      if(this.lowestFareMiles != null) {
         lowestFareMilesHash = text.hashCode();
      } else {
         lowestFareMilesHash = 0;
      }

      text = this.currency;
      int currencyHash;
      if(this.currency != null) {
         currencyHash = text.hashCode();
      } else {
         currencyHash = 0;
      }

      // Null strings contribute 0, but the map is hashed without a null check because the
      // constructor and setter both reject null. For a default instance, every part is 0 (empty
      // strings and an empty map), so the result is 0.
      return ((lowestFareHash * 31 + lowestFareMilesHash) * 31 + currencyHash) * 31 + this.lowFareList.hashCode();
   }

   @Override
   public String toString() {
      return "LowFareCalendarData(lowestFare=" + this.lowestFare + ", lowestFareMiles=" + this.lowestFareMiles + ", currency=" + this.currency + ", lowFareList=" + this.lowFareList + ")";
   }

   /**
    * All four arguments must be non-null, and the map is stored as given rather than copied.
    */
   public LowFareCalendarData(String lowestFare, String lowestFareMiles, String currency, LinkedHashMap<String, PriceModel> lowFareList) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(lowestFare, "lowestFare");
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(lowestFareMiles, "lowestFareMiles");
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(currency, "currency");
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(lowFareList, "lowFareList");
      this.lowestFare = lowestFare;
      this.lowestFareMiles = lowestFareMiles;
      this.currency = currency;
      this.lowFareList = lowFareList;
   }

   // Uses the default value for every argument whose bit is set in mask.
   public LowFareCalendarData(String lowestFare, String lowestFareMiles, String currency, LinkedHashMap lowFareList, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
      // Each bit stands for one argument position. For example, mask 5 (1|4) replaces lowestFare
      // and currency with "" but keeps the passed lowestFareMiles and map.
      this((mask & 1) != 0 ? "" : lowestFare,
            (mask & 2) != 0 ? "" : lowestFareMiles,
            (mask & 4) != 0 ? "" : currency,
            (mask & 8) != 0 ? new LinkedHashMap() : lowFareList);
   }

   public final String getLowestFare() {
      return this.lowestFare;
   }

   public final void setLowestFare(String lowestFare) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(lowestFare, "<set-?>");
      this.lowestFare = lowestFare;
   }

   public final String getLowestFareMiles() {
      return this.lowestFareMiles;
   }

   public final void setLowestFareMiles(String lowestFareMiles) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(lowestFareMiles, "<set-?>");
      this.lowestFareMiles = lowestFareMiles;
   }

   public final String getCurrency() {
      return this.currency;
   }

   public final void setCurrency(String currency) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(currency, "<set-?>");
      this.currency = currency;
   }

   /**
    * Returns the field's own map, so changes made through it also change this object's equals,
    * hashCode and parcel output.
    */
   public final LinkedHashMap<String, PriceModel> getLowFareList() {
      return this.lowFareList;
   }

   public final void setLowFareList(LinkedHashMap<String, PriceModel> lowFareList) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(lowFareList, "<set-?>");
      this.lowFareList = lowFareList;
   }

    public LowFareCalendarData() {
        // 15 is 1|2|4|8, so all four nulls are replaced by defaults before the null checks run.
        this((String)null, (String)null, (String)null, (LinkedHashMap)null, 15, (kotlin.jvm.internal.DefaultConstructorMarker)null);
    }

   public static final class Creator implements android.os.Parcelable.Creator {
      @Override
      public final Object createFromParcel(Parcel in) {
         kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(in, "in");
         String lowestFare = in.readString();
         String lowestFareMiles = in.readString();
         String currency = in.readString();
         // The map is pre-sized to count, and the loop runs exactly count times, reading a key and
         // then its PriceModel on each pass.
         int count = in.readInt();

         LinkedHashMap fares;
         for(fares = new LinkedHashMap(count); count != 0; --count) {
            String key = in.readString();
            // If a key repeats, the later value replaces the earlier one, and the key keeps its
            // first position.
            fares.put(key, PriceModel.CREATOR.createFromParcel(in));
         }

         return new LowFareCalendarData(lowestFare, lowestFareMiles, currency, fares);
      }

      @Override
      public final Object[] newArray(int size) {
         return new LowFareCalendarData[size];
      }
   }
}
