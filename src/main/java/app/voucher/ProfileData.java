/*
 * Holds the member's profile as flat string fields plus five nested detail objects, filled by Gson
 * from the server response. It travels between screens as a Parcelable that writes the whole
 * object into the parcel with Java serialization, so every nested type it holds must itself be
 * serializable. Getters expose the fields, a few of them under second names.
 * getFormattedQRCodeInputData builds the QR text, and copy$default clones the profile through a
 * Gson JSON round trip before replacing chosen nested parts.
 */
package app.voucher;

import app.core.mobile.account.model.country.CountryInfo;

import com.google.gson.Gson;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The signed-in member's profile as the loyalty server returns it (read by Gson); stored as a
 * list under DB_USERPROFILES and handed to the profile screens.
 */
public final class ProfileData implements Serializable, Parcelable {
    /**
     * No field has an initializer, so any value the server omits stays null.
     */
    private String firstName;
    private String lastName;
    private String email;
    private String loyaltyTier;
    private String miles;
    private String accountId;
    private String token;
    private String profileType;
    private String deviceId;
    private String memberId;
    private String memberName;
    private String tierLevel;
    private String tierName;
    private String validityDate;
    private String cardType;
    private String loyaltyNumber;
    private String airlineCode;
    private String totalMiles;
    private String displayName;
    private String title;
    private String dateOfBirth;
    private String phone;
    private String gender;
    private String nationality;
    private String ffProgramme;
    private String ffNumber;
    /**
     * The nested objects are null when the server omits them; copy$default replaces them by
     * reference with the caller's objects.
     */
    private ContactDetails contactDetails;
    private AddressDetails addressDetails;
    private BillingAddress billingAddress;
    private IdentityDocument identityDocument;
    private OwnerInfo ownerInfo;

