package app.voucher;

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
}
