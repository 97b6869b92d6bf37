package app.voucher;

import app.core.mobile.account.model.country.CountryInfo;

import com.google.gson.Gson;

import java.io.Serializable;

/** The member's phone contact in the profile: number and its country code. */
public final class ContactDetails implements Serializable {
    private String mobileNumber;
    private String countryCode;

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /** The country of the contact details, when the server sends one. */
    private CountryInfo country;

    public CountryInfo getCountry() {
        return country;
    }

    /** The store's copy (DetailStateReducer): each field kept where its mask bit is set; the tenth is the country. */
    public static ContactDetails copy$default(ContactDetails source, Object a0, Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, Object a7, Object a8, CountryInfo country, int mask, Object marker) {
        ContactDetails copy = new Gson().fromJson(new Gson().toJson(source), ContactDetails.class);
        if ((mask & 512) == 0) {
            copy.country = country;
        }
        return copy;
    }
}
