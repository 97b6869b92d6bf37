/*
 * Parcelable, Gson-mapped record of one push message: display text (title, body, alert,
 * pageTitle), an identifier, a call-to-action type and action, and a card URL and expiry.
 * DefaultPushHandler gets one from the payload parser, reads its text fields for the notification
 * and attaches the whole object to the tap intent, where the Parcelable form carries it across.
 * The constructors, setters and copy reject null, so values built through them are non-null
 * strings, with the empty string standing for absent. Writing and reading a Parcel use one fixed
 * field order that both sides must keep.
 */
package app.push3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PushNotification implements Parcelable {
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("body")
    private String body;
    @Expose
    @SerializedName("alert")
    private String alert;
    @Expose
    @SerializedName("page-title")
    private String pageTitle;
    @Expose
    @SerializedName("notification-identifier")
    private String notificationIdentifier;
    @Expose
    @SerializedName("cta-type")
    private String ctaType;
    @Expose
    @SerializedName("cta-action")
    private String ctaAction;
    @Expose
    @SerializedName("CARD_URL")
    private String cardUrl;
    @Expose
    @SerializedName("CARD_EXPIRY")
    private String cardExpiry;
    /**
     * Android looks up this public static field by the name CREATOR to rebuild the object from a
     * Parcel, so its name and modifiers must stay.
     */
    public static final Creator CREATOR = new PushNotificationCreator();

    public static final class PushNotificationCreator implements Creator {

        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            // Reads the nine strings in the exact order writeToParcel writes them. A null string
            // in the parcel makes the checking constructor throw.
            return new PushNotification(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
        }


        @Override
        public final Object[] newArray(int size) {
            // Typed array required by the Creator contract when Parcel reads arrays.
            return new PushNotification[size];
        }
    }

    public PushNotification() {
        // Mask 511 (binary 1_1111_1111) sets all nine bits, so every field becomes an empty string
        // rather than null, which the checking constructor would reject.
        this(null, null, null, null, null, null, null, null, null, 511, null);
    }

    public PushNotification(String title, String body, String alert, String pageTitle, String notificationIdentifier, String ctaType, String ctaAction, String cardUrl, String cardExpiry) {
        // Each Intrinsics.checkParameterIsNotNull call throws, naming the parameter, when its
        // argument is null, so no field can be set to null through this constructor.
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(body, "body");
        Intrinsics.checkParameterIsNotNull(alert, "alert");
        Intrinsics.checkParameterIsNotNull(pageTitle, "pageTitle");
        Intrinsics.checkParameterIsNotNull(notificationIdentifier, "notificationIdentifier");
        Intrinsics.checkParameterIsNotNull(ctaType, "ctaType");
        Intrinsics.checkParameterIsNotNull(ctaAction, "ctaAction");
        Intrinsics.checkParameterIsNotNull(cardUrl, "cardUrl");
        Intrinsics.checkParameterIsNotNull(cardExpiry, "cardExpiry");
        this.title = title;
        this.body = body;
        this.alert = alert;
        this.pageTitle = pageTitle;
        this.notificationIdentifier = notificationIdentifier;
        this.ctaType = ctaType;
        this.ctaAction = ctaAction;
        this.cardUrl = cardUrl;
        this.cardExpiry = cardExpiry;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        // Like every setter here, rejects null; the exception names the parameter as <set-?>.
        Intrinsics.checkParameterIsNotNull(title, "<set-?>");
        this.title = title;
    }

    public final String getBody() {
        return this.body;
    }

    public final void setBody(String body) {
        Intrinsics.checkParameterIsNotNull(body, "<set-?>");
        this.body = body;
    }

    public final String getAlert() {
        return this.alert;
    }

    public final void setAlert(String alert) {
        Intrinsics.checkParameterIsNotNull(alert, "<set-?>");
        this.alert = alert;
    }

    public final String getPageTitle() {
        return this.pageTitle;
    }

    public final void setPageTitle(String pageTitle) {
        Intrinsics.checkParameterIsNotNull(pageTitle, "<set-?>");
        this.pageTitle = pageTitle;
    }

    public final String getNotificationIdentifier() {
        return this.notificationIdentifier;
    }

    public final void setNotificationIdentifier(String notificationIdentifier) {
        Intrinsics.checkParameterIsNotNull(notificationIdentifier, "<set-?>");
        this.notificationIdentifier = notificationIdentifier;
    }

    public final String getCtaType() {
        return this.ctaType;
    }

    public final void setCtaType(String ctaType) {
        Intrinsics.checkParameterIsNotNull(ctaType, "<set-?>");
        this.ctaType = ctaType;
    }

    public final String getCtaAction() {
        return this.ctaAction;
    }

    public final void setCtaAction(String ctaAction) {
        Intrinsics.checkParameterIsNotNull(ctaAction, "<set-?>");
        this.ctaAction = ctaAction;
    }

    public final String getCardUrl() {
        return this.cardUrl;
    }

    public final void setCardUrl(String cardUrl) {
        Intrinsics.checkParameterIsNotNull(cardUrl, "<set-?>");
        this.cardUrl = cardUrl;
    }

    public final String getCardExpiry() {
        return this.cardExpiry;
    }

    public final void setCardExpiry(String cardExpiry) {
        Intrinsics.checkParameterIsNotNull(cardExpiry, "<set-?>");
        this.cardExpiry = cardExpiry;
    }

    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        // Writes the nine fields in declaration order, and createFromParcel reads them back by
        // position. Adding, removing or reordering a field must therefore change both together.
        // The flags argument is not used.
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.title);
        parcel.writeString(this.body);
        parcel.writeString(this.alert);
        parcel.writeString(this.pageTitle);
        parcel.writeString(this.notificationIdentifier);
        parcel.writeString(this.ctaType);
        parcel.writeString(this.ctaAction);
        parcel.writeString(this.cardUrl);
        parcel.writeString(this.cardExpiry);
    }

    @Override
    public String toString() {
        return "PushNotification(title=" + this.title + ", body=" + this.body + ", alert=" + this.alert + ", pageTitle=" + this.pageTitle
                + ", notificationIdentifier=" + this.notificationIdentifier + ", ctaType=" + this.ctaType + ", ctaAction="
                + this.ctaAction + ", cardUrl=" + this.cardUrl + ", cardExpiry=" + this.cardExpiry + ")";
    }

    @Override
    public boolean equals(Object obj) {
        // Equal by identity, or when the other object is a PushNotification whose nine fields all
        // match under the null-safe Intrinsics.areEqual.
        if (this != obj) {
            if (obj instanceof PushNotification) {
                PushNotification pushNotification = (PushNotification) obj;
                if (Intrinsics.areEqual(this.title, (Object) pushNotification.title) && Intrinsics.areEqual(this.body, (Object) pushNotification.body) && Intrinsics.areEqual(this.alert, (Object) pushNotification.alert) && Intrinsics.areEqual(this.pageTitle, (Object) pushNotification.pageTitle) && Intrinsics.areEqual(this.notificationIdentifier, (Object) pushNotification.notificationIdentifier) && Intrinsics.areEqual(this.ctaType, (Object) pushNotification.ctaType) && Intrinsics.areEqual(this.ctaAction, (Object) pushNotification.ctaAction) && Intrinsics.areEqual(this.cardUrl, (Object) pushNotification.cardUrl) && Intrinsics.areEqual(this.cardExpiry, (Object) pushNotification.cardExpiry)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Same h*31 + hash fold as equals' field order, with 0 for null. For example, a
        // default-built instance hashes to 0, because "".hashCode() is 0 for every field.
        String title = this.title;
        int i = 0;
        int hashCode = (title != null ? title.hashCode() : 0) * 31;
        String body = this.body;
        hashCode = (hashCode + (body != null ? body.hashCode() : 0)) * 31;
        String alert = this.alert;
        hashCode = (hashCode + (alert != null ? alert.hashCode() : 0)) * 31;
        String pageTitle = this.pageTitle;
        hashCode = (hashCode + (pageTitle != null ? pageTitle.hashCode() : 0)) * 31;
        String notificationIdentifier = this.notificationIdentifier;
        hashCode = (hashCode + (notificationIdentifier != null ? notificationIdentifier.hashCode() : 0)) * 31;
        String ctaType = this.ctaType;
        hashCode = (hashCode + (ctaType != null ? ctaType.hashCode() : 0)) * 31;
        String ctaAction = this.ctaAction;
        hashCode = (hashCode + (ctaAction != null ? ctaAction.hashCode() : 0)) * 31;
        String cardUrl = this.cardUrl;
        hashCode = (hashCode + (cardUrl != null ? cardUrl.hashCode() : 0)) * 31;
        String cardExpiry = this.cardExpiry;
        if (cardExpiry != null) {
            i = cardExpiry.hashCode();
        }
        return hashCode + i;
    }

    // Each set bit in mask replaces the matching argument with an empty string.
    public PushNotification(String title, String body, String alert, String pageTitle, String notificationIdentifier, String ctaType, String ctaAction, String cardUrl, String cardExpiry, int mask, DefaultConstructorMarker marker) {
        // Bits follow argument order: 1 title, 2 body, 4 alert, 8 pageTitle, 16
        // notificationIdentifier, 32 ctaType, 64 ctaAction, 128 cardUrl, 256 cardExpiry. The last
        // test is written as == 0 with its branches swapped but means the same. For example, mask
        // 6 blanks body and alert.
        this((mask & 1) != 0 ? "" : title, (mask & 2) != 0 ? "" : body, (mask & 4) != 0 ? "" : alert, (mask & 8) != 0 ? "" : pageTitle,
                (mask & 16) != 0 ? "" : notificationIdentifier, (mask & 32) != 0 ? "" : ctaType, (mask & 64) != 0 ? "" : ctaAction,
                (mask & 128) != 0 ? "" : cardUrl, (mask & 256) == 0 ? cardExpiry : "");
    }

    // Each set bit in mask keeps the matching current value instead of the argument.
    public static PushNotification copy$default(PushNotification pushNotification, String title, String body, String alert, String pageTitle, String notificationIdentifier, String ctaType, String ctaAction, String cardUrl, String cardExpiry, int mask, Object marker) {
        // Bit numbering is the same as in the masked constructor. For example, mask 510 keeps
        // every current value except title, giving a copy with only the new title. The marker
        // argument is ignored, and a null passed for an unmasked field throws in copy.
        return pushNotification.copy((mask & 1) != 0 ? pushNotification.title : title, (mask & 2) != 0 ? pushNotification.body : body,
                (mask & 4) != 0 ? pushNotification.alert : alert, (mask & 8) != 0 ? pushNotification.pageTitle : pageTitle,
                (mask & 16) != 0 ? pushNotification.notificationIdentifier : notificationIdentifier,
                (mask & 32) != 0 ? pushNotification.ctaType : ctaType, (mask & 64) != 0 ? pushNotification.ctaAction : ctaAction,
                (mask & 128) != 0 ? pushNotification.cardUrl : cardUrl, (mask & 256) != 0 ? pushNotification.cardExpiry : cardExpiry);
    }

    public final PushNotification copy(String title, String body, String alert, String pageTitle, String notificationIdentifier, String ctaType, String ctaAction, String cardUrl, String cardExpiry) {
        // Builds a new instance and leaves this one unchanged. The null checks here run before the
        // constructor repeats them.
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(body, "body");
        Intrinsics.checkParameterIsNotNull(alert, "alert");
        Intrinsics.checkParameterIsNotNull(pageTitle, "pageTitle");
        Intrinsics.checkParameterIsNotNull(notificationIdentifier, "notificationIdentifier");
        Intrinsics.checkParameterIsNotNull(ctaType, "ctaType");
        Intrinsics.checkParameterIsNotNull(ctaAction, "ctaAction");
        Intrinsics.checkParameterIsNotNull(cardUrl, "cardUrl");
        Intrinsics.checkParameterIsNotNull(cardExpiry, "cardExpiry");
        return new PushNotification(title, body, alert, pageTitle, notificationIdentifier, ctaType, ctaAction, cardUrl, cardExpiry);
    }
}
