/*
 * Immutable Gson-mapped page header: a title, an id and four nullable Boolean flags, each read
 * from the JSON key in its @SerializedName. HeaderData wraps a PageData, which wraps this class,
 * so JSON shaped pageData.header maps onto that chain. equals and hashCode cover all six fields
 * and treat null as an ordinary value.
 */
package app.page.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Header {
    @SerializedName("title")
    private final String title;
    @SerializedName("id")
    private final String id;
    @SerializedName("hamburgerForApp")
    private final Boolean hamburgerForApp;
    @SerializedName("backButtonForApp")
    private final Boolean backButtonForApp;
    @SerializedName("cancelButtonForApp")
    private final Boolean cancelButtonForApp;
    @SerializedName("popupForApp")
    private final Boolean popupForApp;

    /**
     * Mask 63 (binary 111111) sets all six bits, so every field starts null.
     */
    public Header() {
        this(null, null, null, null, null, null, 63, null);
    }

    public Header(String title, String id, Boolean hamburgerForApp, Boolean backButtonForApp, Boolean cancelButtonForApp, Boolean popupForApp) {
        this.title = title;
        this.id = id;
        this.hamburgerForApp = hamburgerForApp;
        this.backButtonForApp = backButtonForApp;
        this.cancelButtonForApp = cancelButtonForApp;
        this.popupForApp = popupForApp;
    }

    // Each set bit in mask replaces the matching argument with null.
    public Header(String title, String id, Boolean hamburgerForApp, Boolean backButtonForApp, Boolean cancelButtonForApp, Boolean popupForApp, int mask, DefaultConstructorMarker marker) {
        // Bits follow argument order: 1 title, 2 id, 4 hamburgerForApp, 8 backButtonForApp, 0x10
        // cancelButtonForApp, 0x20 popupForApp. For example, mask 3 nulls title and id and keeps
        // the four flags.
        this((mask & 1) != 0 ? null : title, (mask & 2) != 0 ? null : id, (mask & 4) != 0 ? null : hamburgerForApp,
                (mask & 8) != 0 ? null : backButtonForApp, (mask & 0x10) != 0 ? null : cancelButtonForApp,
                (mask & 0x20) != 0 ? null : popupForApp);
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getId() {
        return this.id;
    }

    public final Boolean getCancelButtonForApp() {
        return this.cancelButtonForApp;
    }

    public final Boolean getBackButtonForApp() {
        return this.backButtonForApp;
    }

    public final Boolean getPopupForApp() {
        return this.popupForApp;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity returns true at once. Otherwise the other object must be a Header whose six
        // fields all match under Intrinsics.areEqual, which counts two nulls as equal.
        if (this != obj) {
            if (obj instanceof Header) {
                Header header = (Header) obj;
                if (Intrinsics.areEqual(this.title, (Object) header.title) && Intrinsics.areEqual(this.id, (Object) header.id)
                        && Intrinsics.areEqual(this.hamburgerForApp, header.hamburgerForApp) && Intrinsics.areEqual(this.backButtonForApp, header.backButtonForApp)
                        && Intrinsics.areEqual(this.cancelButtonForApp, header.cancelButtonForApp) && Intrinsics.areEqual(this.popupForApp, header.popupForApp)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Folds the six field hashes in declaration order as h*31 + hash, using 0 for null and letting
     * int overflow wrap. For example, a header with only popupForApp set to TRUE gives 1231, which
     * is Boolean.TRUE's hash, because every earlier term is 0.
     */
    public int hashCode() {
        int i;
        int i2 = 0;
        String title = this.title;
        int hashCode = (title != null ? title.hashCode() : 0) * 31;
        String id = this.id;
        // Adds the id hash and the hamburgerForApp hash in one expression, each followed by the
        // *31 shift.
        hashCode = (((hashCode + (id != null ? id.hashCode() : 0)) * 31) + (this.hamburgerForApp != null ? this.hamburgerForApp.hashCode() : 0)) * 31;
        if (this.backButtonForApp != null) {
            i = this.backButtonForApp.hashCode();
        } else {
            i = 0;
        }
        hashCode = (hashCode + i) * 31;
        if (this.cancelButtonForApp != null) {
            i = this.cancelButtonForApp.hashCode();
        } else {
            i = 0;
        }
        hashCode = (hashCode + i) * 31;
        if (this.popupForApp != null) {
            i2 = this.popupForApp.hashCode();
        }
        return hashCode + i2;
    }

    @Override
    public String toString() {
        // Unset fields print as null.
        return "Header(title=" + this.title + ", id=" + this.id + ", hamburgerForApp=" + this.hamburgerForApp + ", backButtonForApp="
                + this.backButtonForApp + ", cancelButtonForApp=" + this.cancelButtonForApp + ", popupForApp=" + this.popupForApp + ")";
    }
}
