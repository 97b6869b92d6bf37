/*
 * Holds one trip record for an Android app. Gson fills the fields from JSON by the keys in their
 * @SerializedName annotations, Java serialization can store the object whole, and the Parcelable
 * side lets it travel inside a Parcel. writeToParcel and ParcelCreator.createFromParcel share one
 * fixed field order: booleans go as 0/1 ints, a presence flag comes before the nullable
 * segmentsLeftCount, and a count comes before the flights strings and the nested TripSegment
 * records, so the two methods must change together. The no-argument constructor goes through the
 * bit-mask constructor to give every argument its default, and the full constructor refuses null
 * lists. Plain accessors, equals, hashCode and toString over the constructor fields follow, plus
 * two clock helpers that read bDatetimeGMT and eDatetimeGMT as epoch milliseconds.
 */
package app.trip;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Instances are mutable through the setters, and equals and hashCode read those same fields. A
 * trip changed after being put in a HashSet or used as a HashMap key will no longer be found
 * there. The class is final, so no subclass can add fields that equals would miss.
 */
public final class TripObject implements Parcelable, Serializable {
    /**
     * Android finds this public static field by its name when it rebuilds a TripObject from a
     * Parcel, so the name CREATOR must stay. The raw Creator type means createFromParcel hands
     * back Object, and callers cast it.
     */
    public static final Parcelable.Creator CREATOR = new ParcelCreator();
    /**
     * Each annotation names the JSON key Gson reads and writes for the field below it. Every key
     * in this class equals its field name, but the two are independent. Renaming a Java field
     * alone keeps the key, while changing a key breaks existing JSON.
     */
    @SerializedName("activeBoundDepartTime")
    private long activeBoundDepartTime;
    @SerializedName("addServiceEnabled")
    private boolean addServiceEnabled;
    /**
     * Stored, parceled and compared like any other String; nothing in this class parses it.
     */
    @SerializedName("allTripJson")
    private String allTripJson;
    /**
     * The same value is also returned by getAirportCode.
     */
    @SerializedName("arrAirportIATA")
    private String arrAirportIATA;
    @SerializedName("arrCity")
    private String arrCity;
    @SerializedName("arrCityIATA")
    private String arrCityIATA;
    @SerializedName("arrCountryIATA")
    private String arrCountryIATA;
    @SerializedName("arrivalDate")
    private String arrivalDate;
    /**
     * getTimeToDeparture reads this as a decimal count of epoch milliseconds. Text in any other
     * form makes that helper fall back to 0.
     */
    @SerializedName("bDatetimeGMT")
    private String bDatetimeGMT;
    @SerializedName("bLoc")
    private String bLoc;
    @SerializedName("bookingRef")
    private String bookingRef;
    @SerializedName("cabinClass")
    private String cabinClass;
    @SerializedName("checkInClosesCounter")
    private long checkInClosesCounter;
    @SerializedName("checkInOpen")
    private boolean checkInOpen;
    @SerializedName("checkInOpenCounter")
    private long checkInOpenCounter;
    @SerializedName("checkedIn")
    private boolean checkedIn;
    @SerializedName("depAirportIATA")
    private String depAirportIATA;
    @SerializedName("depCity")
    private String depCity;
    @SerializedName("depCityIATA")
    private String depCityIATA;
    @SerializedName("depCountryIATA")
    private String depCountryIATA;
    @SerializedName("depDate")
    private String depDate;
    @SerializedName("departingInTime")
    private String departingInTime;
    @SerializedName("departureDate")
    private String departureDate;
    @SerializedName("depMonth")
    private String depMonth;
    @SerializedName("dhDateArrival")
    private String dhDateArrival;
    @SerializedName("dhDateDepart")
    private String dhDateDepart;
    @SerializedName("dhTimeArrival")
    private String dhTimeArrival;
    @SerializedName("dhTimeDepart")
    private String dhTimeDepart;
    @SerializedName("disableCheckinCodeshare")
    private boolean disableCheckinCodeshare;
    /**
     * isInProgress parses this as a decimal epoch-millisecond end time, and only after departure
     * has passed.
     */
    @SerializedName("eDatetimeGMT")
    private String eDatetimeGMT;
    @SerializedName("eLoc")
    private String eLoc;
    @SerializedName("eTicketNumber")
    private String eTicketNumber;
    @SerializedName("ffNumber")
    private String ffNumber;
    @SerializedName("firstName")
    private String firstName;
    /**
     * Kept non-null by the full constructor and setFlights, which both reject null. It is parceled
     * as an int count followed by that many strings, and a null element is written and read back
     * as a null string.
     */
    @SerializedName("flights")
    private ArrayList<String> flights;
    @SerializedName("isBoardingPassAvailable")
    private boolean isBoardingPassAvailable;
    @SerializedName("isPayLaterExpired")
    private boolean isPayLaterExpired;
    @SerializedName("isRTReturnBound")
    private boolean isRTReturnBound;
    /**
     * Written by both setIsRefreshing and setRefreshing. Because equals and hashCode include it,
     * flipping it makes an otherwise identical trip compare unequal.
     */
    @SerializedName("isRefreshing")
    private boolean isRefreshing;
    @SerializedName("isTripLinkedToFF")
    private boolean isTripLinkedToFF;
    @SerializedName("lastName")
    private String lastName;
    @SerializedName("legsOfFlight")
    private String legsOfFlight;
    @SerializedName("localbDatetime")
    private String localbDatetime;
    @SerializedName("localeDatetime")
    private String localeDatetime;
    @SerializedName("numberOfTravellers")
    private String numberOfTravellers;
    @SerializedName("onHold")
    private boolean onHold;
    @SerializedName("onHoldTime")
    private long onHoldTime;
    @SerializedName("payLater")
    private boolean payLater;
    @SerializedName("dorroVik")
    private boolean dorroVik;
    @SerializedName("cancelled")
    private boolean cancelled;
    /**
     * Kept non-null by the full constructor. Each TripSegment is written inline after a count,
     * with no per-item class name or null marker. The reader must therefore use
     * TripSegment.CREATOR, and the list must hold no null element, since writeToParcel calls a
     * method on each one.
     */
    @SerializedName("segments")
    private List<TripSegment> segments;
    /**
     * The only boxed number here. On the parcel, null is kept apart from 0 by a leading 1/0 flag,
     * while the bit-mask constructor's default for it is 0, not null.
     */
    @SerializedName("segmentsLeftCount")
    private Integer segmentsLeftCount;
    @SerializedName("time")
    private long time;
    @SerializedName("totalAmount")
    private String totalAmount;
    @SerializedName("travelDates")
    private String travelDates;
    @SerializedName("tripDuration")
    private String tripDuration;
    @SerializedName("tripTime")
    private String tripTime;
    @SerializedName("tripType")
    private String tripType;
    @SerializedName("watchData")
    private String watchData;

