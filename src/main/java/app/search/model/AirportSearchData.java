/*
 * Holds a flight search's route pairs, an action string, passenger-type codes and cabin codes, and
 * carries them between Android components as a Parcelable. writeToParcel writes each collection as
 * a size followed by its items, and the nested creator reads them back in that same order to
 * rebuild the object, so a change to one side must be mirrored on the other. The getters return
 * the live collections, so a caller that changes a returned collection changes this object. equals
 * and hashCode cover all four fields.
 */
package app.search.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;

@SuppressLint("ParcelCreator")
public final class AirportSearchData implements Parcelable {
    /**
     * The static field the Android Parcelable mechanism looks up to rebuild instances from a
     * Parcel.
     */
    public static final Parcelable.Creator CREATOR = new AirportSearchDataCreator();

    /**
     * Insertion-ordered set of route pairs: a duplicate pair is stored once, and the order
     * survives parceling because pairs are written and read in iteration order.
     */
    private LinkedHashSet<kotlin.Pair<String, String>> routes;
    private String action;
    private ArrayList<String> paxTypes;
    private ArrayList<String> cabins;

    public final String getAction() {
        return this.action;
    }

    public final void setAction(String action) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(action, "<set-?>");
        this.action = action;
    }

    public final ArrayList<String> getCabins() {
        return this.cabins;
    }

    /**
     * Returns the same list object as getCabins, not a copy.
     */
    public final ArrayList<String> getCabinClasses() {
        return this.cabins;
    }

    public final ArrayList<String> getPaxTypes() {
        return this.paxTypes;
    }

    public final LinkedHashSet<kotlin.Pair<String, String>> getRoutes() {
        return this.routes;
    }

    /**
     * Each argument is checked for null, so a null throws before any field is assigned.
     */
    public AirportSearchData(LinkedHashSet<kotlin.Pair<String, String>> routes, String action, ArrayList<String> paxTypes, ArrayList<String> cabins) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(routes, "routes");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(action, "action");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(paxTypes, "paxTypes");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(cabins, "cabins");
        this.routes = routes;
        this.action = action;
        this.paxTypes = paxTypes;
        this.cabins = cabins;
    }

    // Bits of mask pick the default value for the matching argument
    public AirportSearchData(LinkedHashSet routes, String action, ArrayList paxTypes, ArrayList cabins, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Example: mask 15 (bits 1, 2, 4 and 8) gives an empty set, "", and two empty lists; mask
        // 2 alone replaces only action with "".
        this((mask & 1) != 0 ? new LinkedHashSet() : routes, (mask & 2) != 0 ? "" : action,
                (mask & 4) != 0 ? new ArrayList() : paxTypes, (mask & 8) != 0 ? new ArrayList() : cabins);
    }

    public AirportSearchData() {
        // Mask 15 replaces every null argument with its default before the constructor's null
        // checks run.
        this(null, null, null, null, 15, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof AirportSearchData) {
                AirportSearchData airportSearchData = (AirportSearchData) obj;
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.routes, airportSearchData.routes) && kotlin.jvm.internal.Intrinsics.areEqual(this.action, (Object) airportSearchData.action) && kotlin.jvm.internal.Intrinsics.areEqual(this.paxTypes, airportSearchData.paxTypes) && kotlin.jvm.internal.Intrinsics.areEqual(this.cabins, airportSearchData.cabins)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        LinkedHashSet routes = this.routes;
        int i = 0;
        // Fields combine in declaration order with multiplier 31; a null field would count as 0,
        // though the constructor keeps every field non-null.
        int hashCode = (routes != null ? routes.hashCode() : 0) * 31;
        String action = this.action;
        int hashCode2 = (hashCode + (action != null ? action.hashCode() : 0)) * 31;
        ArrayList paxTypes = this.paxTypes;
        int hashCode3 = (hashCode2 + (paxTypes != null ? paxTypes.hashCode() : 0)) * 31;
        ArrayList cabins = this.cabins;
        if (cabins != null) {
            i = cabins.hashCode();
        }
        return hashCode3 + i;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("AirportSearchManagementData(routes=");
        stringBuilder.append(this.routes);
        stringBuilder.append(", action=");
        stringBuilder.append(this.action);
        stringBuilder.append(", paxTypes=");
        stringBuilder.append(this.paxTypes);
        stringBuilder.append(", cabins=");
        stringBuilder.append(this.cabins);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        LinkedHashSet routes = this.routes;
        // The size goes first so the reader knows how many Serializable pairs follow.
        parcel.writeInt(routes.size());
        Iterator it = routes.iterator();
        while (it.hasNext()) {
            parcel.writeSerializable((Serializable) it.next());
        }
        // action sits between the route pairs and the passenger list; the creator reads it at that
        // same position.
        parcel.writeString(this.action);
        Collection collection = this.paxTypes;
        parcel.writeInt(collection.size());
        Iterator it2 = collection.iterator();
        while (it2.hasNext()) {
            parcel.writeString((String) it2.next());
        }
        collection = this.cabins;
        parcel.writeInt(collection.size());
        it2 = collection.iterator();
        while (it2.hasNext()) {
            parcel.writeString((String) it2.next());
        }
    }

    public static final class AirportSearchDataCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(in, "in");
            // Reads in write order: route count and pairs, action, passenger count and codes, then
            // cabin count and codes.
            int routeCount = in.readInt();
            LinkedHashSet<kotlin.Pair<String, String>> routes = new LinkedHashSet<>(routeCount);
            // Counts down to zero, so a stored count of 0 yields an empty collection.
            for (; routeCount != 0; routeCount--) {
                routes.add((kotlin.Pair) in.readSerializable());
            }
            String action = in.readString();
            int paxTypeCount = in.readInt();
            ArrayList<String> paxTypes = new ArrayList<>(paxTypeCount);
            for (; paxTypeCount != 0; paxTypeCount--) {
                paxTypes.add(in.readString());
            }
            int cabinCount = in.readInt();
            ArrayList<String> cabins = new ArrayList<>(cabinCount);
            for (; cabinCount != 0; cabinCount--) {
                cabins.add(in.readString());
            }
            // Builds through the checked constructor, so the rebuilt object follows the same
            // non-null rule as a new one.
            return new AirportSearchData(routes, action, paxTypes, cabins);
        }

        @Override
        public final Object[] newArray(int size) {
            // Required by Parcelable.Creator for typed arrays; every entry starts as null.
            return new AirportSearchData[size];
        }
    }
}
