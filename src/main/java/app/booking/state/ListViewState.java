package app.booking.state;

import java.util.List;
import java.util.Objects;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The trip lists: upcoming and past trips, the success (progress) flag, the complete flag that
 * asks for the trips to be added, and the flag SetFlagAction sets. Slots 4 to 6 are never written.
 * The lists hold TripObjects.
 */
public final class ListViewState {
    private final List upcomingTrips;
    private final List trips;
    private final boolean success;
    private final boolean flag4;
    private final boolean flag5;
    private final boolean flag6;
    private final boolean complete;
    private final boolean flag;

    public ListViewState(List upcomingTrips, List trips, boolean success, boolean flag4, boolean flag5, boolean flag6, boolean complete, boolean flag) {
        this.upcomingTrips = upcomingTrips;
        this.trips = trips;
        this.success = success;
        this.flag4 = flag4;
        this.flag5 = flag5;
        this.flag6 = flag6;
        this.complete = complete;
        this.flag = flag;
    }

    /** A set bit i in mask gives field i+1 its default. */
    public ListViewState(List upcomingTrips, List trips, boolean success, boolean flag4, boolean flag5, boolean flag6, boolean complete, boolean flag, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : upcomingTrips, (mask & 2) != 0 ? null : trips, (mask & 4) != 0 ? false : success, (mask & 8) != 0 ? false : flag4, (mask & 16) != 0 ? false : flag5, (mask & 32) != 0 ? false : flag6, (mask & 64) != 0 ? false : complete, (mask & 128) != 0 ? false : flag);
    }

    /** A set bit i in mask keeps field i+1 of state. */
    public static ListViewState copy$default(ListViewState state, List upcomingTrips, List trips, boolean success, boolean flag4, boolean flag5, boolean flag6, boolean complete, boolean flag, int mask, Object marker) {
        return new ListViewState((mask & 1) != 0 ? state.upcomingTrips : upcomingTrips, (mask & 2) != 0 ? state.trips : trips, (mask & 4) != 0 ? state.success : success, (mask & 8) != 0 ? state.flag4 : flag4, (mask & 16) != 0 ? state.flag5 : flag5, (mask & 32) != 0 ? state.flag6 : flag6, (mask & 64) != 0 ? state.complete : complete, (mask & 128) != 0 ? state.flag : flag);
    }

    public List getUpcomingTrips() {
        return upcomingTrips;
    }

    public List getTrips() {
        return trips;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isComplete() {
        return complete;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ListViewState)) return false;
        ListViewState other = (ListViewState) o;
        return Objects.equals(upcomingTrips, other.upcomingTrips) && Objects.equals(trips, other.trips) && success == other.success && flag4 == other.flag4 && flag5 == other.flag5 && flag6 == other.flag6 && complete == other.complete && flag == other.flag;
    }

    @Override
    public int hashCode() {
        return Objects.hash(upcomingTrips, trips, success, flag4, flag5, flag6, complete, flag);
    }
}
