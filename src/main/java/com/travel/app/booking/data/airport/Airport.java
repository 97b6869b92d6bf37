package com.travel.app.booking.data.airport;

import app.search.model.Destination;

import java.util.List;

/**
 * An airport of the route-restriction list: code, name, optional secondary name, the
 * destinations it serves and whether any of them is on sale (only those are offered).
 */
public final class Airport {
    private String name;
    private String code;
    private String secondaryName;
    private List<Destination> destinations;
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
}
