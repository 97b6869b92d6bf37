package app.flight.model;

import java.io.Serializable;

/** A promotion code of a search request; the calendar search sends none. */
public class Promotion implements Serializable {
    private static final long serialVersionUID = 1L;
}
