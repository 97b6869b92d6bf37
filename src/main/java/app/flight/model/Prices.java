package app.flight.model;

import java.io.Serializable;

/** The prices of a best-prices entry or bound: the total prices and their miles conversion. */
public class Prices implements Serializable {
    private static final long serialVersionUID = 1L;

    private java.util.List<PriceOffer> totalPrices = new java.util.ArrayList<PriceOffer>();

    private MilesConversion milesConversion = null;

    public java.util.List<PriceOffer> getTotalPrices() {
        return totalPrices;
    }

    public MilesConversion getMilesConversion() {
        return milesConversion;
    }
}
