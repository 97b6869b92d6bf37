/*
 * Pairs a list of PaxInfoType entries with an int version, and compares and hashes by both fields.
 * Fields are set only by the constructors, and the no-argument one gives a fresh empty list and
 * version 0.
 */
package app.search.model;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SearchManagementData {
    private List<PaxInfoType> paxInfoTypes;
    private int version;

    public final List<PaxInfoType> getPaxInfoTypes() {
        // Returns the stored list itself, so changes made through it alter this object's equals
        // and hashCode.
        return this.paxInfoTypes;
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public SearchManagementData(List paxInfoTypes, int version, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? new ArrayList() : paxInfoTypes, (mask & 2) != 0 ? 0 : version);
    }

    public SearchManagementData(List<PaxInfoType> paxInfoTypes, int version) {
        Intrinsics.checkParameterIsNotNull(paxInfoTypes, "paxInfoTypes");
        this.paxInfoTypes = paxInfoTypes;
        this.version = version;
    }

    public SearchManagementData() {
        // Mask 3 sets both bits: a new empty ArrayList for this instance and version 0.
        this(null, 0, 3, null);
    }

    @Override
    public int hashCode() {
        List<PaxInfoType> types = this.paxInfoTypes;
        // List hash times 31 plus version, since Integer.hashCode returns the int itself.
        return ((types != null ? types.hashCode() : 0) * 31 + Integer.hashCode(this.version));
    }

    @Override
    public String toString() {
        return "SearchManagementData(paxInfoTypes=" + this.paxInfoTypes + ", version=" + this.version + ")";
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SearchManagementData) {
                SearchManagementData data = (SearchManagementData) other;
                if (!Intrinsics.areEqual(this.paxInfoTypes, data.paxInfoTypes) || this.version != data.version) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }
}
