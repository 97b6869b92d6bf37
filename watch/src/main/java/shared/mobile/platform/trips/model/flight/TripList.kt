package shared.mobile.platform.trips.model.flight

/** The trip list the phone sends to the watch on "/trip": its flights in order. */
class TripList(val flights: List<Flight> = emptyList())