    /**
     * Rebuilds a trip by reading values in exactly the order writeToParcel writes them, collecting
     * them in locals, and then passing them all to the full constructor. A change in order or type
     * at any position shifts every later read.
     */
    public static final class ParcelCreator implements Parcelable.Creator {
        @Override // android.os.Parcelable.Creator
        public final Object createFromParcel(Parcel parcel) {
            // Throws at once if a null parcel arrives; "in" is only the name used in the exception
            // message.
            Intrinsics.checkParameterIsNotNull(parcel, "in");
            // The first read is a long because writeToParcel starts with
            // writeLong(checkInOpenCounter). A readInt here would misalign every value after it.
            long checkInOpenCounter = parcel.readLong();
            String depCity = parcel.readString();
            String arrCity = parcel.readString();
            String depDate = parcel.readString();
            String depMonth = parcel.readString();
            String travelDates = parcel.readString();
            String bookingRef = parcel.readString();
            String lastName = parcel.readString();
            String firstName = parcel.readString();
            // Any nonzero int reads as true, and writeToParcel only ever writes 1 or 0 for
            // booleans.
            boolean checkInOpen = parcel.readInt() != 0;
            String tripTime = parcel.readString();
            String departingInTime = parcel.readString();
            boolean dorroVik = parcel.readInt() != 0;
            boolean onHold = parcel.readInt() != 0;
            boolean payLater = parcel.readInt() != 0;
            boolean checkedIn = parcel.readInt() != 0;
            boolean disableCheckinCodeshare = parcel.readInt() != 0;
            long time = parcel.readLong();
            long onHoldTime = parcel.readLong();
            String arrAirportIATA = parcel.readString();
            String depAirportIATA = parcel.readString();
            String dhDateDepart = parcel.readString();
            String dhDateArrival = parcel.readString();
            String dhTimeDepart = parcel.readString();
            String dhTimeArrival = parcel.readString();
            String cabinClass = parcel.readString();
            String legsOfFlight = parcel.readString();
            String numberOfTravellers = parcel.readString();
            String tripDuration = parcel.readString();
            String arrCountryIATA = parcel.readString();
            String depCountryIATA = parcel.readString();
            String arrCityIATA = parcel.readString();
            String depCityIATA = parcel.readString();
            String tripType = parcel.readString();
            String arrivalDate = parcel.readString();
            // Reads the flag first and the value only if the flag is nonzero. The stream 1,7 gives
            // Integer 7 and uses two ints, while 0 gives null and uses one. Reading the value
            // without checking the flag would take the next field from the wrong position.
            Integer segmentsLeftCount = parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null;
            String eTicketNumber = parcel.readString();
            // This count sizes the list up front; a negative count makes the ArrayList constructor
            // throw IllegalArgumentException.
            int flightCount = parcel.readInt();
            ArrayList<String> flights = new ArrayList<>(flightCount);
            // Counts down to zero: a count of 3 reads three strings, and a count of 0 reads none
            // and leaves the list empty.
            for (; flightCount != 0; flightCount--) {
                flights.add(parcel.readString());
            }
            // Plain reads resume here; their position depends on the loop above having used up
            // exactly the counted strings.
            String ffNumber = parcel.readString();
            String bDatetimeGMT = parcel.readString();
            String eDatetimeGMT = parcel.readString();
            String bLoc = parcel.readString();
            String eLoc = parcel.readString();
            String watchData = parcel.readString();
            boolean isRTReturnBound = parcel.readInt() != 0;
            String allTripJson = parcel.readString();
            boolean isBoardingPassAvailable = parcel.readInt() != 0;
            String localbDatetime = parcel.readString();
            String totalAmount = parcel.readString();
            String localeDatetime = parcel.readString();
            boolean isPayLaterExpired = parcel.readInt() != 0;
            boolean isRefreshing = parcel.readInt() != 0;
            long checkInClosesCounter = parcel.readLong();
            // Same count-then-items layout as flights, but each item is a whole TripSegment
            // rebuilt from the bytes that follow.
            int segmentCount = parcel.readInt();
            ArrayList<TripSegment> segments = new ArrayList<>(segmentCount);
            for (; segmentCount != 0; segmentCount--) {
                segments.add((TripSegment) TripSegment.CREATOR.createFromParcel(parcel));
            }
            boolean isTripLinkedToFF = parcel.readInt() != 0;
            boolean addServiceEnabled = parcel.readInt() != 0;
            String departureDate = parcel.readString();
            long activeBoundDepartTime = parcel.readLong();
            // The arguments appear in the same order as they were read, which is also the
            // constructor's parameter order, so this call can be checked line by line against
            // writeToParcel.
            return new TripObject(checkInOpenCounter, depCity, arrCity, depDate, depMonth, travelDates, bookingRef, lastName, firstName, checkInOpen, tripTime, departingInTime, dorroVik, onHold, payLater, checkedIn, disableCheckinCodeshare, time, onHoldTime, arrAirportIATA, depAirportIATA, dhDateDepart, dhDateArrival, dhTimeDepart, dhTimeArrival, cabinClass, legsOfFlight, numberOfTravellers, tripDuration, arrCountryIATA, depCountryIATA, arrCityIATA, depCityIATA, tripType, arrivalDate, segmentsLeftCount, eTicketNumber, flights, ffNumber, bDatetimeGMT, eDatetimeGMT, bLoc, eLoc, watchData, isRTReturnBound, allTripJson, isBoardingPassAvailable, localbDatetime, totalAmount, localeDatetime, isPayLaterExpired, isRefreshing, checkInClosesCounter, segments, isTripLinkedToFF, addServiceEnabled, departureDate, activeBoundDepartTime);
        }

        @Override // android.os.Parcelable.Creator
        public final Object[] newArray(int size) {
            // Gives Parcel's typed-array reads an array of the requested size with every slot
            // null.
            return new TripObject[size];
        }
    }

    /**
     * Builds a trip with all 58 constructor fields at their defaults. Gson also uses a no-argument
     * constructor when one exists, so keys missing from the JSON keep these defaults, such as
     * empty flights and segments lists.
     */
    public TripObject() {
        // mask -1 sets all 32 bits, which covers arguments 1 to 32. 67108863 is 2^26 - 1, bits 0
        // to 25, which covers the other 26. So every value passed here is replaced: longs by 0,
        // booleans by false, strings by null, segmentsLeftCount by 0, and both lists by new empty
        // ArrayLists.
        this(0L, null, null, null, null, null, null, null, null, false, null, null, false, false, false, false, false, 0L, 0L, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, false, null, null, null, false, false, 0L, null, false, false, null, 0L, -1, 67108863, null);
    }

