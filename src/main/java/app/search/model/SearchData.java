package app.search.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Objects;

/**
 * One flight search as the search page edits it and as it is stored (Gson JSON under
 * "search_data_key" and in the recent-search list "recent_search_data_key"): trip type, airports,
 * dates, passengers, cabin, flexible dates and, for multi-city, its segments. "valid" is true for
 * data built by the app; stored JSON without it counts as invalid and is rebuilt. It travels in
 * bundles as the same JSON.
 */
public final class SearchData implements Parcelable {
    private boolean valid;
    private boolean active = true;
    private TripTypeList tripTypeList;
    private AirportData airportData;
    private DateSearchState dateState;
    private PassengerGroup paxInfo;
    private CabinData cabinData;
    private FlexibleDateData flexibleDateData = new FlexibleDateData();
    private ArrayList<FlightSegment> flightSegments = new ArrayList<>();
    private boolean searchFlag;
    private boolean dataLoaded;
    /** Set when the search is stored from a navigation request; it travels in the stored JSON. */
    private boolean saved;
    /** When the search was made (epoch ms); recent searches are listed newest first by it. */
    private long searchTime = System.currentTimeMillis();

    public SearchData() {
    }

    public SearchData(boolean valid, TripTypeList tripTypeList, AirportData airportData, DateSearchState dateState, PassengerGroup paxInfo, CabinData cabinData, FlexibleDateData flexibleDateData) {
        this.valid = valid;
        this.tripTypeList = tripTypeList;
        this.airportData = airportData;
        this.dateState = dateState;
        this.paxInfo = paxInfo;
        this.cabinData = cabinData;
        this.flexibleDateData = flexibleDateData;
    }

    public final boolean isValid() {
        return this.valid;
    }

    /** Set by whoever builds a search outside the page (the chat plug-in). */
    public final void setValid(boolean valid) {
        this.valid = valid;
    }

    public final boolean isInvalid() {
        return !this.valid;
    }

    public final boolean isActive() {
        return this.active;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final TripTypeList getTripTypeList() {
        return this.tripTypeList;
    }

    public final void setTripTypeList(TripTypeList tripTypeList) {
        this.tripTypeList = tripTypeList;
    }

    public final AirportData getAirportData() {
        return this.airportData;
    }

    public final void setAirportData(AirportData airportData) {
        this.airportData = airportData;
    }

    public final DateSearchState getDateState() {
        return this.dateState;
    }

    public final void setDateState(DateSearchState dateState) {
        this.dateState = dateState;
    }

    public final PassengerGroup getPaxInfo() {
        return this.paxInfo;
    }

    public final void setPaxInfo(PassengerGroup paxInfo) {
        this.paxInfo = paxInfo;
    }

    public final CabinData getCabinData() {
        return this.cabinData;
    }

    public final void setCabinData(CabinData cabinData) {
        this.cabinData = cabinData;
    }

    public final FlexibleDateData getFlexibleDateData() {
        return this.flexibleDateData;
    }

    public final void setFlexibleDateData(FlexibleDateData flexibleDateData) {
        this.flexibleDateData = flexibleDateData;
    }

    public final ArrayList<FlightSegment> getFlightSegments() {
        return this.flightSegments;
    }

    public final void setFlightSegments(ArrayList<FlightSegment> flightSegments) {
        this.flightSegments = flightSegments;
    }

    /** The names SearchPagePresenter reads these parts under. */
    public final ArrayList<FlightSegment> getJourneys() {
        return this.flightSegments;
    }

    public final TripTypeList getTabSection() {
        return this.tripTypeList;
    }

    public final CabinData getCabinClass() {
        return this.cabinData;
    }
    public final PassengerGroup getPassengers() {
        return this.paxInfo;
    }
    public final DateSearchState getDates() {
        return this.dateState;
    }
    public final FlexibleDateData getFlexibleDates() {
        return this.flexibleDateData;
    }
    /** The names SearchClickListener reads: the trip types and the multi-city rows. */
    public final TripTypeList getSearchForm() {
        return this.tripTypeList;
    }
    public final ArrayList<FlightSegment> getSegments() {
        return this.flightSegments;
    }
    /** The promo and corporate codes typed on the search page; empty when none. */
    private String promoCode = "";
    private String corporateCode = "";
    public final String getPromoCode() {
        return this.promoCode;
    }
    public final void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }
    public final String getCorporateCode() {
        return this.corporateCode;
    }
    public final void setCorporateCode(String corporateCode) {
        this.corporateCode = corporateCode;
    }

    public final boolean getSearchFlag() {
        return this.searchFlag;
    }

    public final void setSearchFlag(boolean searchFlag) {
        this.searchFlag = searchFlag;
    }

    public final long getSearchTime() {
        return this.searchTime;
    }

    /** The names the home's recent-search cards read. */
    public final ArrayList<FlightSegment> getMultiCitySegments() {
        return this.flightSegments;
    }

    public final DateSearchState getDateData() {
        return this.dateState;
    }

    public final TripTypeList getTripTypes() {
        return this.tripTypeList;
    }

    /** The names the search page's state holder reads the trip type under. */
    public final TripTypeList getTrip() {
        return this.tripTypeList;
    }

    public final boolean getDataLoaded() {
        return this.dataLoaded;
    }

    public final void setDataLoaded(boolean dataLoaded) {
        this.dataLoaded = dataLoaded;
    }

    public final void setSaved(boolean saved) {
        this.saved = saved;
    }

    /** The name the search page's state holder marks a search it built as loaded under. */
    public final void setPinned(boolean pinned) {
        this.dataLoaded = pinned;
    }

    /**
     * The same trip type, route and dates, so a repeated search updates its recent entry instead
     * of adding another.
     */
    public final boolean isSameSearch(SearchData other) {
        return Objects.equals(this.tripTypeList.getSelectedTab().getType(), other.tripTypeList.getSelectedTab().getType())
                && Objects.equals(this.airportData, other.airportData)
                && this.dateState.getDepartureMillis() == other.dateState.getDepartureMillis()
                && this.dateState.getArrivalMillis() == other.dateState.getArrivalMillis();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(new Gson().toJson(this));
    }

    public static final Parcelable.Creator<SearchData> CREATOR = new Parcelable.Creator<SearchData>() {
        @Override
        public SearchData createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), SearchData.class);
        }

        @Override
        public SearchData[] newArray(int size) {
            return new SearchData[size];
        }
    };
}
