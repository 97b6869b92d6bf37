/*
 * Holds one airport's code, names, destinations and an availability flag behind plain getters and
 * setters. The whole object crosses a parcel as a single Gson JSON string, which writeToParcel
 * writes and CREATOR reads back.
 */
package com.travel.app.booking.data.airport;

import android.os.Parcel;
import android.os.Parcelable;

import app.search.model.Destination;

import com.google.gson.Gson;

import java.util.List;

/**
 * An airport of the route-restriction list: code, name, optional secondary name, the
 * destinations it serves and whether any of them is on sale (only those are offered). It travels
 * in parcels (AirportListData) as its Gson JSON, as SearchData does.
 */
public final class Airport implements Parcelable {
    public static final Parcelable.Creator<Airport> CREATOR = new Parcelable.Creator<Airport>() {
        @Override
        public Airport createFromParcel(Parcel parcel) {
            // Reads back the one string that writeToParcel wrote. Fields missing from the JSON,
            // such as nulls that Gson skipped, come back as null or false.
            return new Gson().fromJson(parcel.readString(), Airport.class);
        }

        @Override
        public Airport[] newArray(int size) {
            return new Airport[size];
        }
    };

    private String name;
    private String code;
    private String secondaryName;
    private List<Destination> destinations;
    /**
     * Only setHasDestinations sets this flag and only isAvailable reads it. It is never worked out
     * from destinations, so callers must set it whenever they set destinations.
     */
    private boolean hasDestinations;

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getCode() {
        return this.code;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final String getSecondaryName() {
        return this.secondaryName;
    }

    public final void setSecondaryName(String secondaryName) {
        this.secondaryName = secondaryName;
    }

    public final List<Destination> getDestinations() {
        return this.destinations;
    }

    public final void setDestinations(List<Destination> destinations) {
        this.destinations = destinations;
    }

    public final void setHasDestinations(boolean hasDestinations) {
        this.hasDestinations = hasDestinations;
    }

    public final boolean isAvailable() {
        return this.hasDestinations;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes every field of the object as one JSON string. A field added later is carried too,
        // as long as Gson can serialize its type.
        parcel.writeString(new Gson().toJson(this));
    }
}
