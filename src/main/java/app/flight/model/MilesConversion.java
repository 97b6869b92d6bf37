package app.flight.model;

import java.io.Serializable;

/** The price of an offer converted to miles. */
public class MilesConversion implements Serializable {
    private static final long serialVersionUID = 1L;

    private ConvertedMiles convertedMiles = null;

    public ConvertedMiles getConvertedMiles() {
        return convertedMiles;
    }
}
