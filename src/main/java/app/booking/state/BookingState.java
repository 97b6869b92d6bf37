/*
 * Immutable value holding six booking fields, changed only by building a new instance. A new
 * instance comes from the plain constructor, from the masked constructor that fills defaults, or
 * from copy$default, which keeps chosen fields of an existing state. equals and hashCode compare
 * all six fields, so two states built from equal parts are interchangeable.
 */
package app.booking.state;

import java.util.List;
import java.util.Objects;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The boarding passes: current and past flights (BoardingPassItems), whether there are none,
 * whether the stored list was loaded, the check-in object, and the push setting.
 */
public final class BookingState {
    private final List currentFlights;
    private final List pastFlights;
    private final boolean empty;
    private final boolean loaded;
    private final Object checkinObject;
    private final boolean pushEnabled;

    public BookingState(List currentFlights, List pastFlights, boolean empty, boolean loaded, Object checkinObject, boolean pushEnabled) {
        this.currentFlights = currentFlights;
        this.pastFlights = pastFlights;
        this.empty = empty;
        this.loaded = loaded;
        this.checkinObject = checkinObject;
        this.pushEnabled = pushEnabled;
    }

    /** A set bit i in mask gives field i+1 its default. */
    public BookingState(List currentFlights, List pastFlights, boolean empty, boolean loaded, Object checkinObject, boolean pushEnabled, int mask, DefaultConstructorMarker marker) {
        // Bit 0 is currentFlights and bit 5 is pushEnabled; mask 5 (bits 0 and 2) passes null for
        // currentFlights and false for empty, and every other argument through as given.
        this((mask & 1) != 0 ? null : currentFlights, (mask & 2) != 0 ? null : pastFlights, (mask & 4) != 0 ? false : empty, (mask & 8) != 0 ? false : loaded, (mask & 16) != 0 ? null : checkinObject, (mask & 32) != 0 ? false : pushEnabled);
    }

    /** A set bit i in mask keeps field i+1 of state. */
    public static BookingState copy$default(BookingState state, List currentFlights, List pastFlights, boolean empty, boolean loaded, Object checkinObject, boolean pushEnabled, int mask, Object marker) {
        // Example: mask 62 sets bits 1 to 5, so only currentFlights comes from the argument and
        // the other five fields are copied from state; mask 0 ignores state entirely.
        return new BookingState((mask & 1) != 0 ? state.currentFlights : currentFlights, (mask & 2) != 0 ? state.pastFlights : pastFlights, (mask & 4) != 0 ? state.empty : empty, (mask & 8) != 0 ? state.loaded : loaded, (mask & 16) != 0 ? state.checkinObject : checkinObject, (mask & 32) != 0 ? state.pushEnabled : pushEnabled);
    }

    public List getCurrentFlights() {
        return currentFlights;
    }

    public List getPastFlights() {
        return pastFlights;
    }

    public boolean isEmpty() {
        return empty;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public Object getCheckinObject() {
        return checkinObject;
    }

    public boolean isPushEnabled() {
        return pushEnabled;
    }

    @Override
    public boolean equals(Object o) {
        // A null o fails instanceof, so equals(null) returns false without a separate check.
        if (!(o instanceof BookingState)) return false;
        BookingState other = (BookingState) o;
        return Objects.equals(currentFlights, other.currentFlights) && Objects.equals(pastFlights, other.pastFlights) && empty == other.empty && loaded == other.loaded && Objects.equals(checkinObject, other.checkinObject) && pushEnabled == other.pushEnabled;
    }

    @Override
    public int hashCode() {
        // Uses the same six fields that equals compares, so equal states always produce equal
        // hashes.
        return Objects.hash(currentFlights, pastFlights, empty, loaded, checkinObject, pushEnabled);
    }
}
