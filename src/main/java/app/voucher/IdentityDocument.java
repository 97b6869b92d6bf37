package app.voucher;

import app.core.mobile.account.model.country.CountryInfo;

import com.google.gson.Gson;

import java.io.Serializable;

/** The member's passport in the profile; dates are yyyyMMdd. */
public final class IdentityDocument implements Serializable {
    private String nationality;
    private String passportNumber;
    private String issueDate;
    private String expiryDate;
    private String countryOfIssue;

    public String getNationality() {
        return nationality;
    }

    public String getPassportNumber() {
        return passportNumber;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getCountryOfIssue() {
        return countryOfIssue;
    }

    /** The country of the document, when the server sends one. */
    private CountryInfo country;

    public CountryInfo getCountry() {
        return country;
    }

    /** The store's copy (DetailStateReducer): each field kept where its mask bit is set; the seventh is the country. */
    public static IdentityDocument copy$default(IdentityDocument source, Object a0, Object a1, Object a2, Object a3, Object a4, Object a5, CountryInfo country, int mask, Object marker) {
        IdentityDocument copy = new Gson().fromJson(new Gson().toJson(source), IdentityDocument.class);
        if ((mask & 64) == 0) {
            copy.country = country;
        }
        return copy;
    }
}
