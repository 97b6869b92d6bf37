/*
 * Holds one flight of a trip, read by Gson from JSON under the names given in SerializedName and
 * moved between components as a Parcelable. The getters return stored values, with two fallbacks:
 * airport codes fall back to city codes, and the original times fall back to the scheduled ones.
 * isPast compares that resulting arrival with the current clock. boardingPasses is attached
 * afterwards through its setter and does not survive a parcel, so a receiver must set it again.
 */
package app.trip;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One flight of a stored trip (TripObject.segments): the flight, its airports and cities, its
 * times and, for the card's flight-status entry, the carrier (statusTitle), flight number
 * (statusDescription) and departure time (statusTime). Parceled inline by TripObject, field by
 * field in declaration order.
 */
public final class TripSegment implements Parcelable {
    /**
     * The Creator is raw, so createFromParcel returns Object and callers cast the result to
     * TripSegment.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel in) {
            // Reads must mirror writeToParcel one for one: twelve strings, the leg index, three
            // booleans as ints, two status strings, then five longs; any mismatch shifts every
            // later value.
            TripSegment s = new TripSegment();
            s.airlineCode = in.readString();
            s.flightNumber = in.readString();
            s.depAirport = in.readString();
            s.arrAirport = in.readString();
            s.depAirportFallback = in.readString();
            s.arrAirportFallback = in.readString();
            s.sourceCityName = in.readString();
            s.destCityName = in.readString();
            s.cabinClass = in.readString();
            s.terminal = in.readString();
            s.note = in.readString();
            s.duration = in.readString();
            s.legIndex = in.readInt();
            // Booleans travel as ints; any nonzero value reads back as true.
            s.isHidden = in.readInt() != 0;
            s.isBoardingPassAvailable = in.readInt() != 0;
            s.isFlightStatusAvailable = in.readInt() != 0;
            s.statusTitle = in.readString();
            s.statusDescription = in.readString();
            // statusTime comes before the four schedule longs, matching the write order.
            s.statusTime = in.readLong();
            s.scheduledDeparture = in.readLong();
            s.scheduledArrival = in.readLong();
            s.originalDeparture = in.readLong();
            s.originalArrival = in.readLong();
            return s;
        }

        @Override
        public Object[] newArray(int size) {
            // Lets the parcel framework build typed arrays of segments of the requested size.
            return new TripSegment[size];
        }
    };

    @SerializedName("airlineCode")
    private String airlineCode;
    @SerializedName("flightNumber")
    private String flightNumber;
    @SerializedName("departureAirportCode")
    private String depAirport;
    @SerializedName("arrivalAirportCode")
    private String arrAirport;
    /**
     * When the JSON lacks departureAirportCode, getDepartureCode returns this city code instead.
     */
    @SerializedName("departureCityCode")
    private String depAirportFallback;
    @SerializedName("arrivalCityCode")
    private String arrAirportFallback;
    @SerializedName("departureCity")
    private String sourceCityName;
    @SerializedName("arrivalCity")
    private String destCityName;
    @SerializedName("cabinClass")
    private String cabinClass;
    @SerializedName("terminal")
    private String terminal;
    @SerializedName("note")
    private String note;
    @SerializedName("duration")
    private String duration;
    @SerializedName("legIndex")
    private int legIndex;
    @SerializedName("isHidden")
    private boolean isHidden;
    @SerializedName("isBoardingPassAvailable")
    private boolean isBoardingPassAvailable;
    @SerializedName("isFlightStatusAvailable")
    private boolean isFlightStatusAvailable;
    @SerializedName("statusTitle")
    private String statusTitle;
    @SerializedName("statusDescription")
    private String statusDescription;
    @SerializedName("statusTime")
    private long statusTime;
    /**
     * Times are epoch milliseconds, since isPast compares them with System.currentTimeMillis.
     */
    @SerializedName("departureDateTime")
    private long scheduledDeparture;
    @SerializedName("arrivalDateTime")
    private long scheduledArrival;
    /**
     * A value of 0, which is also what Gson leaves when the field is missing, means no original
     * time was stored.
     */
    @SerializedName("originalDepartureDateTime")
    private long originalDeparture;
    @SerializedName("originalArrivalDateTime")
    private long originalArrival;
    /** The stored boarding passes of this flight, attached for the watch; not stored or parceled. */
    private transient java.util.List<app.boardingpass.BoardingPass> boardingPasses;

