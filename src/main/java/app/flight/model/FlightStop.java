package app.flight.model;

import java.io.Serializable;

/** A technical stop of a flight; nothing reads its fields. */
public class FlightStop implements Serializable {
    private static final long serialVersionUID = 1L;
}
