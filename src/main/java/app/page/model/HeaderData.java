/*
 * Gson-mapped outer wrapper whose only field is read from the JSON key pageData. It is the top of
 * the HeaderData, PageData, Header chain and compares by that field alone.
 */
package app.page.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class HeaderData {
    @SerializedName("pageData")
    private final PageData pageData;

    public HeaderData() {
        // Mask 1 sets the only bit, so pageData starts null.
        this(null, 1, null);
    }

    public HeaderData(PageData pageData) {
        this.pageData = pageData;
    }

    // A set bit 1 in mask replaces the argument with null.
    public HeaderData(PageData pageData, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : pageData);
    }

    public final PageData getPageData() {
        return this.pageData;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof HeaderData) {
                HeaderData headerData = (HeaderData) obj;
                if (Intrinsics.areEqual(this.pageData, headerData.pageData)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Returns the wrapped PageData's hash unchanged, or 0 when it is null, which keeps it
        // consistent with equals, since equals compares only that field.
        PageData pageData = this.pageData;
        return pageData != null ? pageData.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "HeaderData(pageData=" + this.pageData + ")";
    }
}
