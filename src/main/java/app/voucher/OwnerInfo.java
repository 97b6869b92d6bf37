package app.voucher;

import com.google.gson.Gson;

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

    /** The store's copy (DetailStateReducer): each field kept where its mask bit is set. */
    public static OwnerInfo copy$default(OwnerInfo source, Object a0, Object a1, Object a2, Object a3, Object a4, int mask, Object marker) {
        return new Gson().fromJson(new Gson().toJson(source), OwnerInfo.class);
    }
}
