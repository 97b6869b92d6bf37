package app.enroll.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** A title of the enrolment form (config TITLES): its code and the label the action sheet shows. */
public final class Cabin implements Parcelable {
    private String code;
    private String label;

    public Cabin(String code, String label) {
        this.code = code == null ? "" : code;
        this.label = label == null ? "" : label;
    }

    /** A set bit i in mask gives field i+1 its default (""). */
    public Cabin(String code, String label, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : code, (mask & 2) != 0 ? "" : label);
    }

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    /** The text shown for the title. */
    public String getName() {
        return label;
    }

    public static final Creator<Cabin> CREATOR = new Creator<Cabin>() {
        @Override
        public Cabin createFromParcel(Parcel in) {
            return new Cabin(in.readString(), in.readString());
        }

        @Override
        public Cabin[] newArray(int size) {
            return new Cabin[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(label);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Cabin && Objects.equals(code, ((Cabin) o).code) && Objects.equals(label, ((Cabin) o).label);
    }

    @Override
    public int hashCode() {
        return Objects.hash(code, label);
    }
}
