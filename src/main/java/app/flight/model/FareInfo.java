package app.flight.model;

import java.io.Serializable;

/** Fare details of a best-prices entry; nothing reads its fields. */
public class FareInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
