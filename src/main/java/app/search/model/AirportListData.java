/*
 * Bundles five strings (route-restriction, airport-list and favourites JSON plus a key), four
 * boolean flags and two optional lists of Airport objects, and moves them between Android
 * components through Parcel. The masked constructor fills in defaults by bit: empty strings, true
 * for the recent, geolocation and route-restriction flags, false for the favourite flag, and null
 * for the lists. The no-argument constructor and copy are built on it. writeToParcel and CREATOR
 * share one field order, with a presence flag and a size ahead of each list, so both must change
 * together.
 */
package app.search.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import com.travel.app.booking.data.airport.Airport;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AirportListData implements Parcelable {

    /**
     * Each string field is empty after any masked construction. It is null only when the full
     * constructor receives null, as createFromParcel passes on when a null was written.
     */
    private String routeRestrictionJson;

    private String depAirportListJson;

    private String arrAirportListJson;

    private String favListJson;

    private String key;

    /**
     * Masked defaults for the four flags are true, false, true and true in declaration order. The
     * full constructor and the parcel path keep whatever values are given.
     */
    private boolean isRecentEnabled;

    private boolean isFavoriteEnabled;

    private boolean isGeolocationEnabled;

    private boolean isRouteRestrictionEnabled;

    /**
     * Null marks an absent list, which the parcel format keeps apart from an empty one through its
     * presence flag.
     */
    private ArrayList<Airport> depAirportList;

    private ArrayList<Airport> arrAirportList;

    public final String getArrAirportListJson() {
        return this.arrAirportListJson;
    }

    public final String getDepAirportListJson() {
        return this.depAirportListJson;
    }

    public AirportListData(String routeRestrictionJson, String depAirportListJson, String arrAirportListJson, String favListJson, String key, boolean isRecentEnabled, boolean isFavoriteEnabled, boolean isGeolocationEnabled, boolean isRouteRestrictionEnabled, ArrayList<Airport> depAirportList, ArrayList<Airport> arrAirportList) {
        // Skipping a null string leaves its field at Java's default of null, so the result is the
        // same as assigning it.
        if(routeRestrictionJson != null)
        {
            this.routeRestrictionJson = routeRestrictionJson;
        }  if(depAirportListJson != null)
        {
            this.depAirportListJson = depAirportListJson;
        }   if(arrAirportListJson != null)
        {
            this.arrAirportListJson = arrAirportListJson;
        }
        if(favListJson != null)
        {
            this.favListJson = favListJson;
        }   if(key != null)
        {
            this.key = key;
        }
        this.isRecentEnabled = isRecentEnabled;
        this.isFavoriteEnabled = isFavoriteEnabled;
        this.isGeolocationEnabled = isGeolocationEnabled;
        this.isRouteRestrictionEnabled = isRouteRestrictionEnabled;
        // The lists are stored by reference, so the caller and this object share the same
        // ArrayList instances.
        this.depAirportList = depAirportList;
        this.arrAirportList = arrAirportList;
    }

    // Every argument whose bit is set in mask is replaced by its default value.
    public AirportListData(String routeRestrictionJson, String depAirportListJson, String arrAirportListJson, String favListJson, String key, boolean isRecentEnabled, boolean isFavoriteEnabled, boolean isGeolocationEnabled, boolean isRouteRestrictionEnabled, ArrayList depAirportList, ArrayList arrAirportList, int mask, DefaultConstructorMarker marker) {
        // Bits 1 to 256 cover the nine scalar arguments in order, and bits 512 and 1024 cover the
        // two lists. The key and route-restriction tests are written with == 0 but follow the same
        // rule: a set bit chooses the default.
        this( (mask & 1) != 0 ? (String)"" : routeRestrictionJson,
         (mask & 2) != 0 ? (String)"" : depAirportListJson,
         (mask & 4) != 0 ? (String)"" : arrAirportListJson,
         (mask & 8) != 0 ? (String)"" : favListJson,
         (mask & 16) == 0 ? key : "",
         (mask & 32) != 0 ? true : isRecentEnabled,
         (mask & 64) != 0 ? false : isFavoriteEnabled,
          (mask & 128) != 0 ? true : isGeolocationEnabled,
          (mask & 256) == 0 ? isRouteRestrictionEnabled : true,
           (mask & 512) != 0 ? (ArrayList)null : depAirportList, (mask & 1024) != 0 ? (ArrayList)null : arrAirportList);
    }

    // Keeps the route restriction and airport list JSON; the remaining settings fall back to their defaults.
    public final AirportListData copy(ArrayList<Airport> depAirportList, ArrayList<Airport> arrAirportList) {
        // Mask 504 is 8+16+32+64+128+256, so favListJson and key become empty, recent, geolocation
        // and route restriction become true, and favourites becomes false. Bits 1, 2, 4, 512 and
        // 1024 are clear, so the three JSON strings and both passed lists survive.
        return new AirportListData(this.routeRestrictionJson, this.depAirportListJson, this.arrAirportListJson, (String)null, (String)null, false, false, false, false, depAirportList, arrAirportList, 504, (DefaultConstructorMarker)null);
    }

    public AirportListData() {
        // Mask 2047 sets all eleven bits, so every field takes its default: five empty strings,
        // flags true, false, true and true, and both lists null.
        this((String) null, (String) null, (String) null, (String) null, (String) null, false, false, false, false, (ArrayList) null, (ArrayList) null, 2047, (DefaultConstructorMarker) null);
    }

    public int describeContents() {
        return 0;
    }

    // Every list whose bit is set in mask is taken from the given data instead.
    public static AirportListData copy$default(AirportListData data, ArrayList depAirportList, ArrayList arrAirportList, int mask, Object unused) {
        // Example: mask 2 keeps the passed departure list and takes the arrival list from data.
        // Either way, copy still resets favListJson, key and the flags.
        if ((mask & 1) != 0) {
            depAirportList = data.depAirportList;
        }

        if ((mask & 2) != 0) {
            arrAirportList = data.arrAirportList;
        }

        return data.copy(depAirportList, arrAirportList);
    }

    public String toString() {
        return "AirportListData(routeRestrictionJson=" + this.routeRestrictionJson + ", depAirportListJson=" + this.depAirportListJson + ", arrAirportListJson=" + this.arrAirportListJson + ", favListJson=" + this.favListJson + ", key=" + this.key + ", isRecentEnabled=" + this.isRecentEnabled + ", isFavoriteEnabled=" + this.isFavoriteEnabled + ", isGeolocationEnabled=" + this.isGeolocationEnabled + ", isRouteRestrictionEnabled=" + this.isRouteRestrictionEnabled + ", depAirportList=" + this.depAirportList + ", arrAirportList=" + this.arrAirportList + ")";
    }

    /**
     * Applies the same 31-fold over all eleven fields in order. Nulls count as 0, booleans as 1 or
     * 0, and the lists hash through their elements via ArrayList.hashCode.
     */
    public int hashCode() {
        String text = this.routeRestrictionJson;
        int result = (text != null ? text.hashCode() : 0) * 31;
        text = this.depAirportListJson;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.arrAirportListJson;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.favListJson;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.key;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        result = (result + (this.isRecentEnabled ? 1 : 0)) * 31;
        result = (result + (this.isFavoriteEnabled ? 1 : 0)) * 31;
        result = (result + (this.isGeolocationEnabled ? 1 : 0)) * 31;
        result = (result + (this.isRouteRestrictionEnabled ? 1 : 0)) * 31;
        result = (result + (this.depAirportList != null ? this.depAirportList.hashCode() : 0)) * 31;
        return result + (this.arrAirportList != null ? this.arrAirportList.hashCode() : 0);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof AirportListData) {
                AirportListData data = (AirportListData)other;
                // Lists compare element by element in order through ArrayList.equals, so equality
                // also depends on how Airport defines equals.
                if (Intrinsics.areEqual(this.routeRestrictionJson, data.routeRestrictionJson) && Intrinsics.areEqual(this.depAirportListJson, data.depAirportListJson) && Intrinsics.areEqual(this.arrAirportListJson, data.arrAirportListJson) && Intrinsics.areEqual(this.favListJson, data.favListJson) && Intrinsics.areEqual(this.key, data.key) && this.isRecentEnabled == data.isRecentEnabled && this.isFavoriteEnabled == data.isFavoriteEnabled && this.isGeolocationEnabled == data.isGeolocationEnabled && this.isRouteRestrictionEnabled == data.isRouteRestrictionEnabled && Intrinsics.areEqual(this.depAirportList, data.depAirportList) && Intrinsics.areEqual(this.arrAirportList, data.arrAirportList)) {
                    return true;
                }

                return false;
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (parcel == null) {
            Intrinsics.throwNpe();
        }
        parcel.writeString(this.routeRestrictionJson);
        parcel.writeString(this.depAirportListJson);
        parcel.writeString(this.arrAirportListJson);
        parcel.writeString(this.favListJson);
        parcel.writeString(this.key);
        // Each flag goes out as 1 or 0, and the reader turns any nonzero int back into true.
        parcel.writeInt(this.isRecentEnabled ? Integer.valueOf(1) : Integer.valueOf(0)  );
        parcel.writeInt(this.isFavoriteEnabled ? Integer.valueOf(1) : Integer.valueOf(0)  );
        parcel.writeInt(this.isGeolocationEnabled ? Integer.valueOf(1) : Integer.valueOf(0));
        parcel.writeInt(this.isRouteRestrictionEnabled ? Integer.valueOf(1) : Integer.valueOf(0));
        // A list is written as 1, its size, then each airport via writeParcelable; an absent list
        // is the single int 0. Example: two airports give 1, 2, airport, airport.
        if (this.depAirportList != null) {
            parcel.writeInt(1);
            Collection list = this.depAirportList;
            parcel.writeInt(list.size());
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                Airport value = (Airport)iterator.next();
                parcel.writeParcelable(value, flags);
            }
        } else {
            parcel.writeInt(0);
        }
        if (this.arrAirportList != null) {
            parcel.writeInt(1);
            Collection list = this.arrAirportList;
            parcel.writeInt(list.size());
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                Airport value = (Airport)iterator.next();
                parcel.writeParcelable(value, flags);
            }
        } else {
            parcel.writeInt(0);

        }
    }

    /**
     * The framework finds this public static field by name when rebuilding instances from a
     * Parcel.
     */
    public static final Creator CREATOR = new AirportListDataCreator();

    public static final class AirportListDataCreator implements Parcelable.Creator {
        @Override
        public AirportListData createFromParcel(Parcel parcel) {
            if (parcel == null) {
                Intrinsics.throwNpe();
            }
            String routeRestrictionJson = parcel.readString();
            String depAirportListJson = parcel.readString();
            String arrAirportListJson = parcel.readString();
            String favListJson = parcel.readString();
            String key = parcel.readString();
            // Reads follow writeToParcel exactly: five strings, four flag ints, then the two
            // lists.
            boolean isRecentEnabled = parcel.readInt() != 0;
            boolean isFavoriteEnabled = parcel.readInt() != 0;
            boolean isGeolocationEnabled = parcel.readInt() != 0;
            boolean isRouteRestrictionEnabled = parcel.readInt() != 0;
            ArrayList<Airport> depAirportList = null;
            // A zero flag leaves the list null. Otherwise the stored size presizes the list and
            // drives a countdown loop that reads exactly that many airports with this class's
            // loader.
            if (parcel.readInt() != 0) {
                int size = parcel.readInt();
                depAirportList = new ArrayList<>(size);
                for (; size != 0; size--) {
                    depAirportList.add((Airport) parcel.readParcelable(AirportListData.class.getClassLoader()));
                }
            }
            ArrayList<Airport> arrAirportList = null;
            if (parcel.readInt() != 0) {
                int size = parcel.readInt();
                arrAirportList = new ArrayList<>(size);
                for (; size != 0; size--) {
                    arrAirportList.add((Airport) parcel.readParcelable(AirportListData.class.getClassLoader()));
                }
            }
            // Uses the full constructor, so restored strings and flags are taken as written rather
            // than replaced by defaults.
            return new AirportListData(routeRestrictionJson, depAirportListJson, arrAirportListJson, favListJson, key, isRecentEnabled, isFavoriteEnabled, isGeolocationEnabled, isRouteRestrictionEnabled, depAirportList, arrAirportList);
        }

        @Override
        public AirportListData[] newArray(int size) {
            return new AirportListData[size];
        }
    }
}
