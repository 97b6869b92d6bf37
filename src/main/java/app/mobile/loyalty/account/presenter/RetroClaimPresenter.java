/*
 * Keeps the retro miles-claim form in memory: contact strings, airport and date picks, the field
 * list, a FlightSearchRequest and a date picker. Setters only store values. updateMiles, which
 * submit and updateRequest also reach, is the one call that hands the request to EventBus.b inside
 * a SetTitleAction. attachRetro passes the presenter with DetailViewStateListMapper to EventBus.a,
 * and detachRetro passes it alone. setDynamicUi, setRequest, updateRequest and getFields forward
 * to setInitializeUI, setClaimMiles, updateMiles and getDocumentList.
 */
package app.mobile.loyalty.account.presenter;

import android.app.DatePickerDialog;

import app.bridge.BridgeHandlerHolder;
import app.voucher.FlightSearchRequest;
import app.voucher.ProfileData;
import app.core.mobile.account.store.action.SetTitleAction;
import app.booking.state.DetailViewState;
import app.bus.EventBus;

import k.d.i_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Holds retro claim form state and passes the first profile's member id to initializeUI on each
 * non-null detail state.
 */
public final class RetroClaimPresenter implements i_2<DetailViewState> {
    /**
     * Both start null. getDatePicker and a() throw UninitializedPropertyAccessException naming the
     * field if it is read while still null.
     */
    public Function1<? super String, Unit> initializeUI;
    public DatePickerDialog datePicker;
    private Object tag;
    private Object extra;
    /**
     * getDocumentList and getFields return this same list, not a copy, so callers fill it in
     * place; reset leaves it untouched.
     */
    private ArrayList<JSONObject> documentList = new ArrayList();
    /**
     * reset replaces this with a request from the no-argument constructor, not with this
     * twelve-null form.
     */
    private FlightSearchRequest claimMiles = new FlightSearchRequest(null, null, null, null, null, null, null, null, null, null, null, null, 4095, null);
    /**
     * These start as empty strings rather than null, their setters reject null, and reset keeps
     * them.
     */
    private String name = "";
    private String email = "";
    private String phone = "";
    private final BridgeHandlerHolder requestFlow = new BridgeHandlerHolder();

    public final void setTag(Object value) {
        this.tag = value;
    }

    public final DatePickerDialog getDatePicker() {
        DatePickerDialog datePickerDialog = this.datePicker;
        if (datePickerDialog != null) {
            return datePickerDialog;
        }
        Intrinsics.throwUninitializedPropertyAccessException("datePicker");
        throw null;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final Object getTag() {
        return this.tag;
    }

    public final ArrayList<JSONObject> getDocumentList() {
        return this.documentList;
    }

    public final String getEmail() {
        return this.email;
    }

    public final Object getExtra() {
        return this.extra;
    }

    public final FlightSearchRequest getClaimMiles() {
        return this.claimMiles;
    }

    public final void attachRetro() {
        EventBus.getInstance().a(this, DetailViewStateListMapper.INSTANCE);
    }

    public final void detachRetro() {
        EventBus.getInstance().a(this);
    }

    public final BridgeHandlerHolder getRequestFlow() {
        return this.requestFlow;
    }

    public final String getName() {
        return this.name;
    }

    public final void setInitializeUI(Function1<? super String, Unit> initializer) {
        // Rejects null, so a() fails on initializeUI only when nothing was set or the public field
        // was assigned directly.
        Intrinsics.checkParameterIsNotNull(initializer, "<set-?>");
        this.initializeUI = initializer;
    }

    public final void setClaimMiles(FlightSearchRequest flightSearchRequest) {
        Intrinsics.checkParameterIsNotNull(flightSearchRequest, "<set-?>");
        this.claimMiles = flightSearchRequest;
    }

    public final void setPhone(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.phone = str;
    }

    public final void setEmail(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.email = str;
    }

    public final void setExtra(Object obj) {
        this.extra = obj;
    }

    /**
     * Only path to the bus for the form's request; setClaimMiles alone sends nothing.
     */
    public final void updateMiles(FlightSearchRequest flightSearchRequest) {
        Intrinsics.checkParameterIsNotNull(flightSearchRequest, "retroClaimMilesObject");
        EventBus.getInstance().b(new SetTitleAction(flightSearchRequest));
    }

    public final void setDatePicker(DatePickerDialog datePickerDialog) {
        Intrinsics.checkParameterIsNotNull(datePickerDialog, "<set-?>");
        this.datePicker = datePickerDialog;
    }

    public final void setName(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.name = str;
    }

    /**
     * The picks the form's pickers make: origin and destination hold what the airport pickers
     * return (first the airport list), flightDate the picked day as yyyyMMdd plus "0000".
     */
    private String origin = "";
    private String destination = "";
    private String flightDate = "";

    public final String getOrigin() {
        return this.origin;
    }

    /**
     * Unlike setName there is no null check, so a null origin is stored as is and getOrigin
     * returns it.
     */
    public final void setOrigin(String origin) {
        this.origin = origin;
    }

    public final String getDestination() {
        return this.destination;
    }

    public final void setDestination(String destination) {
        this.destination = destination;
    }

    public final String getFlightDate() {
        return this.flightDate;
    }

    public final void setFlightDate(String flightDate) {
        this.flightDate = flightDate;
    }

    /** The form's field entries (view, type, id, placeholder, mandatory) under the name ClaimMilesAssistant uses. */
    public final ArrayList<JSONObject> getFields() {
        return getDocumentList();
    }

    /** Builds the form: the callback gets the member for each state that arrives. */
    public final void setDynamicUi(Function1<? super String, Unit> initializer) {
        setInitializeUI(initializer);
    }

    public final void setRequest(FlightSearchRequest flightSearchRequest) {
        setClaimMiles(flightSearchRequest);
    }

    public final void updateRequest(FlightSearchRequest flightSearchRequest) {
        updateMiles(flightSearchRequest);
    }

    /** Starts the claim over: an empty request and no picks. */
    public final void reset() {
        // Name, email, phone, the document list, tag, extra and the date picker keep their values.
        // Only the request and the three picks are cleared.
        setClaimMiles(new FlightSearchRequest());
        this.origin = "";
        this.destination = "";
        this.flightDate = "";
    }

    /** Posts the request the form holds now. */
    public final void submit() {
        updateMiles(this.claimMiles);
    }

    @Override
    public void a(DetailViewState detailViewState) {
        if (detailViewState != null) {
            Function1<? super String, Unit> initializer = this.initializeUI;
            if (initializer != null) {
                // Needs a non-empty profile list, because get(0) on an empty list throws
                // IndexOutOfBoundsException.
                initializer.invoke(((ProfileData) detailViewState.getProfiles().get(0)).getMemberId());
            } else {
                // A non-null state with no initializer throws rather than being ignored.
                Intrinsics.throwUninitializedPropertyAccessException("initializeUI");
                throw null;
            }
        }
    }
}
