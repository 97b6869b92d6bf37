package app.flight.model;

import java.io.Serializable;

/** A currency of the reply's dictionary: how many decimal places its amounts carry. */
public class Currency implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer decimalPlaces = null;

    public Integer getDecimalPlaces() {
        return decimalPlaces;
    }
}
