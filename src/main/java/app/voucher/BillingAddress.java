package app.voucher;

import java.io.Serializable;

import app.core.mobile.account.model.country.CountryInfo;

/** The member's billing address in the profile. */
public final class BillingAddress implements Serializable {
    private String addressLine1;
    private String addressLine2;
    private String city;
    private String state;
    private String postCode;
    private CountryInfo countryInfo;

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getPostCode() {
        return postCode;
    }

    public CountryInfo getCountryInfo() {
        return countryInfo;
    }
}
