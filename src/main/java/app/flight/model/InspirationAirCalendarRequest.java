/*
 * Carries the inputs of the best-prices calendar call. The search is set through a chaining setter
 * and read back by its getter.
 */
package app.flight.model;

import java.io.Serializable;

/** The parameters of POST /search/air-best-prices: the search (the body) and an optional language. */
public class InspirationAirCalendarRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    private SearchRequest inspirationCalendarInputs = null;

    /**
     * No setter exists here, so getLang returns null unless the field is filled some other way.
     */
    private String lang = null;

    public InspirationAirCalendarRequest inspirationCalendarInputs(SearchRequest inspirationCalendarInputs) {
        this.inspirationCalendarInputs = inspirationCalendarInputs;
        return this;
    }

    public SearchRequest getInspirationCalendarInputs() {
        return inspirationCalendarInputs;
    }

    public String getLang() {
        return lang;
    }
}
