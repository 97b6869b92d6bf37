/*
 * Holds a voucher's definition, its expiry, use and issue dates (each kept both as text and as a
 * millisecond long), an optional barcode, and used and expired flags. It passes them between
 * Android components through Parcel. The text and millisecond forms are separate fields, and each
 * setter assigns only its own field, so setting one never updates the other. writeToParcel and
 * CREATOR follow one field order, with a presence int ahead of the barcode, and must be changed
 * together.
 */
package app.voucher;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Voucher implements Parcelable {
    private String definition;
    private String expireDate;
    private long expireDateInMillis;
    private String usedDate;
    private long usedDateInMillis;
    private String issueDate;
    private long issueDateInMillis;
    /**
     * Boxed so it can be null, meaning no barcode; the parcel format marks that case with a 0 in
     * place of the value.
     */
    private Long barcode;
    private boolean isUsedVoucher;
    private boolean isExpiredVoucher;

    public Voucher() {
        // Mask 1023 sets all ten bits, so every field takes its default: null strings and barcode,
        // 0 for the three millisecond values, and false for both flags.
        this(null, null, 0L, null, 0L, null, 0L, null, false, false, 1023, null);
    }

    /**
     * Stores every value as given, null included, with no checks.
     */
    public Voucher(String definition, String expireDate, long expireDateInMillis, String usedDate, long usedDateInMillis, String issueDate, long issueDateInMillis, Long barcode, boolean isUsedVoucher, boolean isExpiredVoucher) {
        this.definition = definition;
        this.expireDate = expireDate;
        this.expireDateInMillis = expireDateInMillis;
        this.usedDate = usedDate;
        this.usedDateInMillis = usedDateInMillis;
        this.issueDate = issueDate;
        this.issueDateInMillis = issueDateInMillis;
        this.barcode = barcode;
        this.isUsedVoucher = isUsedVoucher;
        this.isExpiredVoucher = isExpiredVoucher;
    }

    public final void setDefinition( String definition) {
        this.definition = definition;
    }

    public final void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public final void setExpireDateInMillis(long expireDateInMillis) {
        this.expireDateInMillis = expireDateInMillis;
    }

    public final void setUsedDate(String usedDate) {
        this.usedDate = usedDate;
    }

    public final void setUsedDateInMillis(long usedDateInMillis) {
        this.usedDateInMillis = usedDateInMillis;
    }

    public final String getDefinition() {
        return this.definition;
    }

    public final String getExpireDate() {
        return this.expireDate;
    }

    public final long getExpireDateInMillis() {
        return this.expireDateInMillis;
    }

    public final String getUsedDate() {
        return this.usedDate;
    }

    public final boolean isExpiredVoucher() {
        return this.isExpiredVoucher;
    }

    // Every argument whose bit is set in mask is replaced by its default value.
    public Voucher(String definition, String expireDate, long expireDateInMillis, String usedDate, long usedDateInMillis, String issueDate, long issueDateInMillis, Long barcode, boolean isUsedVoucher, boolean isExpiredVoucher, int mask,  DefaultConstructorMarker marker) {
        // Bits 0x1 to 0x200 map to the ten arguments in declaration order. A set bit yields null
        // for the strings and barcode, 0L for the longs and false for the flags, whatever was
        // passed.
        this((mask & 0x1) != 0 ? (String) null : definition,
                (mask & 0x2) != 0 ? (String) null : expireDate,
                (mask & 0x4) != 0 ? 0L : expireDateInMillis,
                (mask & 0x8) != 0 ? (String) null : usedDate,
                (mask & 0x10) != 0 ? 0L : usedDateInMillis,
                (mask & 0x20) != 0 ? (String) null : issueDate,
                (mask & 0x40) != 0 ? 0L : issueDateInMillis,
                (mask & 0x80) != 0 ? (Long) null : barcode,
                (mask & 0x100) != 0 ? false : isUsedVoucher,
                (mask & 0x200) != 0 ? false : isExpiredVoucher);
    }

    public final String getIssueDate() {
        return this.issueDate;
    }


    public final void setBarcode(Long barcode) {
        this.barcode = barcode;
    }


    public final void setUsedVoucher(boolean isUsedVoucher) {
        this.isUsedVoucher = isUsedVoucher;
    }

    public final void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }


    public final void setIssueDateInMillis(long issueDateInMillis) {
        this.issueDateInMillis = issueDateInMillis;
    }

    public final Long getBarcode() {
        return this.barcode;
    }


    public final void setExpiredVoucher(boolean isExpiredVoucher) {
        this.isExpiredVoucher = isExpiredVoucher;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String toString() {
        return "VouchersObject(definition=" + this.definition + ", expireDate=" + this.expireDate + ", expireDateInMillis=" + this.expireDateInMillis + ", usedDate=" + this.usedDate + ", usedDateInMillis=" + this.usedDateInMillis + ", issueDate=" + this.issueDate + ", issueDateInMillis=" + this.issueDateInMillis + ", barcode=" + this.barcode + ", isUsedVoucher=" + this.isUsedVoucher + ", isExpiredVoucher=" + this.isExpiredVoucher + ")";
    }

    public int hashCode() {
        String text = this.definition;
        int result = (text != null ? text.hashCode() : 0) * 31;
        text = this.expireDate;
        // Continues the 31-fold in field order. Long.hashCode(v) is (int)(v ^ (v >>> 32)), so an
        // expireDateInMillis of 5 adds 5 at that step, and null strings add 0.
        int hash = ((((result + (text != null ? text.hashCode() : 0)) * 31 + Long.hashCode(this.expireDateInMillis)) * 31 + (this.usedDate != null ? this.usedDate.hashCode() : 0)) * 31 + Long.hashCode(this.usedDateInMillis)) * 31;
        String issueDate = this.issueDate;
        int issueDateHash = 0;
        if (issueDate != null) {
            issueDateHash = issueDate.hashCode();
        }

        // The boxed barcode hashes with the same formula as the longs, and the two flags add 1 or
        // 0 before the final multiplications.
        hash = (((hash + issueDateHash) * 31 + Long.hashCode(this.issueDateInMillis)) * 31 + (this.barcode != null ? this.barcode.hashCode() : 0)) * 31;
        hash = (hash + (this.isUsedVoucher ? 1 : 0)) * 31;

        return hash + (this.isExpiredVoucher ? 1 : 0);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Voucher) {
                Voucher voucher = (Voucher)other;
                // Any single mismatch returns false. Strings and barcode compare null-safely; the
                // longs and flags compare by value.
                if (!Intrinsics.areEqual(this.definition, voucher.definition) || !Intrinsics.areEqual(this.expireDate, voucher.expireDate) || this.expireDateInMillis != voucher.expireDateInMillis || !Intrinsics.areEqual(this.usedDate, voucher.usedDate) || this.usedDateInMillis != voucher.usedDateInMillis || !Intrinsics.areEqual(this.issueDate, voucher.issueDate) || this.issueDateInMillis != voucher.issueDateInMillis || !Intrinsics.areEqual(this.barcode, voucher.barcode) || this.isUsedVoucher != voucher.isUsedVoucher || this.isExpiredVoucher != voucher.isExpiredVoucher) {
                    return false;
                }
                return true;
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A null parcel throws before anything is written.
        if (parcel == null) {
            Intrinsics.throwNpe();
        }
        parcel.writeString(this.definition);
        parcel.writeString(this.expireDate);
        parcel.writeLong(this.expireDateInMillis);
        parcel.writeString(this.usedDate);
        parcel.writeLong(this.usedDateInMillis);
        parcel.writeString(this.issueDate);
        parcel.writeLong(this.issueDateInMillis);
        // The barcode goes out as 1 then its long, or as 0 alone, so the reader knows whether a
        // long follows.
        if (this.barcode != null) {
            parcel.writeInt(1);
            parcel.writeLong(this.barcode);
        } else {
            parcel.writeInt(0);
        }
        parcel.writeInt(this.isUsedVoucher ? 1 : 0);
        parcel.writeInt(this.isExpiredVoucher ? 1 : 0);
    }

    /**
     * Android finds this public static field by its name to recreate vouchers from a Parcel.
     */
    public static final Creator<Voucher> CREATOR = new VoucherCreator();

    public static final class VoucherCreator implements Parcelable.Creator {
        @Override
        public Voucher createFromParcel(Parcel parcel) {
            Voucher voucher;
            if (parcel == null) {
                Intrinsics.throwNpe();
            }
            // Java evaluates arguments left to right, so the reads follow write order, and the
            // barcode ternary reads the flag first and the long only if the flag is nonzero.
            // Example: a null barcode wrote 0, so the long read is skipped and the next int
            // becomes isUsedVoucher.
            voucher = new Voucher(parcel.readString(), parcel.readString(), parcel.readLong(), parcel.readString(), parcel.readLong(), parcel.readString(), parcel.readLong(), parcel.readInt() != 0 ? Long.valueOf(parcel.readLong()) : null, parcel.readInt() != 0, parcel.readInt() != 0);
            return voucher;
        }

        @Override
        public Voucher[] newArray(int size) {
            // Returns an array of nulls of the given size for the framework to fill.
            return new Voucher[size];
        }
    }
}