    /** The profile screens read it back with getParcelable("PROFILE_DATA"); it travels serialized. */
    public static final Parcelable.Creator<ProfileData> CREATOR = new Parcelable.Creator<ProfileData>() {
        @Override
        public ProfileData createFromParcel(Parcel in) {
            // Reads back the single serialized object that writeToParcel wrote, so the two must
            // keep using the same serialized form.
            return (ProfileData) in.readSerializable();
        }

        @Override
        public ProfileData[] newArray(int size) {
            return new ProfileData[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors go into the parcel, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serializes this whole object graph, nested details included, into the parcel.
        dest.writeSerializable(this);
    }

    public String getTitle() {
        return title;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getGender() {
        return gender;
    }

    public String getNationality() {
        return nationality;
    }

    public String getFfProgramme() {
        return ffProgramme;
    }

    public String getFfNumber() {
        return ffNumber;
    }

    public ContactDetails getContactDetails() {
        return contactDetails;
    }

    public AddressDetails getAddressDetails() {
        return addressDetails;
    }

    public BillingAddress getBillingAddress() {
        return billingAddress;
    }

    public IdentityDocument getIdentityDocument() {
        return identityDocument;
    }

    public OwnerInfo getOwnerInfo() {
        return ownerInfo;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Returns the same email field as getEmail, so both names always agree.
     */
    public String getEmailId() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLoyaltyTier() {
        return loyaltyTier;
    }

    public void setLoyaltyTier(String loyaltyTier) {
        this.loyaltyTier = loyaltyTier;
    }

    public String getMiles() {
        return miles;
    }

    public void setMiles(String miles) {
        this.miles = miles;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getProfileType() {
        return profileType;
    }

    public void setProfileType(String profileType) {
        this.profileType = profileType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getTierLevel() {
        return tierLevel;
    }

    public void setTierLevel(String tierLevel) {
        this.tierLevel = tierLevel;
    }

    public String getTierName() {
        return tierName;
    }

    public void setTierName(String tierName) {
        this.tierName = tierName;
    }

    public String getValidityDate() {
        return validityDate;
    }

    public void setValidityDate(String validityDate) {
        this.validityDate = validityDate;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getLoyaltyNumber() {
        return loyaltyNumber;
    }

    public void setLoyaltyNumber(String loyaltyNumber) {
        this.loyaltyNumber = loyaltyNumber;
    }

    public String getAirlineCode() {
        return airlineCode;
    }

    public void setAirlineCode(String airlineCode) {
        this.airlineCode = airlineCode;
    }

    public String getTotalMiles() {
        return totalMiles;
    }

    public void setTotalMiles(String totalMiles) {
        this.totalMiles = totalMiles;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPhone() {
        return phone;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /** The QR code text: member id, name, tier and validity date (yyyyMMdd shown as yyyy-MM-dd). */
    public String getFormattedQRCodeInputData() {
        // A null validity date becomes empty text, so the length check below never sees null.
        String date = validityDate == null ? "" : validityDate;
        // Only the first eight characters are used, split 4-2-2: "12345678" shows as "1234-56-78",
        // "123456789" also shows as "1234-56-78", and anything shorter than eight is shown
        // unchanged.
        String shown = date.length() >= 8 ? date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8) : date;
        // String concatenation prints a null member id, name or tier as the word null.
        return "MemberId: " + memberId + " MemberName: " + memberName + " TierLevel: " + tierLevel + " ValidityDate: " + shown;
    }

    /** The member's country, when the server sends one. */
    private CountryInfo country;

    public CountryInfo getCountry() {
        return country;
    }

    /** The miles statement's tier figures, when the server sends them. */
    private String tierMiles;
    /**
     * Like tierMiles, these stay null unless the server response carries them; nothing in this
     * class sets them.
     */
    private String tierSector;
    private String awardMiles;

    /** The summary the miles statement reads: the miles balance, the tier figures and the member id. */
    public String balance() {
        // Returns the miles field, the same value getMiles gives; tierStatus and userId below
        // likewise return tierName and memberId.
        return miles;
    }

    public String totalMiles() {
        return totalMiles;
    }

    public String tierMiles() {
        return tierMiles;
    }

    public String tierSector() {
        return tierSector;
    }

    public String tierStatus() {
        return tierName;
    }

    public String awardMiles() {
        return awardMiles;
    }

    public String userId() {
        return memberId;
    }

    /**
     * The store's copy (DetailStateReducer): each field kept where its mask bit is set (fields 0-31 in
     * the first mask); the nested details (24-28) and the owner (31) are the ones callers replace.
     */
    public static ProfileData copy$default(ProfileData source, Object a0, Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, boolean a7, Object a8, Object a9, Object a10, Object a11, Object a12, Object a13, Object a14, Object a15, Object a16, Object a17, Object a18, Object a19, Object a20, Object a21, Object a22, Object a23, ContactDetails contactDetails, IdentityDocument identityDocument, AddressDetails addressDetails, BillingAddress billingAddress, CountryInfo country, Object a29, Object a30, OwnerInfo ownerInfo, Object a32, Object a33, Object a34, Object a35, Object a36, Object a37, Object a38, int mask, int mask2, Object marker) {
        // Copying through JSON gives a new ProfileData with new nested objects, so the copy shares
        // no mutable state with the source before the replacements below.
        ProfileData copy = new Gson().fromJson(new Gson().toJson(source), ProfileData.class);
        // A clear bit means the caller supplied that part: bits 24-27 select contact, identity,
        // address and billing, and bit 28 the country. For example, a mask with every bit set
        // except 26 replaces only addressDetails and keeps the source's other parts.
        if ((mask & (1 << 24)) == 0) copy.contactDetails = contactDetails;
        if ((mask & (1 << 25)) == 0) copy.identityDocument = identityDocument;
        if ((mask & (1 << 26)) == 0) copy.addressDetails = addressDetails;
        if ((mask & (1 << 27)) == 0) copy.billingAddress = billingAddress;
        if ((mask & (1 << 28)) == 0) copy.country = country;
        // Bit 31 is the int's sign bit, so 1 << 31 is negative, but the and-test still isolates
        // it; a mask with that bit set is a negative number.
        if ((mask & (1 << 31)) == 0) copy.ownerInfo = ownerInfo;
        // Fields outside bits 24-28 and 31 always keep the source's values, whatever the other
        // arguments hold.
        return copy;
    }
}