    public String getAirlineCode() { return airlineCode; }
    public String getFlightNumber() { return flightNumber; }
    public String getDepAirport() { return depAirport; }
    public String getArrAirport() { return arrAirport; }
    public String getDepAirportFallback() { return depAirportFallback; }
    public String getArrAirportFallback() { return arrAirportFallback; }
    /** The airport codes under the names the home and recent-search cards read. */
    public String getDepartureCode() { return depAirport != null ? depAirport : depAirportFallback; }
    /**
     * A null arrivalAirportCode falls back to arrivalCityCode, which may itself be null.
     */
    public String getArrivalCode() { return arrAirport != null ? arrAirport : arrAirportFallback; }
    public String getSourceCityName() { return sourceCityName; }
    public String getDestCityName() { return destCityName; }
    public String getCabinClass() { return cabinClass; }
    public String getTerminal() { return terminal; }
    public String getNote() { return note; }
    public String getDuration() { return duration; }
    public int getLegIndex() { return legIndex; }
    public boolean isHidden() { return isHidden; }
    public boolean isBoardingPassAvailable() { return isBoardingPassAvailable; }
    public boolean isFlightStatusAvailable() { return isFlightStatusAvailable; }
    public String getStatusTitle() { return statusTitle; }
    public String getStatusDescription() { return statusDescription; }
    public long getStatusTime() { return statusTime; }
    public long getScheduledDeparture() { return scheduledDeparture; }
    public long getScheduledArrival() { return scheduledArrival; }
    /** The first departure/arrival known for the flight; the scheduled one when none was stored. */
    public long getOriginalDeparture() { return originalDeparture != 0 ? originalDeparture : scheduledDeparture; }
    /**
     * For example, originalArrival 0 and scheduledArrival 5000 gives 5000; a nonzero
     * originalArrival wins over the schedule.
     */
    public long getOriginalArrival() { return originalArrival != 0 ? originalArrival : scheduledArrival; }
    /** The flight has landed: its (first known) arrival is behind now. */
    public boolean isPast() { return getOriginalArrival() < System.currentTimeMillis(); }
    /**
     * Null until setBoardingPasses is called, both after Gson reads and after the CREATOR rebuilds
     * a segment.
     */
    public java.util.List<app.boardingpass.BoardingPass> getBoardingPasses() { return boardingPasses; }
    public void setBoardingPasses(java.util.List<app.boardingpass.BoardingPass> boardingPasses) { this.boardingPasses = boardingPasses; }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Twelve strings lead the parcel; a null string is written as null and readString gives
        // null back.
        out.writeString(airlineCode);
        out.writeString(flightNumber);
        out.writeString(depAirport);
        out.writeString(arrAirport);
        out.writeString(depAirportFallback);
        out.writeString(arrAirportFallback);
        out.writeString(sourceCityName);
        out.writeString(destCityName);
        out.writeString(cabinClass);
        out.writeString(terminal);
        out.writeString(note);
        out.writeString(duration);
        out.writeInt(legIndex);
        // true becomes 1 and false 0, read back in the CREATOR with != 0.
        out.writeInt(isHidden ? 1 : 0);
        out.writeInt(isBoardingPassAvailable ? 1 : 0);
        out.writeInt(isFlightStatusAvailable ? 1 : 0);
        out.writeString(statusTitle);
        out.writeString(statusDescription);
        // The five longs end the parcel; adding, dropping or reordering one here without the same
        // change in createFromParcel would misread every later field.
        out.writeLong(statusTime);
        out.writeLong(scheduledDeparture);
        out.writeLong(scheduledArrival);
        out.writeLong(originalDeparture);
        out.writeLong(originalArrival);
    }
}
