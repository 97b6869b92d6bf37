package app.flight.model;

import java.io.Serializable;

/** Where a warning points in the request; nothing reads its fields. */
public class Source implements Serializable {
    private static final long serialVersionUID = 1L;
}
