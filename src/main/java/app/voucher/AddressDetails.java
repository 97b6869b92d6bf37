package app.voucher;

import com.google.gson.Gson;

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

    /** The store's copy (DetailStateReducer): each field kept where its mask bit is set; the ninth is the country. */
    public static AddressDetails copy$default(AddressDetails source, Object a0, Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, Object a7, CountryInfo country, int mask, Object marker) {
        AddressDetails copy = new Gson().fromJson(new Gson().toJson(source), AddressDetails.class);
        if ((mask & 256) == 0) {
            copy.countryInfo = country;
        }
        return copy;
    }
}
