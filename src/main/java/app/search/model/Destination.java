/*
 * Holds an airport destination's name and code together with optional flight and sale time bounds,
 * a days string and a validity flag. It is a plain value class, not Parcelable: equals and
 * hashCode cover all eight fields and toString lists them. The time fields are nullable Longs that
 * can be filled in later through the setters, while name and code stay fixed after construction.
 */
package app.search.model;

public final class Destination {
    private String name;

    private String code;

    /**
     * Nullable boxed Long; the two-argument and default constructors leave it null.
     */
    private Long flightStartTime;
    /**
     * Non-null: the setter and the full constructor reject null, and both short constructors store
     * "".
     */
    private String days;
    private Long saleStartTime;
    private Long flightEndTime;
    private Long saleEndTime;
    /**
     * Has no setter; only the full constructor sets it, and the other constructors leave it false.
     */
    private boolean isValid;


    public final Long getSaleEndTime() {
        return this.saleEndTime;
    }

    public final void setSaleEndTime(Long saleEndTime) {
        this.saleEndTime = saleEndTime;
    }

    public final Long getFlightEndTime() {
        return this.flightEndTime;
    }

    public final void setFlightEndTime(Long flightEndTime) {
        this.flightEndTime = flightEndTime;
    }

    public final Long getSaleStartTime() {
        return this.saleStartTime;
    }

    public final void setSaleStartTime(Long saleStartTime) {
        this.saleStartTime = saleStartTime;
    }

    public final void setDays(String days) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(days, "<set-?>");
        this.days = days;
    }

    public final Long getFlightStartTime() {
        return this.flightStartTime;
    }

    public final void setFlightStartTime(Long flightStartTime) {
        this.flightStartTime = flightStartTime;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * name, code and days are checked for null; the four time fields may be null.
     */
    public Destination(String name, String code, Long flightStartTime, String days, Long saleStartTime, Long flightEndTime, Long saleEndTime, boolean isValid) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(name, "name");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(code, "code");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(days, "days");
        this.name = name;
        this.code = code;
        this.flightStartTime = flightStartTime;
        this.days = days;
        this.saleStartTime = saleStartTime;
        this.flightEndTime = flightEndTime;
        this.saleEndTime = saleEndTime;
        this.isValid = isValid;
    }

    // Bits of mask pick the default value for the matching argument
    public Destination(String name, String code, Long flightStartTime, String days, Long saleStartTime, Long flightEndTime, Long saleEndTime, boolean isValid, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Each bit from 1 to 128 maps to one argument in order; for example mask 12 (4 + 8) sets
        // flightStartTime to null and days to "".
        this((mask & 1) != 0 ? "" : name, (mask & 2) != 0 ? "" : code, (mask & 4) != 0 ? null : flightStartTime,
                (mask & 8) != 0 ? "" : days, (mask & 16) != 0 ? null : saleStartTime,
                (mask & 32) != 0 ? null : flightEndTime, (mask & 64) != 0 ? null : saleEndTime,
                (mask & 128) != 0 ? false : isValid);
    }

    /** A period of this destination, its dates set afterwards. */
    public Destination(String name, String code) {
        // Stores days as "" because the full constructor rejects a null days.
        this(name, code, null, "", null, null, null, false);
    }

    public Destination() {
        // Mask 255 sets all eight bits, giving "", "", null, "", null, null, null and false.
        this(null, null, null, null, null, null, null, false, 255, null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Destination) {
                Destination destination = (Destination) obj;
                // Time fields compare through Long.equals, so equal values in separate boxes still
                // match, and null matches only null.
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.name, (Object) destination.name) && kotlin.jvm.internal.Intrinsics.areEqual(this.code, (Object) destination.code) && kotlin.jvm.internal.Intrinsics.areEqual(this.flightStartTime, destination.flightStartTime) && kotlin.jvm.internal.Intrinsics.areEqual(this.days, (Object) destination.days) && kotlin.jvm.internal.Intrinsics.areEqual(this.saleStartTime, destination.saleStartTime) && kotlin.jvm.internal.Intrinsics.areEqual(this.flightEndTime, destination.flightEndTime) && kotlin.jvm.internal.Intrinsics.areEqual(this.saleEndTime, destination.saleEndTime) && this.isValid == destination.isValid) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String text = this.name;
        int i = 0;
        // Null fields count as 0; the flag adds 1 or 0 last, with no multiply after it.
        int hashCode = (text != null ? text.hashCode() : 0) * 31;
        text = this.code;
        hashCode = (hashCode + (text != null ? text.hashCode() : 0)) * 31;
        Long time = this.flightStartTime;
        hashCode = (hashCode + (time != null ? time.hashCode() : 0)) * 31;
        text = this.days;
        hashCode = (hashCode + (text != null ? text.hashCode() : 0)) * 31;
        time = this.saleStartTime;
        hashCode = (hashCode + (time != null ? time.hashCode() : 0)) * 31;
        time = this.flightEndTime;
        hashCode = (hashCode + (time != null ? time.hashCode() : 0)) * 31;
        time = this.saleEndTime;
        if (time != null) {
            i = time.hashCode();
        }
        hashCode = (hashCode + i) * 31;
        return hashCode + (this.isValid ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Destination(name=");
        stringBuilder.append(this.name);
        stringBuilder.append(", code=");
        stringBuilder.append(this.code);
        stringBuilder.append(", flightStartTime=");
        stringBuilder.append(this.flightStartTime);
        stringBuilder.append(", days=");
        stringBuilder.append(this.days);
        stringBuilder.append(", saleStartTime=");
        stringBuilder.append(this.saleStartTime);
        stringBuilder.append(", flightEndTime=");
        stringBuilder.append(this.flightEndTime);
        stringBuilder.append(", saleEndTime=");
        stringBuilder.append(this.saleEndTime);
        stringBuilder.append(", isValid=");
        stringBuilder.append(this.isValid);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
