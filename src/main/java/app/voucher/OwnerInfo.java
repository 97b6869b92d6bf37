package app.voucher;

import java.io.Serializable;

/** The member's travel preferences and consents in the profile. */
public final class OwnerInfo implements Serializable {
    private String seatPreference;
    private String mealPreference;
    private String maritalStatus;
    private String consentEmail;
    private String consentEStatement;

    public String getSeatPreference() {
        return seatPreference;
    }

    public String getMealPreference() {
        return mealPreference;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public String getConsentEmail() {
        return consentEmail;
    }

    public String getConsentEStatement() {
        return consentEStatement;
    }
}
