/*
 * Immutable value for the enrolment flow; every update builds a new instance. It comes from the
 * full constructor, from the masked constructor that fills defaults, or from copy$default, which
 * carries chosen fields over from a previous state. Several slots are stored as Object or raw
 * lists and get their types only in the getters, and equals and hashCode compare all eight fields.
 */
package app.booking.state;

import java.util.ArrayList;
import java.util.Objects;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The enrolment form: open, data received, current step, the field data, the state and city
 * lists, the configuration and the country info.
 */
public final class EnrollState {
    private final boolean active;
    private final boolean initialized;
    /**
     * Stored as given with no range check; the masked constructor defaults it to 0.
     */
    private final int stepCount;
    private final Object fieldData;
    private final ArrayList stateList;
    private final ArrayList cityList;
    private final Object configData;
    private final Object countryInfo;

    public EnrollState(boolean active, boolean initialized, int stepCount, Object fieldData, ArrayList stateList, ArrayList cityList, Object configData, Object countryInfo) {
        this.active = active;
        this.initialized = initialized;
        this.stepCount = stepCount;
        this.fieldData = fieldData;
        this.stateList = stateList;
        this.cityList = cityList;
        this.configData = configData;
        this.countryInfo = countryInfo;
    }

    /** A set bit i in mask gives field i+1 its default. */
    public EnrollState(boolean active, boolean initialized, int stepCount, Object fieldData, ArrayList stateList, ArrayList cityList, Object configData, Object countryInfo, int mask, DefaultConstructorMarker marker) {
        // Example: mask 12 (bits 2 and 3) sets stepCount to 0 and fieldData to null while the
        // other six arguments pass through; no default here allocates a list, so a defaulted
        // stateList or cityList is null.
        this((mask & 1) != 0 ? false : active, (mask & 2) != 0 ? false : initialized, (mask & 4) != 0 ? 0 : stepCount, (mask & 8) != 0 ? null : fieldData, (mask & 16) != 0 ? null : stateList, (mask & 32) != 0 ? null : cityList, (mask & 64) != 0 ? null : configData, (mask & 128) != 0 ? null : countryInfo);
    }

    /** A set bit i in mask keeps field i+1 of state. */
    public static EnrollState copy$default(EnrollState state, boolean active, boolean initialized, int stepCount, Object fieldData, ArrayList stateList, ArrayList cityList, Object configData, Object countryInfo, int mask, Object marker) {
        // Example: mask 251 keeps everything from state except stepCount (bit 2 clear), so a step
        // change can be written as copy$default(s, false, false, s.getStepCount() + 1, null, null,
        // null, null, null, 251, null).
        return new EnrollState((mask & 1) != 0 ? state.active : active, (mask & 2) != 0 ? state.initialized : initialized, (mask & 4) != 0 ? state.stepCount : stepCount, (mask & 8) != 0 ? state.fieldData : fieldData, (mask & 16) != 0 ? state.stateList : stateList, (mask & 32) != 0 ? state.cityList : cityList, (mask & 64) != 0 ? state.configData : configData, (mask & 128) != 0 ? state.countryInfo : countryInfo);
    }

    public boolean isActive() {
        return active;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public int getStepCount() {
        return stepCount;
    }

    /**
     * Casts the Object slot; a value of another class makes this throw ClassCastException, and
     * null comes back as null.
     */
    public app.enroll.model.FieldData getFieldData() {
        return (app.enroll.model.FieldData) fieldData;
    }

    /**
     * Returns the stored raw list itself under a typed signature, so callers adding to it change
     * this state's list too.
     */
    public ArrayList<app.enroll.model.StateItem> getStateList() {
        return stateList;
    }

    public ArrayList<app.enroll.model.CityItem> getCityList() {
        return cityList;
    }

    public app.enroll.model.ConfigData getConfigData() {
        return (app.enroll.model.ConfigData) configData;
    }

    public Object getCountryInfo() {
        return countryInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof EnrollState)) return false;
        EnrollState other = (EnrollState) o;
        // Lists are compared element by element through ArrayList.equals, so two states holding
        // distinct but equal lists are equal.
        return active == other.active && initialized == other.initialized && stepCount == other.stepCount && Objects.equals(fieldData, other.fieldData) && Objects.equals(stateList, other.stateList) && Objects.equals(cityList, other.cityList) && Objects.equals(configData, other.configData) && Objects.equals(countryInfo, other.countryInfo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(active, initialized, stepCount, fieldData, stateList, cityList, configData, countryInfo);
    }
}
