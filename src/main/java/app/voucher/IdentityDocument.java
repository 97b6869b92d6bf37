package app.voucher;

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
}