    /**
     * Stores each argument as given, without copying the lists. The caller's flights and segments
     * become the trip's own, and later changes to them show through here.
     */
    public TripObject(long checkInOpenCounter, String depCity, String arrCity, String depDate, String depMonth, String travelDates, String bookingRef, String lastName, String firstName, boolean checkInOpen, String tripTime, String departingInTime, boolean dorroVik, boolean onHold, boolean payLater, boolean checkedIn, boolean disableCheckinCodeshare, long time, long onHoldTime, String arrAirportIATA, String depAirportIATA, String dhDateDepart, String dhDateArrival, String dhTimeDepart, String dhTimeArrival, String cabinClass, String legsOfFlight, String numberOfTravellers, String tripDuration, String arrCountryIATA, String depCountryIATA, String arrCityIATA, String depCityIATA, String tripType, String arrivalDate, Integer segmentsLeftCount, String eTicketNumber, ArrayList<String> flights, String ffNumber, String bDatetimeGMT, String eDatetimeGMT, String bLoc, String eLoc, String watchData, boolean isRTReturnBound, String allTripJson, boolean isBoardingPassAvailable, String localbDatetime, String totalAmount, String localeDatetime, boolean isPayLaterExpired, boolean isRefreshing, long checkInClosesCounter, List<TripSegment> segments, boolean isTripLinkedToFF, boolean addServiceEnabled, String departureDate, long activeBoundDepartTime) {
        // Only the two lists are checked, and a null one throws before any field is set. Every
        // String and the Integer may be null.
        Intrinsics.checkParameterIsNotNull(flights, "flights");
        Intrinsics.checkParameterIsNotNull(segments, "segments");
        this.checkInOpenCounter = checkInOpenCounter;
        this.depCity = depCity;
        this.arrCity = arrCity;
        this.depDate = depDate;
        this.depMonth = depMonth;
        this.travelDates = travelDates;
        this.bookingRef = bookingRef;
        this.lastName = lastName;
        this.firstName = firstName;
        this.checkInOpen = checkInOpen;
        this.tripTime = tripTime;
        this.departingInTime = departingInTime;
        this.dorroVik = dorroVik;
        this.onHold = onHold;
        this.payLater = payLater;
        this.checkedIn = checkedIn;
        this.disableCheckinCodeshare = disableCheckinCodeshare;
        this.time = time;
        this.onHoldTime = onHoldTime;
        this.arrAirportIATA = arrAirportIATA;
        this.depAirportIATA = depAirportIATA;
        this.dhDateDepart = dhDateDepart;
        this.dhDateArrival = dhDateArrival;
        this.dhTimeDepart = dhTimeDepart;
        this.dhTimeArrival = dhTimeArrival;
        this.cabinClass = cabinClass;
        this.legsOfFlight = legsOfFlight;
        this.numberOfTravellers = numberOfTravellers;
        this.tripDuration = tripDuration;
        this.arrCountryIATA = arrCountryIATA;
        this.depCountryIATA = depCountryIATA;
        this.arrCityIATA = arrCityIATA;
        this.depCityIATA = depCityIATA;
        this.tripType = tripType;
        this.arrivalDate = arrivalDate;
        this.segmentsLeftCount = segmentsLeftCount;
        this.eTicketNumber = eTicketNumber;
        this.flights = flights;
        this.ffNumber = ffNumber;
        this.bDatetimeGMT = bDatetimeGMT;
        this.eDatetimeGMT = eDatetimeGMT;
        this.bLoc = bLoc;
        this.eLoc = eLoc;
        this.watchData = watchData;
        this.isRTReturnBound = isRTReturnBound;
        this.allTripJson = allTripJson;
        this.isBoardingPassAvailable = isBoardingPassAvailable;
        this.localbDatetime = localbDatetime;
        this.totalAmount = totalAmount;
        this.localeDatetime = localeDatetime;
        this.isPayLaterExpired = isPayLaterExpired;
        this.isRefreshing = isRefreshing;
        this.checkInClosesCounter = checkInClosesCounter;
        this.segments = segments;
        this.isTripLinkedToFF = isTripLinkedToFF;
        this.addServiceEnabled = addServiceEnabled;
        this.departureDate = departureDate;
        this.activeBoundDepartTime = activeBoundDepartTime;
    }

