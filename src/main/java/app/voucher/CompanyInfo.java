/*
 * Wraps one company name so it can travel in a Parcel; the parcel holds just that string.
 */
package app.voucher;

import android.os.Parcel;
import android.os.Parcelable;

/** A company the claim form offers in its company dialog; only its name is shown and returned. */
public final class CompanyInfo implements Parcelable {
    private final String name;

    public CompanyInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static final Parcelable.Creator<CompanyInfo> CREATOR = new Parcelable.Creator<CompanyInfo>() {
        @Override
        public CompanyInfo createFromParcel(Parcel in) {
            return new CompanyInfo(in.readString());
        }

        @Override
        public CompanyInfo[] newArray(int size) {
            return new CompanyInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors go into the parcel, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the name; createFromParcel reads exactly one string back, so the two must
        // change together.
        dest.writeString(name);
    }
}
