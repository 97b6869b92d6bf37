/*
 * Holds the billing address. The fields are filled only by deserialization or by copy$default,
 * which copies the source through a Gson JSON round trip and may then swap in a new country.
 */
package app.voucher;

import com.google.gson.Gson;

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

    /**
     * Returns the same stored field as getCountryInfo, so the two names always agree.
     */
    public CountryInfo getCountry() {
        return countryInfo;
    }

    /** The store's copy (DetailStateReducer): each field kept where its mask bit is set; the eighth is the country. */
    public static BillingAddress copy$default(BillingAddress source, Object a0, Object a1, Object a2, Object a3, Object a4, Object a5, boolean flag, CountryInfo country, int mask, Object marker) {
        // The JSON round trip yields a separate object, so setting the copy's country leaves the
        // source untouched.
        BillingAddress copy = new Gson().fromJson(new Gson().toJson(source), BillingAddress.class);
        // Bit 7 (value 128) clear means the given country is used; set keeps the source's, e.g.
        // mask 128 leaves the copy's country as in the source.
        if ((mask & 128) == 0) {
            copy.countryInfo = country;
        }
        return copy;
    }
}