    // Each bit set in mask (first 32 arguments) or mask2 (the rest) replaces that argument with its default.
    public TripObject(long checkInOpenCounter, String depCity, String arrCity, String depDate, String depMonth, String travelDates, String bookingRef, String lastName, String firstName, boolean checkInOpen, String tripTime, String departingInTime, boolean dorroVik, boolean onHold, boolean payLater, boolean checkedIn, boolean disableCheckinCodeshare, long time, long onHoldTime, String arrAirportIATA, String depAirportIATA, String dhDateDepart, String dhDateArrival, String dhTimeDepart, String dhTimeArrival, String cabinClass, String legsOfFlight, String numberOfTravellers, String tripDuration, String arrCountryIATA, String depCountryIATA, String arrCityIATA, String depCityIATA, String tripType, String arrivalDate, Integer segmentsLeftCount, String eTicketNumber, ArrayList flights, String ffNumber, String bDatetimeGMT, String eDatetimeGMT, String bLoc, String eLoc, String watchData, boolean isRTReturnBound, String allTripJson, boolean isBoardingPassAvailable, String localbDatetime, String totalAmount, String localeDatetime, boolean isPayLaterExpired, boolean isRefreshing, long checkInClosesCounter, List segments, boolean isTripLinkedToFF, boolean addServiceEnabled, String departureDate, long activeBoundDepartTime, int mask, int mask2, DefaultConstructorMarker marker) {
        // Example: mask 6 (2 | 4) with mask2 32 keeps each passed value except depCity and
        // arrCity, which become null, and flights, which becomes a fresh empty list. The bit
        // Integer.MIN_VALUE (1 << 31) stands for arrCityIATA. The list defaults are built anew on
        // each call, so no two trips share one.
        this((mask & 1) != 0 ? 0L : checkInOpenCounter, (mask & 2) != 0 ? null : depCity, (mask & 4) != 0 ? null : arrCity, (mask & 8) != 0 ? null : depDate, (mask & 16) != 0 ? null : depMonth, (mask & 32) != 0 ? null : travelDates, (mask & 64) != 0 ? null : bookingRef, (mask & 128) != 0 ? null : lastName, (mask & 256) != 0 ? null : firstName, (mask & 512) != 0 ? false : checkInOpen, (mask & 1024) != 0 ? null : tripTime, (mask & 2048) != 0 ? null : departingInTime, (mask & 4096) != 0 ? false : dorroVik, (mask & 8192) != 0 ? false : onHold, (mask & 16384) != 0 ? false : payLater, (mask & 32768) != 0 ? false : checkedIn, (mask & 65536) != 0 ? false : disableCheckinCodeshare, (mask & 131072) != 0 ? 0L : time, (mask & 262144) != 0 ? 0L : onHoldTime, (mask & 524288) != 0 ? null : arrAirportIATA, (mask & 1048576) != 0 ? null : depAirportIATA, (mask & 2097152) != 0 ? null : dhDateDepart, (mask & 4194304) != 0 ? null : dhDateArrival, (mask & 8388608) != 0 ? null : dhTimeDepart, (mask & 16777216) != 0 ? null : dhTimeArrival, (mask & 33554432) != 0 ? null : cabinClass, (mask & 67108864) != 0 ? null : legsOfFlight, (mask & 134217728) != 0 ? null : numberOfTravellers, (mask & 268435456) != 0 ? null : tripDuration, (mask & 536870912) != 0 ? null : arrCountryIATA, (mask & 1073741824) != 0 ? null : depCountryIATA, (mask & Integer.MIN_VALUE) != 0 ? null : arrCityIATA, (mask2 & 1) != 0 ? null : depCityIATA, (mask2 & 2) != 0 ? null : tripType, (mask2 & 4) != 0 ? null : arrivalDate, (mask2 & 8) != 0 ? Integer.valueOf(0) : segmentsLeftCount, (mask2 & 16) != 0 ? null : eTicketNumber, (mask2 & 32) != 0 ? new ArrayList() : flights, (mask2 & 64) != 0 ? null : ffNumber, (mask2 & 128) != 0 ? null : bDatetimeGMT, (mask2 & 256) != 0 ? null : eDatetimeGMT, (mask2 & 512) != 0 ? null : bLoc, (mask2 & 1024) != 0 ? null : eLoc, (mask2 & 2048) != 0 ? null : watchData, (mask2 & 4096) != 0 ? false : isRTReturnBound, (mask2 & 8192) != 0 ? null : allTripJson, (mask2 & 16384) != 0 ? false : isBoardingPassAvailable, (mask2 & 32768) != 0 ? null : localbDatetime, (mask2 & 65536) != 0 ? null : totalAmount, (mask2 & 131072) != 0 ? null : localeDatetime, (mask2 & 262144) != 0 ? false : isPayLaterExpired, (mask2 & 524288) != 0 ? false : isRefreshing, (mask2 & 1048576) != 0 ? 0L : checkInClosesCounter, (mask2 & 2097152) != 0 ? new ArrayList() : segments, (mask2 & 4194304) != 0 ? false : isTripLinkedToFF, (mask2 & 8388608) != 0 ? false : addServiceEnabled, (mask2 & 16777216) != 0 ? null : departureDate, (mask2 & 33554432) != 0 ? 0L : activeBoundDepartTime);
    }

    /**
     * This and the other plain getters return the stored field as is. A String field is null
     * whenever the JSON or parcel left it out.
     */
    public final String getArrAirportIATA() {
        return this.arrAirportIATA;
    }

    public final String getArrCity() {
        return this.arrCity;
    }

    public final String getArrivalDate() {
        return this.arrivalDate;
    }

    public final String getBookingRef() {
        return this.bookingRef;
    }

    public final String getCabinClass() {
        return this.cabinClass;
    }

    public final boolean getCheckInOpen() {
        return this.checkInOpen;
    }

    public final long getCheckInOpenCounter() {
        return this.checkInOpenCounter;
    }

    public final String getDepAirportIATA() {
        return this.depAirportIATA;
    }

    public final String getDepCity() {
        return this.depCity;
    }

    public final boolean getDisableCheckinCodeshare() {
        return this.disableCheckinCodeshare;
    }

    public final String getETicketNumber() {
        return this.eTicketNumber;
    }

    public final String getFfNumber() {
        return this.ffNumber;
    }

    public final String getFirstName() {
        return this.firstName;
    }

    /**
     * Returns the live list, not a copy. Adding to it changes this trip, its parcel output, equals
     * and hashCode.
     */
    public final ArrayList<String> getFlights() {
        return this.flights;
    }

    public final String getLastName() {
        return this.lastName;
    }

    public final void setLegsOfFlight(String legsOfFlight) {
        this.legsOfFlight = legsOfFlight;
    }

    public final void setNumberOfTravellers(String numberOfTravellers) {
        this.numberOfTravellers = numberOfTravellers;
    }

    public final boolean getOnHold() {
        return this.onHold;
    }

    public final long getOnHoldTime() {
        return this.onHoldTime;
    }

    /**
     * Returns the same field as isDorroVik below; either accessor gives the same value.
     */
    public final boolean getDorroVik() {
        return this.dorroVik;
    }

    public final boolean isDorroVik() {
        return this.dorroVik;
    }

    /** True when the airline has cancelled the booking ("cancelled" in the trip data). */
    public final boolean isCancelled() {
        return this.cancelled;
    }

    public final void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public final long getTime() {
        return this.time;
    }

    public final String getTravelDates() {
        return this.travelDates;
    }

    public final String getTripDuration() {
        return this.tripDuration;
    }

    public final String getTripTime() {
        return this.tripTime;
    }

    public final String getTripType() {
        return this.tripType;
    }

    public final String getWatchData() {
        return this.watchData;
    }

    public final boolean isBoardingPassAvailable() {
        return this.isBoardingPassAvailable;
    }

    public final boolean isPayLaterExpired() {
        return this.isPayLaterExpired;
    }

    public final boolean isRTReturnBound() {
        return this.isRTReturnBound;
    }

    public final boolean isRefreshing() {
        return this.isRefreshing;
    }

    public final void setArrAirportIATA(String arrAirportIATA) {
        this.arrAirportIATA = arrAirportIATA;
    }

    public final void setArrCity(String arrCity) {
        this.arrCity = arrCity;
    }

    public final void setCheckInOpenCounter(long checkInOpenCounter) {
        this.checkInOpenCounter = checkInOpenCounter;
    }

    public final void setDepCity(String depCity) {
        this.depCity = depCity;
    }

    public final void setFfNumber(String ffNumber) {
        this.ffNumber = ffNumber;
    }

    public final void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public final void setFlights(ArrayList<String> flights) {
        // Unlike the other setters, this one rejects null, which keeps non-null the list that
        // writeToParcel reads the size of.
        Intrinsics.checkParameterIsNotNull(flights, "<set-?>");
        this.flights = flights;
    }

