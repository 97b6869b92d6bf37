package app.flight.model;

import java.io.Serializable;

/** One price of an offer: its total (in the currency's smallest unit) and currency. */
public class PriceOffer implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long total = null;

    private String currencyCode = null;

    public Long getTotal() {
        return total;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }
}
