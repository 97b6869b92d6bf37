package app.flight.model;

import java.io.Serializable;

/** A flight's punctuality figures; nothing reads its fields. */
public class PerformanceIndicator implements Serializable {
    private static final long serialVersionUID = 1L;
}