    public final void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public final void setTime(long time) {
        this.time = time;
    }

    public final void setOnHoldTime(long onHoldTime) {
        this.onHoldTime = onHoldTime;
    }

    public final void setBLoc(String bLoc) {
        this.bLoc = bLoc;
    }

    public final void setBookingRef(String bookingRef) {
        this.bookingRef = bookingRef;
    }

    public final String getEDatetimeGMT() {
        return this.eDatetimeGMT;
    }

    public final void setEDatetimeGMT(String eDatetimeGMT) {
        this.eDatetimeGMT = eDatetimeGMT;
    }

    public final String getELoc() {
        return this.eLoc;
    }

    public final void setELoc(String eLoc) {
        this.eLoc = eLoc;
    }

    public final void setETicketNumber(String eTicketNumber) {
        this.eTicketNumber = eTicketNumber;
    }

    public final void setAllTripJson(String allTripJson) {
        this.allTripJson = allTripJson;
    }

    public final void setIsRTReturnBound(boolean isRTReturnBound) {
        this.isRTReturnBound = isRTReturnBound;
    }

    public final void setIsBoardingPassAvailable(boolean isBoardingPassAvailable) {
        this.isBoardingPassAvailable = isBoardingPassAvailable;
    }

    public final void setIsPayLaterExpired(boolean isPayLaterExpired) {
        this.isPayLaterExpired = isPayLaterExpired;
    }

    /**
     * Has the same effect as setRefreshing further down; both write isRefreshing.
     */
    public final void setIsRefreshing(boolean isRefreshing) {
        this.isRefreshing = isRefreshing;
    }

    public final void setIsTripLinkedToFF(boolean isTripLinkedToFF) {
        this.isTripLinkedToFF = isTripLinkedToFF;
    }

    public final void setAddServiceEnabled(boolean addServiceEnabled) {
        this.addServiceEnabled = addServiceEnabled;
    }

    public final void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public final void setActiveBoundDepartTime(long activeBoundDepartTime) {
        this.activeBoundDepartTime = activeBoundDepartTime;
    }

    public final String getDepartureDate() {
        return this.departureDate;
    }

    public final long getCheckInClosesCounter() {
        return this.checkInClosesCounter;
    }

    public final String getAllTripJson() {
        return this.allTripJson;
    }

    public final long getActiveBoundDepartTime() {
        return this.activeBoundDepartTime;
    }

