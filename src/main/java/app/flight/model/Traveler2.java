package app.flight.model;

import java.io.Serializable;

/** A traveller of a search request, by passenger type code (ADT ...). */
public class Traveler2 implements Serializable {
    private static final long serialVersionUID = 1L;

    private String passengerTypeCode = null;

    public Traveler2 passengerTypeCode(String passengerTypeCode) {
        this.passengerTypeCode = passengerTypeCode;
        return this;
    }
}
