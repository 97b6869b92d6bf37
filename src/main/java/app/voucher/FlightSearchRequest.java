package app.voucher;

import com.google.gson.annotations.SerializedName;

/**
 * A claim for a flight's missing miles, as the claim form fills it and ClaimMilesService sends it. The
 * member id travels as flyerId, which the service replaces by the signed-in member's id and PIN.
 */
public final class FlightSearchRequest {
    private String origin;
    private String destination;
    private String cabinClass;
    private String bookingClass;
    private String flightNumber;
    private String flightDate;
    @SerializedName("flyerId")
    private String memberId;
    private String pnr;
    private String name;
    private String lastName;
    private String ticketNumber;
    private String company;

    public FlightSearchRequest() {
    }

    public FlightSearchRequest(String origin, String destination, String cabinClass, String bookingClass, String flightNumber, String flightDate, String memberId, String pnr, String name, String lastName, String ticketNumber, String company) {
        this.origin = origin;
        this.destination = destination;
        this.cabinClass = cabinClass;
        this.bookingClass = bookingClass;
        this.flightNumber = flightNumber;
        this.flightDate = flightDate;
        this.memberId = memberId;
        this.pnr = pnr;
        this.name = name;
        this.lastName = lastName;
        this.ticketNumber = ticketNumber;
        this.company = company;
    }

    /** The Java form of a default-argument call: a set bit i in mask leaves field i+1 null. */
    public FlightSearchRequest(String origin, String destination, String cabinClass, String bookingClass, String flightNumber, String flightDate, String memberId, String pnr, String name, String lastName, String ticketNumber, String company, int mask, Object marker) {
        this((mask & 1) != 0 ? null : origin, (mask & 2) != 0 ? null : destination, (mask & 4) != 0 ? null : cabinClass, (mask & 8) != 0 ? null : bookingClass, (mask & 16) != 0 ? null : flightNumber, (mask & 32) != 0 ? null : flightDate, (mask & 64) != 0 ? null : memberId, (mask & 128) != 0 ? null : pnr, (mask & 256) != 0 ? null : name, (mask & 512) != 0 ? null : lastName, (mask & 1024) != 0 ? null : ticketNumber, (mask & 2048) != 0 ? null : company);
    }

    public FlightSearchRequest copy() {
        return new FlightSearchRequest(origin, destination, cabinClass, bookingClass, flightNumber, flightDate, memberId, pnr, name, lastName, ticketNumber, company);
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getCabinClass() {
        return cabinClass;
    }

    public void setCabinClass(String cabinClass) {
        this.cabinClass = cabinClass;
    }

    public String getBookingClass() {
        return bookingClass;
    }

    public void setBookingClass(String bookingClass) {
        this.bookingClass = bookingClass;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    public String getFlightDate() {
        return flightDate;
    }

    public void setFlightDate(String flightDate) {
        this.flightDate = flightDate;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getPnr() {
        return pnr;
    }

    public void setPnr(String pnr) {
        this.pnr = pnr;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getTicketNumber() {
        return ticketNumber;
    }

    public void setTicketNumber(String ticketNumber) {
        this.ticketNumber = ticketNumber;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }
}
