/*
 * A mutable Parcelable value holding a price string, a miles string and a low-fare flag. Instances
 * come from the checked three-argument constructor, the mask constructor, the no-argument
 * constructor or PriceModelCreator. Each of these paths ends in the checked constructor, so both
 * strings are non-null. equals and hashCode cover all three fields.
 */
package app.search.model;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PriceModel implements Parcelable {
    public static final Parcelable.Creator CREATOR = new PriceModel.PriceModelCreator();

    private String price;
    private String miles;
    private boolean isLowFare;

    public final boolean getIsLowFare() {
        return this.isLowFare;
    }

    public final void setIsLowFare(boolean isLowFare) {
        this.isLowFare = isLowFare;
    }

    public final String getMiles() {
        return this.miles;
    }

    public final void setMiles(String miles) {
        Intrinsics.checkParameterIsNotNull(miles, "<set-?>");
        this.miles = miles;
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public PriceModel(String price, String miles, boolean isLowFare, int mask, DefaultConstructorMarker marker) {
        // Defaults are empty price and miles and false; e.g. mask 4 keeps the given strings and
        // forces isLowFare to false.
        this((mask & 1) != 0 ? "" : price, (mask & 2) != 0 ? "" : miles, (mask & 4) != 0 ? false : isLowFare);
    }

    public final String getPrice() {
        return this.price;
    }

    public final void setPrice(String price) {
        Intrinsics.checkParameterIsNotNull(price, "<set-?>");
        this.price = price;
    }

    public String toString() {
        return "PriceModel(price=" + this.price + ", miles=" + this.miles + ", isLowFare=" + this.isLowFare + ")";
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.price);
        parcel.writeString(this.miles);
        parcel.writeInt(this.isLowFare ? 1 : 0);
    }

    /**
     * Computes (price hash * 31 + miles hash) * 31, plus 1 or 0 for the flag, over the fields
     * equals compares.
     */
    public int hashCode() {
        int result = (this.price != null ? this.price.hashCode() : 0) * 31;
        result = (result + (this.miles != null ? this.miles.hashCode() : 0)) * 31;
        return result + (this.isLowFare ? 1 : 0);
    }

    /**
     * Identity gives true; null or another class gives false; otherwise a mismatch in price, miles
     * or the flag gives false.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PriceModel) {
                PriceModel model = (PriceModel) other;
                if (!Intrinsics.areEqual(this.price, model.price) || !Intrinsics.areEqual(this.miles, model.miles) || this.isLowFare != model.isLowFare) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }

    public PriceModel(String price, String miles, boolean isLowFare) {
        Intrinsics.checkParameterIsNotNull(price, "price");
        Intrinsics.checkParameterIsNotNull(miles, "miles");
        this.price = price;
        this.miles = miles;
        this.isLowFare = isLowFare;
    }

    public PriceModel() {
        // Mask 7 sets bits 1, 2 and 4, so every argument takes its default and the nulls passed
        // here never reach the checks.
        this(null, null, false, 7, null);
    }

    public static final class PriceModelCreator implements Parcelable.Creator {

        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            // Reads price, miles and the flag in the order writeToParcel wrote them; any nonzero
            // int is read as true.
            return new PriceModel(in.readString(), in.readString(), in.readInt() != 0);
        }

        @Override
        public final Object[] newArray(int size) {
            return new PriceModel[size];
        }
    }
}
