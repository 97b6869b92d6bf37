package app.voucher;

import java.io.Serializable;

import app.core.mobile.account.model.country.CountryInfo;

/** The member's main address in the profile. */
public final class AddressDetails implements Serializable {
    private String city;
    private String state;
    private String country;
    private CountryInfo countryInfo;

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }

    public CountryInfo getCountryInfo() {
        return countryInfo;
    }
}