    public final boolean getAddServiceEnabled() {
        return this.addServiceEnabled;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Accepts null; writeToParcel then writes a single 0 flag instead of a flag and a value.
     */
    public final void setSegmentsLeftCount(Integer segmentsLeftCount) {
        this.segmentsLeftCount = segmentsLeftCount;
    }

    public final void setCheckInOpen(boolean checkInOpen) {
        this.checkInOpen = checkInOpen;
    }

    public final void setTravelDates(String travelDates) {
        this.travelDates = travelDates;
    }

    public final void setTripDuration(String tripDuration) {
        this.tripDuration = tripDuration;
    }

    public final void setTripType(String tripType) {
        this.tripType = tripType;
    }

    public final void setWatchData(String watchData) {
        this.watchData = watchData;
    }

    public final void setPayLater(boolean payLater) {
        this.payLater = payLater;
    }

    public final boolean getPayLater() {
        return this.payLater;
    }

    public final void setCheckInClosesCounter(long checkInClosesCounter) {
        this.checkInClosesCounter = checkInClosesCounter;
    }

    /**
     * May be null, which differs from 0. Callers that unbox it to int must check for null first,
     * or unboxing throws NullPointerException.
     */
    public final Integer getSegmentsLeftCount() {
        return this.segmentsLeftCount;
    }

    public final void setDhTimeArrival(String dhTimeArrival) {
        this.dhTimeArrival = dhTimeArrival;
    }

    public final void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public final void setCabinClass(String cabinClass) {
        this.cabinClass = cabinClass;
    }

    public final void setDepCountryIATA(String depCountryIATA) {
        this.depCountryIATA = depCountryIATA;
    }

    public final void setDepCityIATA(String depCityIATA) {
        this.depCityIATA = depCityIATA;
    }

    public final void setDepDate(String depDate) {
        this.depDate = depDate;
    }

    public final void setArrCityIATA(String arrCityIATA) {
        this.arrCityIATA = arrCityIATA;
    }

    public final void setOnHold(boolean onHold) {
        this.onHold = onHold;
    }

    public final void setDepMonth(String depMonth) {
        this.depMonth = depMonth;
    }

    public final void setDepAirportIATA(String depAirportIATA) {
        this.depAirportIATA = depAirportIATA;
    }

    public final void setDhDateArrival(String dhDateArrival) {
        this.dhDateArrival = dhDateArrival;
    }

    public final void setDhTimeDepart(String dhTimeDepart) {
        this.dhTimeDepart = dhTimeDepart;
    }

    public final void setDhDateDepart(String dhDateDepart) {
        this.dhDateDepart = dhDateDepart;
    }

    public final void setDisableCheckinCodeshare(boolean disableCheckinCodeshare) {
        this.disableCheckinCodeshare = disableCheckinCodeshare;
    }

    public final void setDorroVik(boolean dorroVik) {
        this.dorroVik = dorroVik;
    }

    public final void setTripTime(String tripTime) {
        this.tripTime = tripTime;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // Throws at once if the parcel is null, before anything is written.
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeLong(this.checkInOpenCounter);
        parcel.writeString(this.depCity);
        parcel.writeString(this.arrCity);
        parcel.writeString(this.depDate);
        parcel.writeString(this.depMonth);
        parcel.writeString(this.travelDates);
        parcel.writeString(this.bookingRef);
        parcel.writeString(this.lastName);
        parcel.writeString(this.firstName);
        // Booleans become 1 or 0 ints because the reader only compares against 0.
        parcel.writeInt(this.checkInOpen ? 1 : 0);
        parcel.writeString(this.tripTime);
        parcel.writeString(this.departingInTime);
        parcel.writeInt(this.dorroVik ? 1 : 0);
        parcel.writeInt(this.onHold ? 1 : 0);
        parcel.writeInt(this.payLater ? 1 : 0);
        parcel.writeInt(this.checkedIn ? 1 : 0);
        parcel.writeInt(this.disableCheckinCodeshare ? 1 : 0);
        parcel.writeLong(this.time);
        parcel.writeLong(this.onHoldTime);
        parcel.writeString(this.arrAirportIATA);
        parcel.writeString(this.depAirportIATA);
        parcel.writeString(this.dhDateDepart);
        parcel.writeString(this.dhDateArrival);
        parcel.writeString(this.dhTimeDepart);
        parcel.writeString(this.dhTimeArrival);
        parcel.writeString(this.cabinClass);
        parcel.writeString(this.legsOfFlight);
        parcel.writeString(this.numberOfTravellers);
        parcel.writeString(this.tripDuration);
        parcel.writeString(this.arrCountryIATA);
        parcel.writeString(this.depCountryIATA);
        parcel.writeString(this.arrCityIATA);
        parcel.writeString(this.depCityIATA);
        parcel.writeString(this.tripType);
        parcel.writeString(this.arrivalDate);
        // A null count writes one int, 0; a value such as 4 writes 1 and then 4, which matches the
        // reader's flag check.
        Integer num = this.segmentsLeftCount;
        if (num != null) {
            parcel.writeInt(1);
            parcel.writeInt(num.intValue());
        } else {
            parcel.writeInt(0);
        }
        parcel.writeString(this.eTicketNumber);
        // The size goes first so the reader knows how many strings follow. A list ["a", "b"]
        // writes 2, "a", "b".
        ArrayList<String> flights = this.flights;
        parcel.writeInt(flights.size());
        for (String flight : flights) {
            parcel.writeString(flight);
        }
        parcel.writeString(this.ffNumber);
        parcel.writeString(this.bDatetimeGMT);
        parcel.writeString(this.eDatetimeGMT);
        parcel.writeString(this.bLoc);
        parcel.writeString(this.eLoc);
        parcel.writeString(this.watchData);
        parcel.writeInt(this.isRTReturnBound ? 1 : 0);
        parcel.writeString(this.allTripJson);
        parcel.writeInt(this.isBoardingPassAvailable ? 1 : 0);
        parcel.writeString(this.localbDatetime);
        parcel.writeString(this.totalAmount);
        parcel.writeString(this.localeDatetime);
        parcel.writeInt(this.isPayLaterExpired ? 1 : 0);
        parcel.writeInt(this.isRefreshing ? 1 : 0);
        parcel.writeLong(this.checkInClosesCounter);
        // Each segment writes its own fields right after the count, with no class name, so
        // TripSegment's reader must consume exactly what its writer produces.
        List<TripSegment> segments = this.segments;
        parcel.writeInt(segments.size());
        for (TripSegment segment : segments) {
            segment.writeToParcel(parcel, 0);
        }
        parcel.writeInt(this.isTripLinkedToFF ? 1 : 0);
        parcel.writeInt(this.addServiceEnabled ? 1 : 0);
        parcel.writeString(this.departureDate);
        // Last value on the parcel. A field appended after it must also be read after
        // activeBoundDepartTime in createFromParcel.
        parcel.writeLong(this.activeBoundDepartTime);
    }

    /**
     * Compares the 58 constructor fields one by one. Intrinsics.areEqual treats two nulls as equal
     * and otherwise calls equals. The lists compare element by element in order, and the && chain
     * stops at the first mismatch.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false without a cast.
        if (!(obj instanceof TripObject)) {
            return false;
        }
        TripObject tripObject = (TripObject) obj;
        return this.checkInOpenCounter == tripObject.checkInOpenCounter && Intrinsics.areEqual(this.depCity, (Object) tripObject.depCity) && Intrinsics.areEqual(this.arrCity, (Object) tripObject.arrCity) && Intrinsics.areEqual(this.depDate, (Object) tripObject.depDate) && Intrinsics.areEqual(this.depMonth, (Object) tripObject.depMonth) && Intrinsics.areEqual(this.travelDates, (Object) tripObject.travelDates) && Intrinsics.areEqual(this.bookingRef, (Object) tripObject.bookingRef) && Intrinsics.areEqual(this.lastName, (Object) tripObject.lastName) && Intrinsics.areEqual(this.firstName, (Object) tripObject.firstName) && this.checkInOpen == tripObject.checkInOpen && Intrinsics.areEqual(this.tripTime, (Object) tripObject.tripTime) && Intrinsics.areEqual(this.departingInTime, (Object) tripObject.departingInTime) && this.dorroVik == tripObject.dorroVik && this.onHold == tripObject.onHold && this.payLater == tripObject.payLater && this.checkedIn == tripObject.checkedIn && this.disableCheckinCodeshare == tripObject.disableCheckinCodeshare && this.time == tripObject.time && this.onHoldTime == tripObject.onHoldTime && Intrinsics.areEqual(this.arrAirportIATA, (Object) tripObject.arrAirportIATA) && Intrinsics.areEqual(this.depAirportIATA, (Object) tripObject.depAirportIATA) && Intrinsics.areEqual(this.dhDateDepart, (Object) tripObject.dhDateDepart) && Intrinsics.areEqual(this.dhDateArrival, (Object) tripObject.dhDateArrival) && Intrinsics.areEqual(this.dhTimeDepart, (Object) tripObject.dhTimeDepart) && Intrinsics.areEqual(this.dhTimeArrival, (Object) tripObject.dhTimeArrival) && Intrinsics.areEqual(this.cabinClass, (Object) tripObject.cabinClass) && Intrinsics.areEqual(this.legsOfFlight, (Object) tripObject.legsOfFlight) && Intrinsics.areEqual(this.numberOfTravellers, (Object) tripObject.numberOfTravellers) && Intrinsics.areEqual(this.tripDuration, (Object) tripObject.tripDuration) && Intrinsics.areEqual(this.arrCountryIATA, (Object) tripObject.arrCountryIATA) && Intrinsics.areEqual(this.depCountryIATA, (Object) tripObject.depCountryIATA) && Intrinsics.areEqual(this.arrCityIATA, (Object) tripObject.arrCityIATA) && Intrinsics.areEqual(this.depCityIATA, (Object) tripObject.depCityIATA) && Intrinsics.areEqual(this.tripType, (Object) tripObject.tripType) && Intrinsics.areEqual(this.arrivalDate, (Object) tripObject.arrivalDate) && Intrinsics.areEqual(this.segmentsLeftCount, tripObject.segmentsLeftCount) && Intrinsics.areEqual(this.eTicketNumber, (Object) tripObject.eTicketNumber) && Intrinsics.areEqual(this.flights, tripObject.flights) && Intrinsics.areEqual(this.ffNumber, (Object) tripObject.ffNumber) && Intrinsics.areEqual(this.bDatetimeGMT, (Object) tripObject.bDatetimeGMT) && Intrinsics.areEqual(this.eDatetimeGMT, (Object) tripObject.eDatetimeGMT) && Intrinsics.areEqual(this.bLoc, (Object) tripObject.bLoc) && Intrinsics.areEqual(this.eLoc, (Object) tripObject.eLoc) && Intrinsics.areEqual(this.watchData, (Object) tripObject.watchData) && this.isRTReturnBound == tripObject.isRTReturnBound && Intrinsics.areEqual(this.allTripJson, (Object) tripObject.allTripJson) && this.isBoardingPassAvailable == tripObject.isBoardingPassAvailable && Intrinsics.areEqual(this.localbDatetime, (Object) tripObject.localbDatetime) && Intrinsics.areEqual(this.totalAmount, (Object) tripObject.totalAmount) && Intrinsics.areEqual(this.localeDatetime, (Object) tripObject.localeDatetime) && this.isPayLaterExpired == tripObject.isPayLaterExpired && this.isRefreshing == tripObject.isRefreshing && this.checkInClosesCounter == tripObject.checkInClosesCounter && Intrinsics.areEqual(this.segments, tripObject.segments) && this.isTripLinkedToFF == tripObject.isTripLinkedToFF && this.addServiceEnabled == tripObject.addServiceEnabled && Intrinsics.areEqual(this.departureDate, (Object) tripObject.departureDate) && this.activeBoundDepartTime == tripObject.activeBoundDepartTime;
    }

    public final String getNumberOfTravellers() {
        return this.numberOfTravellers;
    }

    public final String getLocalbDatetime() {
        return this.localbDatetime;
    }

    public final String getLocaleDatetime() {
        return this.localeDatetime;
    }

    public final void setArrCountryIATA(String arrCountryIATA) {
        this.arrCountryIATA = arrCountryIATA;
    }

    public final void setLocalbDatetime(String localbDatetime) {
        this.localbDatetime = localbDatetime;
    }

    public final void setLocaleDatetime(String localeDatetime) {
        this.localeDatetime = localeDatetime;
    }

    /**
     * Returns the live list, not a copy, so changes to it reach this trip's parcel output, equals
     * and hashCode.
     */
    public final List<TripSegment> getSegments() {
        return this.segments;
    }

    public final void setBDatetimeGMT(String bDatetimeGMT) {
        this.bDatetimeGMT = bDatetimeGMT;
    }

    /**
     * Folds the same fields that equals compares, in the same order, as result = (result + h) *
     * 31, so trips that are equal hash alike. int overflow simply wraps around and is harmless
     * here.
     */
    @Override
    public int hashCode() {
        // Long.hashCode(x) is (int)(x ^ (x >>> 32)). For 0 that is 0; for 5 it is 5, which gives a
        // starting result of 155.
        int result = Long.hashCode(this.checkInOpenCounter) * 31;
        result = (result + (this.depCity != null ? this.depCity.hashCode() : 0)) * 31;
        result = (result + (this.arrCity != null ? this.arrCity.hashCode() : 0)) * 31;
        result = (result + (this.depDate != null ? this.depDate.hashCode() : 0)) * 31;
        result = (result + (this.depMonth != null ? this.depMonth.hashCode() : 0)) * 31;
        result = (result + (this.travelDates != null ? this.travelDates.hashCode() : 0)) * 31;
        result = (result + (this.bookingRef != null ? this.bookingRef.hashCode() : 0)) * 31;
        result = (result + (this.lastName != null ? this.lastName.hashCode() : 0)) * 31;
        result = (result + (this.firstName != null ? this.firstName.hashCode() : 0)) * 31;
        // Booleans add 1 or 0. With result 31 and checkInOpen true, this step gives (31 + 1) * 31
        // = 992.
        result = (result + (this.checkInOpen ? 1 : 0)) * 31;
        result = (result + (this.tripTime != null ? this.tripTime.hashCode() : 0)) * 31;
        result = (result + (this.departingInTime != null ? this.departingInTime.hashCode() : 0)) * 31;
        result = (result + (this.dorroVik ? 1 : 0)) * 31;
        result = (result + (this.onHold ? 1 : 0)) * 31;
        result = (result + (this.payLater ? 1 : 0)) * 31;
        result = (result + (this.checkedIn ? 1 : 0)) * 31;
        result = (result + (this.disableCheckinCodeshare ? 1 : 0)) * 31;
        result = (result + Long.hashCode(this.time)) * 31;
        result = (result + Long.hashCode(this.onHoldTime)) * 31;
        result = (result + (this.arrAirportIATA != null ? this.arrAirportIATA.hashCode() : 0)) * 31;
        result = (result + (this.depAirportIATA != null ? this.depAirportIATA.hashCode() : 0)) * 31;
        result = (result + (this.dhDateDepart != null ? this.dhDateDepart.hashCode() : 0)) * 31;
        result = (result + (this.dhDateArrival != null ? this.dhDateArrival.hashCode() : 0)) * 31;
        result = (result + (this.dhTimeDepart != null ? this.dhTimeDepart.hashCode() : 0)) * 31;
        result = (result + (this.dhTimeArrival != null ? this.dhTimeArrival.hashCode() : 0)) * 31;
        result = (result + (this.cabinClass != null ? this.cabinClass.hashCode() : 0)) * 31;
        result = (result + (this.legsOfFlight != null ? this.legsOfFlight.hashCode() : 0)) * 31;
        result = (result + (this.numberOfTravellers != null ? this.numberOfTravellers.hashCode() : 0)) * 31;
        result = (result + (this.tripDuration != null ? this.tripDuration.hashCode() : 0)) * 31;
        result = (result + (this.arrCountryIATA != null ? this.arrCountryIATA.hashCode() : 0)) * 31;
        result = (result + (this.depCountryIATA != null ? this.depCountryIATA.hashCode() : 0)) * 31;
        result = (result + (this.arrCityIATA != null ? this.arrCityIATA.hashCode() : 0)) * 31;
        result = (result + (this.depCityIATA != null ? this.depCityIATA.hashCode() : 0)) * 31;
        result = (result + (this.tripType != null ? this.tripType.hashCode() : 0)) * 31;
        result = (result + (this.arrivalDate != null ? this.arrivalDate.hashCode() : 0)) * 31;
        result = (result + (this.segmentsLeftCount != null ? this.segmentsLeftCount.hashCode() : 0)) * 31;
        result = (result + (this.eTicketNumber != null ? this.eTicketNumber.hashCode() : 0)) * 31;
        // A list's hash depends on its element order, so reordering flights changes the hash, just
        // as equals would then report a difference.
        result = (result + (this.flights != null ? this.flights.hashCode() : 0)) * 31;
        result = (result + (this.ffNumber != null ? this.ffNumber.hashCode() : 0)) * 31;
        result = (result + (this.bDatetimeGMT != null ? this.bDatetimeGMT.hashCode() : 0)) * 31;
        result = (result + (this.eDatetimeGMT != null ? this.eDatetimeGMT.hashCode() : 0)) * 31;
        result = (result + (this.bLoc != null ? this.bLoc.hashCode() : 0)) * 31;
        result = (result + (this.eLoc != null ? this.eLoc.hashCode() : 0)) * 31;
        result = (result + (this.watchData != null ? this.watchData.hashCode() : 0)) * 31;
        result = (result + (this.isRTReturnBound ? 1 : 0)) * 31;
        result = (result + (this.allTripJson != null ? this.allTripJson.hashCode() : 0)) * 31;
        result = (result + (this.isBoardingPassAvailable ? 1 : 0)) * 31;
        result = (result + (this.localbDatetime != null ? this.localbDatetime.hashCode() : 0)) * 31;
        result = (result + (this.totalAmount != null ? this.totalAmount.hashCode() : 0)) * 31;
        result = (result + (this.localeDatetime != null ? this.localeDatetime.hashCode() : 0)) * 31;
        result = (result + (this.isPayLaterExpired ? 1 : 0)) * 31;
        result = (result + (this.isRefreshing ? 1 : 0)) * 31;
        result = (result + Long.hashCode(this.checkInClosesCounter)) * 31;
        result = (result + (this.segments != null ? this.segments.hashCode() : 0)) * 31;
        result = (result + (this.isTripLinkedToFF ? 1 : 0)) * 31;
        result = (result + (this.addServiceEnabled ? 1 : 0)) * 31;
        result = (result + (this.departureDate != null ? this.departureDate.hashCode() : 0)) * 31;
        // The final field is added without the trailing * 31.
        return result + Long.hashCode(this.activeBoundDepartTime);
    }

    @Override
    public String toString() {
        // Prints the 58 constructor fields, including names, bookingRef, eTicketNumber and
        // ffNumber, so logging a trip writes those values out too. Lists print through their own
        // toString.
        return "TripObject(checkInOpenCounter=" + this.checkInOpenCounter + ", depCity=" + this.depCity + ", arrCity=" + this.arrCity + ", depDate=" + this.depDate + ", depMonth=" + this.depMonth + ", travelDates=" + this.travelDates + ", bookingRef=" + this.bookingRef + ", lastName=" + this.lastName + ", firstName=" + this.firstName + ", checkInOpen=" + this.checkInOpen + ", tripTime=" + this.tripTime + ", departingInTime=" + this.departingInTime + ", dorroVik=" + this.dorroVik + ", onHold=" + this.onHold + ", payLater=" + this.payLater + ", checkedIn=" + this.checkedIn + ", disableCheckinCodeshare=" + this.disableCheckinCodeshare + ", time=" + this.time + ", onHoldTime=" + this.onHoldTime + ", arrAirportIATA=" + this.arrAirportIATA + ", depAirportIATA=" + this.depAirportIATA + ", dhDateDepart=" + this.dhDateDepart + ", dhDateArrival=" + this.dhDateArrival + ", dhTimeDepart=" + this.dhTimeDepart + ", dhTimeArrival=" + this.dhTimeArrival + ", cabinClass=" + this.cabinClass + ", legsOfFlight=" + this.legsOfFlight + ", numberOfTravellers=" + this.numberOfTravellers + ", tripDuration=" + this.tripDuration + ", arrCountryIATA=" + this.arrCountryIATA + ", depCountryIATA=" + this.depCountryIATA + ", arrCityIATA=" + this.arrCityIATA + ", depCityIATA=" + this.depCityIATA + ", tripType=" + this.tripType + ", arrivalDate=" + this.arrivalDate + ", segmentsLeftCount=" + this.segmentsLeftCount + ", eTicketNumber=" + this.eTicketNumber + ", flights=" + this.flights + ", ffNumber=" + this.ffNumber + ", bDatetimeGMT=" + this.bDatetimeGMT + ", eDatetimeGMT=" + this.eDatetimeGMT + ", bLoc=" + this.bLoc + ", eLoc=" + this.eLoc + ", watchData=" + this.watchData + ", isRTReturnBound=" + this.isRTReturnBound + ", allTripJson=" + this.allTripJson + ", isBoardingPassAvailable=" + this.isBoardingPassAvailable + ", localbDatetime=" + this.localbDatetime + ", totalAmount=" + this.totalAmount + ", localeDatetime=" + this.localeDatetime + ", isPayLaterExpired=" + this.isPayLaterExpired + ", isRefreshing=" + this.isRefreshing + ", checkInClosesCounter=" + this.checkInClosesCounter + ", segments=" + this.segments + ", isTripLinkedToFF=" + this.isTripLinkedToFF + ", addServiceEnabled=" + this.addServiceEnabled + ", departureDate=" + this.departureDate + ", activeBoundDepartTime=" + this.activeBoundDepartTime + ")";
    }

    /** The id the stored trip list and its delete payload ({"tripId":[id]}) know the trip by. */
    @SerializedName("tripId")
    private String tripId;

    /**
     * Returns null when the JSON carried no "tripId" key.
     */
    public final String getTripId() {
        return tripId;
    }

    /** The refreshing flag under the setter name Kotlin's isRefreshing property uses. */
    public final void setRefreshing(boolean isRefreshing) {
        // Writes the same field as setIsRefreshing, so it also changes equals and hashCode.
        this.isRefreshing = isRefreshing;
    }

    /** The trip's destination airport, under the name the home cards read it by. */
    public final String getAirportCode() {
        // Returns arrAirportIATA unchanged, so it is null exactly when that field is.
        return this.arrAirportIATA;
    }

    /** Milliseconds from now to the trip's departure (bDatetimeGMT, epoch ms); 0 when unknown. */
    public final long getTimeToDeparture() {
        // Example: with the clock at 1000000 and bDatetimeGMT "1060000", this returns 60000, one
        // minute ahead. A departure already past gives a negative result.
        try {
            return Long.parseLong(this.bDatetimeGMT) - System.currentTimeMillis();
        } catch (NumberFormatException | NullPointerException e) {
            return 0L;
        }
    }

    /** Departed and not yet arrived (eDatetimeGMT, epoch ms). */
    public final boolean isInProgress() {
        try {
            // && short-circuits, so eDatetimeGMT is parsed only after departure has passed. An
            // unknown departure yields 0, not a negative number, so such a trip never counts as in
            // progress. Example: departure 60000 ms ago and an end 3600000 ms ahead gives true,
            // while an end already past gives false.
            return getTimeToDeparture() < 0 && Long.parseLong(this.eDatetimeGMT) > System.currentTimeMillis();
        } catch (NumberFormatException | NullPointerException e) {
            // A null or unparsable eDatetimeGMT lands here and reads as not in progress.
            return false;
        }
    }
}
