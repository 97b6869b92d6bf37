package app.flight.model;

import java.io.Serializable;

/** The meals of a flight; nothing reads its fields. */
public class Meal implements Serializable {
    private static final long serialVersionUID = 1L;
}
