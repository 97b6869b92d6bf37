/*
 * Holds the twelve string values of a miles claim as a mutable bean. It is built in one of three
 * ways: all at once, empty and then filled by setters, or through the mask constructor that nulls
 * selected fields. Gson maps each field under its own name except memberId, which the annotation
 * renames. equals and hashCode compare every field by value, so two requests with the same strings
 * are equal and hash alike.
 */
package app.voucher;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A claim for miles of a flown flight (ALMS claimRetroActivity): the flight, the ticket and the
 * member. Gson writes it as the request body; the member number goes out as "flyerId".
 */
public final class FlightSearchRequest {
    private String origin;
    private String destination;
    private String flightDate;
    private String flightNumber;
    private String company;
    private String cabinClass;
    private String bookingClass;
    private String ticketNumber;
    private String pnr;
    /**
     * Renames only the JSON key: Java code still uses memberId, and a JSON body read back must
     * carry flyerId to fill this field.
     */
    @SerializedName("flyerId")
    private String memberId;
    private String name;
    private String lastName;

    public FlightSearchRequest(String origin, String destination, String flightDate, String flightNumber, String company, String cabinClass, String bookingClass, String ticketNumber, String pnr, String memberId, String name, String lastName) {
        this.origin = origin;
        this.destination = destination;
        this.flightDate = flightDate;
        this.flightNumber = flightNumber;
        this.company = company;
        this.cabinClass = cabinClass;
        this.bookingClass = bookingClass;
        this.ticketNumber = ticketNumber;
        this.pnr = pnr;
        this.memberId = memberId;
        this.name = name;
        this.lastName = lastName;
    }

    /**
     * Leaves every field null, for callers that fill the request through setters.
     */
    public FlightSearchRequest() {
    }

    /** A set bit i in mask leaves field i+1 null. */
    public FlightSearchRequest(String origin, String destination, String flightDate, String flightNumber, String company, String cabinClass, String bookingClass, String ticketNumber, String pnr, String memberId, String name, String lastName, int mask, DefaultConstructorMarker marker) {
        // Each argument is replaced by null when its bit is set, from bit 0 (1) for origin up to
        // bit 11 (2048) for lastName; e.g. mask 5 (bits 0 and 2) nulls origin and flightDate and
        // keeps the rest, and mask 0 passes everything through.
        this((mask & 1) != 0 ? null : origin, (mask & 2) != 0 ? null : destination, (mask & 4) != 0 ? null : flightDate, (mask & 8) != 0 ? null : flightNumber, (mask & 16) != 0 ? null : company, (mask & 32) != 0 ? null : cabinClass, (mask & 64) != 0 ? null : bookingClass, (mask & 128) != 0 ? null : ticketNumber, (mask & 256) != 0 ? null : pnr, (mask & 512) != 0 ? null : memberId, (mask & 1024) != 0 ? null : name, (mask & 2048) != 0 ? null : lastName);
    }

    /** A new request with the same values. */
    public FlightSearchRequest copy() {
        // Passes the same String references, which is enough because strings are immutable; later
        // setter calls on either object do not affect the other.
        return new FlightSearchRequest(origin, destination, flightDate, flightNumber, company, cabinClass, bookingClass, ticketNumber, pnr, memberId, name, lastName);
    }

    public String getOrigin() { return origin; }
    public void setOrigin(String origin) { this.origin = origin; }
    public String getDestination() { return destination; }
    public void setDestination(String destination) { this.destination = destination; }
    public String getFlightDate() { return flightDate; }
    public void setFlightDate(String flightDate) { this.flightDate = flightDate; }
    public String getFlightNumber() { return flightNumber; }
    public void setFlightNumber(String flightNumber) { this.flightNumber = flightNumber; }
    public String getCompany() { return company; }
    public void setCompany(String company) { this.company = company; }
    public String getCabinClass() { return cabinClass; }
    public void setCabinClass(String cabinClass) { this.cabinClass = cabinClass; }
    public String getBookingClass() { return bookingClass; }
    public void setBookingClass(String bookingClass) { this.bookingClass = bookingClass; }
    public String getTicketNumber() { return ticketNumber; }
    public void setTicketNumber(String ticketNumber) { this.ticketNumber = ticketNumber; }
    public String getPnr() { return pnr; }
    public void setPnr(String pnr) { this.pnr = pnr; }
    public String getMemberId() { return memberId; }
    public void setMemberId(String memberId) { this.memberId = memberId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getLastName() { return lastName; }
    public void setLastName(String lastName) { this.lastName = lastName; }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(o instanceof FlightSearchRequest)) return false;
        FlightSearchRequest r = (FlightSearchRequest) o;
        // Objects.equals treats two nulls as equal, so fields left null by the mask constructor
        // still compare as matching.
        return Objects.equals(origin, r.origin) && Objects.equals(destination, r.destination) && Objects.equals(flightDate, r.flightDate) && Objects.equals(flightNumber, r.flightNumber) && Objects.equals(company, r.company) && Objects.equals(cabinClass, r.cabinClass) && Objects.equals(bookingClass, r.bookingClass) && Objects.equals(ticketNumber, r.ticketNumber) && Objects.equals(pnr, r.pnr) && Objects.equals(memberId, r.memberId) && Objects.equals(name, r.name) && Objects.equals(lastName, r.lastName);
    }

    @Override
    public int hashCode() {
        // Hashes the same twelve fields that equals compares, so equal requests get equal hashes;
        // changing a field through a setter changes the hash as well.
        return Objects.hash(origin, destination, flightDate, flightNumber, company, cabinClass, bookingClass, ticketNumber, pnr, memberId, name, lastName);
    }
}
