/*
 * Gson-mapped middle link that holds the Header read from the JSON key header; HeaderData reaches
 * the header through it.
 */
package app.page.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PageData {
    @SerializedName("header")
    private final Header header;

    public PageData() {
        // Mask 1 sets the only bit, so header starts null.
        this(null, 1, null);
    }

    public PageData(Header header) {
        this.header = header;
    }

    // A set bit 1 in mask replaces the argument with null.
    public PageData(Header header, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : header);
    }

    public final Header getHeader() {
        return this.header;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal by identity, or when the other object is a PageData whose header matches under
        // Intrinsics.areEqual, two null headers included. hashCode mirrors this with the header's
        // hash, or 0 for null.
        if (this != obj) {
            if (obj instanceof PageData) {
                PageData pageData = (PageData) obj;
                if (Intrinsics.areEqual(this.header, pageData.header)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        Header header = this.header;
        return header != null ? header.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "PageData(header=" + this.header + ")";
    }
}
