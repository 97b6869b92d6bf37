/*
 * Shows a full-screen dialog for picking one departure day, or a departure and return range for
 * trip type "R", within a date window, and reports the result through listener objects. The
 * Companion factory checks the caller's values, moves past windows and stale times, and packs
 * everything into the argument Bundle. onViewCreated reads that Bundle back, binds views through
 * an id cache, styles the header, and sets the calendar's decorators, selection mode and
 * preselected dates. For one-way instant search it also shows a price footer and loads low fares,
 * either from values stored in preferences or from a new request. Static accessor methods take the
 * fragment as an argument and expose its private state and operations, and the host's
 * FragmentCallbacks are told when the dialog is created and when its view is ready, each time with
 * a fixed tag.
 */
package app.calendar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.bridge.DeviceInfoHolder;
import app.search.callbacks.FragmentCallbacks;
import app.search.model.LowFareCalendarData;
import app.ui.util.DateComparisons;
import app.config.remote.ResourceStore;
import app.analytics.AnalyticsTracker;
import app.prefs.PreferenceStore;
import app.style.ViewStyler;
import app.style.color.ColorResolver;
import app.util.AndroidUtils;
import app.util.CalendarUtils;
import app.util.FeatureFlags;
import app.res.AttrRes;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StyleRes;
import app.ui.drawable.BorderBackgroundDrawable;

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.DisplayDateFormatter;
import com.dalrotia.mdp.calendarkit.calendar.CalendarPickerView;
import com.dalrotia.mdp.uiKitCommon.actionbutton.ActionButton;
import com.dalrotia.mdp.uikit.datepicker.DatePicker;
import com.dalrotia.mdp.uikit.pageheader.PageHeader;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.TimeZone;

public final class CalendarDialogFragment extends androidx.fragment.app.DialogFragment {
    /**
     * Single shared factory instance; its newInstance methods build the argument Bundle that
     * onViewCreated later reads back key by key.
     */
    public static final Companion companion = new Companion(null);
    /**
     * Maps view ids to views found under getView(). findCachedView fills it lazily and
     * onDestroyView empties it, so views from a destroyed view hierarchy are not handed out again.
     */
    private HashMap _$_findViewCache;
    public CalendarPickerView calendarPickerView;
    public RadioButton currencyRadioButton;
    /**
     * Nullable: onViewCreated sets it to null when the fragment has no arguments, and
     * setupCalendarListeners throws in that case, so the fragment must be created with arguments.
     */
    private Boolean clearSelectedDates = false;
    public ActionButton doneButton;
    /**
     * Upper and lower bounds of the selectable window. onViewCreated sets them from
     * createDateRange, so they are non-null whenever arguments exist, even if the caller passed no
     * dates.
     */
    private Date maxDate;
    private Date minDate;
    /**
     * True only when the remote instant-search flag is on, the trip type is exactly "O" and the
     * flow is not "DealCard". It gates the footer, the low-fare lookup and the date title.
     */
    private boolean instantSearch;
    public RadioGroup priceInfoRadioGroup;
    private FragmentCallbacks fragmentCallbacks;
    private RelativeLayout calendarLayout;
    /**
     * Context captured in onCreateView and used later to load the back-arrow drawable.
     */
    private Context safeContext;
    /**
     * Set only for trip type "R", compared in any case; the date picker header then shows both
     * departure and return fields.
     */
    private boolean roundTrip;
    private String tripType;
    /**
     * Epoch millis of the preselected departure and return. 0 means no preselection, and
     * newInstance forces 0 when the departure falls before today or before the min date.
     */
    private long depTime;
    private long arrTime;
    /**
     * Route codes and fare family default to empty strings; checkLowFareCache needs a non-empty
     * fare family before it reads stored or fresh low fares.
     */
    private String depCode = "";
    private String arrCode = "";
    private String commercialFareFamily = "";
    private String flow = "";
    private Date departureDate;
    private Date returnDate;
    /**
     * Calendar forms of the chosen dates, cleared together with the Date fields by resetDatePicker
     * and resetReturnDate.
     */
    private Calendar departureCalendar;
    private Calendar returnCalendar;
    /**
     * These footer and header views may be missing from the layout, so every use below checks them
     * for null first.
     */
    private TextView priceTextView;
    private TextView fromTextView;
    private TextView tripTypeTextView;
    public RadioButton milesRadioButton;

    private TextView departureDateView, returnDateView, departureTitleView, returnTitleView;
    /**
     * Passed to both fragment callbacks so the host can tell which dialog reached each lifecycle
     * step.
     */
    private final String dialogTag = "calendar_dialog";
    /**
     * Created in onViewCreated with the device locale and optionally switched to the trip time
     * zone; getDateFormat throws if it is read before then.
     */
    private DisplayDateFormatter dateFormat;
    private LowFareCalendarData searchParams = new LowFareCalendarData(null, null, null, null, 15, null);
    public ConstraintLayout calendarBottomBar;

    /**
     * Defaults to true and becomes false only in the one-way branch of onViewCreated.
     */
    private boolean rangeSelection = true;
    private boolean open;
    public ImageView closeButton;
    public PageHeader pageHeaderView;
    public DatePicker datePicker;
    public TextView titleView;

    /**
     * Runs only for instant search: it shows the footer, styles and labels it, and wires the done
     * button and the fare-type radio group. It must run after onViewCreated has bound the footer
     * views, because doneButton and both radio buttons are used without null checks.
     */
    private void setupBottomBar() {
        if (instantSearch) {
            calendarBottomBar.setVisibility(View.VISIBLE);
            // The miles option appears only when both remote flags are enabled; otherwise it keeps
            // the visibility set in the layout.
            if (FeatureFlags.isEnabled(ResourceStore.Companion.getConfig("showMilesInInstantSearch")) &&
                    FeatureFlags.isEnabled(ResourceStore.Companion.getConfig("enablePayWithMiles"))) {
                milesRadioButton.setVisibility(View.VISIBLE);
            }
            applyFooterStyling();
            setContentDescriptions();
            registerContextCallback();
            milesRadioButton.setText(ResourceStore.Companion.getText("tx_merci_miles"));
            currencyRadioButton.setText(ResourceStore.Companion.getText("tx_merciapps_cal_cash"));
            doneButton.setText(ResourceStore.Companion.getText("tx_merciapps_cal_done"));
            if (tripTypeTextView != null) {
                tripTypeTextView.setText(ResourceStore.Companion.getText("tx_merciapps_cal_one_way_price"));
            }
            if (fromTextView != null) {
                fromTextView.setText(ResourceStore.Companion.getText("tx_merciapps_cal_from"));
            }

            doneButton.setOnClickListener(new DoneClickListener(this));
            priceInfoRadioGroup.setOnCheckedChangeListener(new FareTypeCheckListener(this));
        }
    }

    /**
     * Sets fixed content descriptions. The optional text views are skipped when absent, while the
     * buttons are required.
     */
    private void setContentDescriptions() {
        if (priceTextView != null) {
            priceTextView.setContentDescription("Fare");
        }
        if (tripTypeTextView != null) {
            tripTypeTextView.setContentDescription("cal_one_way_price");
        }
        doneButton.setContentDescription("cal_done");
        if (fromTextView != null) {
            fromTextView.setContentDescription("cal_from");
        }
        milesRadioButton.setContentDescription("miles");
        currencyRadioButton.setContentDescription("cal_cash");
    }

    /**
     * Posts PriceLabelUpdater to the UI thread. When the fragment is detached, getContext()
     * returns null and the update is silently skipped.
     */
    private void registerContextCallback() {
        Context context = getContext();
        if (context != null) {
            org.jetbrains.anko.AsyncKt.runOnUiThread(context, new PriceLabelUpdater(this));
        }
    }

    /**
     * Runs ReturnDatesRunnable once, 500 ms later, on a Handler bound to the calling thread's
     * Looper, so the caller must be on a thread that has one, such as the main thread.
     */
    private void scheduleDelayedAction() {
        Handler handler = new Handler();
        Runnable runnable = new ReturnDatesRunnable(this);
        handler.postDelayed(runnable, 500);
    }

    /**
     * Styles the footer texts and tints both radio buttons with the same color key their text
     * uses.
     */
    private void applyFooterStyling() {
        if (priceTextView != null) {
            ViewStyler.applyTextStyle(priceTextView, "datePickerFooterContent", getContext());
        }
        if (fromTextView != null) {
            ViewStyler.applyTextStyle(fromTextView, "datePickerFooterLabel", getContext());
        }
        ViewStyler.applyTextStyle(currencyRadioButton, "datePickerFooterRadioText", getContext());
        ViewStyler.applyTextStyle(milesRadioButton, "datePickerFooterRadioText", getContext());
        if (tripTypeTextView != null) {
            ViewStyler.applyTextStyle(tripTypeTextView, "datePickerFooterLabel", getContext());
        }
        milesRadioButton.setButtonTintList(ColorStateList.valueOf(ColorResolver.getColor("datePickerFooterRadioText")));
        currencyRadioButton.setButtonTintList(ColorStateList.valueOf(ColorResolver.getColor("datePickerFooterRadioText")));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the view cache after the views are torn down, so the next view hierarchy is
        // looked up fresh.
        clearViewCache();
    }

    /**
     * Puts the calendar into its loading state and registers EmptyAction under the "LOW_FARE_DATA"
     * key. It then requests inspiration-calendar prices for the route and fare family, starting
     * from minDate, and BestPricesHandler receives the reply. requireContext throws if the
     * fragment is detached.
     */
    private void fetchLowFares() {
        calendarPickerView.setLoading(true);
        AnalyticsTracker.INSTANCE.register("LOW_FARE_DATA", EmptyAction.instance);
        InspirationCalendarHelper helper = InspirationCalendarHelper.INSTANCE;
        Context context = requireContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
        helper.fetchInspirationCalendar(context, depCode, arrCode, commercialFareFamily, minDate, new BestPricesHandler(this));
    }

    /**
     * Resets both picker labels to the "select date" text and drops all four stored selections; it
     * runs when the arguments ask for selected dates to be cleared.
     */
    private void resetDatePicker() {
        datePicker.getDepartureDate().setText(ResourceStore.Companion.getText("tx_merciapps_select_date"));
        datePicker.getReturnDate().setText(ResourceStore.Companion.getText("tx_merciapps_select_date"));
        returnDate = null;
        departureDate = null;
        returnCalendar = null;
        departureCalendar = null;
    }

    /**
     * Chooses between stored and fresh low fares. Nothing happens unless instant search is on,
     * neither code equals its placeholder text, and the fare family is non-empty. Stored fares are
     * reused when the preferences hold the same route and fare family and are young enough;
     * otherwise a new fetch starts.
     */
    private void checkLowFareCache() {
        if (instantSearch) {
            if (!Intrinsics.areEqual(depCode, (Object) ResourceStore.Companion.getText("tx_merciapps_departure")) &&
                    !Intrinsics.areEqual(arrCode, (Object) ResourceStore.Companion.getText("tx_merciapps_arrival")) &&
                    commercialFareFamily.length() > 0) {
                // Reuse the stored low fares when the route and fare family match and they are still fresh
                if (Intrinsics.areEqual(depCode, (Object) PreferenceStore.Companion.getPreferences().getString("DEP_CODE", "")) &&
                        Intrinsics.areEqual(arrCode, (Object) PreferenceStore.Companion.getPreferences().getString("ARR_CODE", "")) &&
                        Intrinsics.areEqual(commercialFareFamily, (Object) PreferenceStore.Companion.getPreferences().getString("COMMERCIAL_FARE_FAMILIES", ""))) {
                    // Age check: with a lowFaresRefreshInterval of 30 the limit is 30 × 60000 =
                    // 1,800,000 ms. A request stored 10 minutes ago (600,000 ms) is reused, while
                    // one from 40 minutes ago triggers a fetch. A missing timestamp reads as 0, so
                    // the age equals the current time.
                    if (System.currentTimeMillis() - PreferenceStore.Companion.getPreferences().getLong("LOW_FARE_REQUEST_TIME", 0L) <=
                            60000 * FeatureFlags.toNumber(ResourceStore.Companion.getConfig("lowFaresRefreshInterval"))) {
                        // Registers LowFareJsonHandler under the same key fetchLowFares uses, then
                        // returns without a network request.
                        AnalyticsTracker.INSTANCE.register("LOW_FARE_DATA", new LowFareJsonHandler(this));
                        return;
                    }
                }
                fetchLowFares();
            }
        }
    }

    /**
     * Sets the window animation resource on the dialog's window. It throws NullPointerException
     * when there is no dialog or window yet, so it may only be called once the dialog exists, as
     * onViewCreated does.
     */
    public final void applyWindowAnimations(final int animationRes) {
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        window.getAttributes().windowAnimations = animationRes;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The style must be set before super.onCreate, so that the dialog built later picks up
        // DialogTheme.
        setStyle(0, StyleRes.DialogTheme);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On API 21 and above a window flag is added to the dialog window before the status bar is
        // colored with colorPrimaryDark.
        if (Build.VERSION.SDK_INT >= 21 && getDialog() != null) {
            getDialog().getWindow().addFlags(-2147483648);
        }

        Context context = getContext();
        if (context != null) {
            AndroidUtils.setStatusBarColor(context, getDialog(), AttrRes.colorPrimaryDark);
        }

        FragmentCallbacks callbacks = fragmentCallbacks;
        if (callbacks != null) {
            // Tells the host that this dialog has been created, using the fixed tag.
            callbacks.onDialogCreated(dialogTag);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        Context context = getContext();
        if (context != null) {
            // safeContext keeps its earlier value when getContext() returns null.
            this.safeContext = context;
        }
        return inflater.inflate(LayoutIds.layout_calendar_dialog, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Two formatters share one pattern. dateFormat displays dates in the device language.
        // englishFormat uses English month names regardless of the device locale, because its
        // output is parsed back with new Date(String) below.
        Locale defaultLocale = Locale.getDefault();
        Intrinsics.checkExpressionValueIsNotNull(defaultLocale, "Locale.getDefault()");
        this.dateFormat = new DisplayDateFormatter("dd MMM yyyy", defaultLocale);
        SimpleDateFormat englishFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            Serializable minDateArg = bundle.getSerializable("MIN_DATE");
            Serializable maxDateArg = bundle.getSerializable("MAX_DATE");
            // createDateRange fills in defaults for a missing min or max. Without a bundle, both
            // bounds stay null and the one-way branch later throws.
            DateRange dateRange = CalendarDialogFragment.companion.createDateRange(
                    minDateArg instanceof Date ? (Date) minDateArg : null,
                    maxDateArg instanceof Date ? (Date) maxDateArg : null);
            this.minDate = dateRange.getMinDate();
            this.maxDate = dateRange.getMaxDate();
        }

        // Epoch millis of days, handed to applyDecorators; may be null.
        long[] acceptedDateList = bundle != null ? bundle.getLongArray("acceptedDateList") : null;
        // Required views are bound through the cache, and the check throws when the layout lacks
        // one of these ids.
        PageHeader pageHeader = (PageHeader) findCachedView(ResourceIds.calendarHeader);
        Intrinsics.checkExpressionValueIsNotNull(pageHeader, "calendarHeader");
        this.pageHeaderView = pageHeader;
        CalendarPickerView pickerView = (CalendarPickerView) findCachedView(ResourceIds.calendar_view);
        Intrinsics.checkExpressionValueIsNotNull(pickerView, "calendar_view");
        this.calendarPickerView = pickerView;
        // Optional views; they are stored as found, possibly null.
        this.priceTextView = (TextView) findCachedView(ResourceIds.price_text);
        this.fromTextView = (TextView) findCachedView(ResourceIds.from_text);
        this.tripTypeTextView = (TextView) findCachedView(ResourceIds.trip_type_text);
        RadioButton radioButton = (RadioButton) findCachedView(ResourceIds.currency_radio_button);
        Intrinsics.checkExpressionValueIsNotNull(radioButton, "currency_radio_button");
        this.currencyRadioButton = radioButton;
        radioButton = (RadioButton) findCachedView(ResourceIds.miles_radio_button);
        Intrinsics.checkExpressionValueIsNotNull(radioButton, "miles_radio_button");
        this.milesRadioButton = radioButton;
        PageHeader header = this.pageHeaderView;
        if (header == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pageHeaderView");
            throw null;
        }
        // The title text and the close icon both come from the page header.
        this.titleView = header.getPageHeaderText();
        TextView title = this.titleView;
        if (title == null) {
            Intrinsics.throwUninitializedPropertyAccessException("title");
            throw null;
        }
        title.setContentDescription("text_booking_selectdate");
        this.closeButton = header.getPageHeaderIcon();
        ImageView close = this.closeButton;
        if (close == null) {
            Intrinsics.throwUninitializedPropertyAccessException("closeButton");
            throw null;
        }
        close.setImageDrawable(AndroidUtils.getDrawable(this.safeContext, DrawableIds.img_page_back));
        ViewStyler.applyTextStyle(header.getPageHeaderText(), "headerText", getContext());
        if (bundle != null) {
            // Without a TIME_ZONE argument, both formatters keep the default zone. Setting it on
            // both keeps the shown day and the stored day the same.
            String timeZone = bundle.getString("TIME_ZONE");
            if (timeZone != null) {
                DisplayDateFormatter formatter = this.dateFormat;
                if (formatter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dateFormat");
                    throw null;
                }
                formatter.setTimeZone(timeZone);
                englishFormat.setTimeZone(TimeZone.getTimeZone(timeZone));
            }

            this.depTime = bundle.getLong("DEP_TIME");
            this.arrTime = bundle.getLong("ARR_TIME");
            title.setText(bundle.getString("TITLE"));
            // Formats each time as a day string in the trip zone and parses it back, so the time
            // of day is dropped. Example: 23:30 UTC on 1 Mar with zone UTC+2 gives "02 Mar" and a
            // Date at midnight on 2 Mar in the device zone. A zero time still yields a date near 1
            // Jan 1970, so later code tests depTime != 0, not null.
            String departureString = englishFormat.format(depTime);
            this.departureDate = new Date(departureString);
            String returnStr = englishFormat.format(arrTime);
            this.returnDate = new Date(returnStr);
            this.tripType = bundle.getString("TRIP_TYPE");
            String depCodeArg = bundle.getString("DEP_CODE");
            this.depCode = depCodeArg != null ? depCodeArg : "";
            String arrCodeArg = bundle.getString("ARR_CODE");
            this.arrCode = arrCodeArg != null ? arrCodeArg : "";
            String fareFamilyArg = bundle.getString("COMMERCIAL_FARE_FAMILY");
            this.commercialFareFamily = fareFamilyArg != null ? fareFamilyArg : "";
            String flowArg = bundle.getString("FLOW");
            this.flow = flowArg != null ? flowArg : "";
            // "O" is compared exactly here, while "R" is compared case-insensitively below.
            this.instantSearch = FeatureFlags.isEnabled(ResourceStore.Companion.getConfig("enableInstantSearch")) &&
                    Intrinsics.areEqual(tripType, (Object) "O") && !Intrinsics.areEqual(this.flow, (Object) "DealCard");
            calendarPickerView.setInstantSearchEnabled(this.instantSearch);
            // Under instant search a preselected departure day replaces the TITLE text as the
            // header title.
            if (this.instantSearch) {
                SimpleDateFormat titleFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
                Date departDate = this.departureDate;
                if (departDate != null && this.depTime != 0L) {
                    title.setText(titleFormat.format(departDate));
                }
            }
        }

        // More required views, bound before setupBottomBar, which dereferences them.
        DatePicker picker = (DatePicker) this.findCachedView(ResourceIds.date_picker);
        Intrinsics.checkExpressionValueIsNotNull(picker, "date_picker");
        this.datePicker = picker;
        ActionButton actionButton = (ActionButton) this.findCachedView(ResourceIds.calendar_done_button);
        Intrinsics.checkExpressionValueIsNotNull(actionButton, "calendar_done_button");
        this.doneButton = actionButton;
        RadioGroup radioGroup = (RadioGroup) this.findCachedView(ResourceIds.price_info_radio_button);
        Intrinsics.checkExpressionValueIsNotNull(radioGroup, "price_info_radio_button");
        this.priceInfoRadioGroup = radioGroup;
        ConstraintLayout bottomBar = (ConstraintLayout) this.findCachedView(ResourceIds.calendar_bottom_bar);
        Intrinsics.checkExpressionValueIsNotNull(bottomBar, "calendar_bottom_bar");
        this.calendarBottomBar = bottomBar;
        // Order matters: both calls rely on instantSearch, the codes and the fare family read from
        // the bundle above.
        this.setupBottomBar();
        this.checkLowFareCache();
        picker.setBackground(new BorderBackgroundDrawable("headerBg", 2, null, null, "", 12, null));
        RelativeLayout layout = (RelativeLayout) this.findCachedView(ResourceIds.calendar_layout);
        Intrinsics.checkExpressionValueIsNotNull(layout, "calendar_layout");
        this.calendarLayout = layout;
        ViewStyler.applyBackground(layout, "pageBg");
        // With no trip type, the calendar is never initialised and gets no decorators; newInstance
        // always supplies one, so this happens only without arguments.
        String trip = this.tripType;
        if (trip != null) {
            // A round trip keeps the picker header's four text views; any other trip type hides
            // the picker header.
            if (kotlin.text.StringsKt.equals(trip, "R", true)) {
                this.returnDateView = picker.getReturnDate();
                this.returnTitleView = picker.getReturnTitle();
                this.departureDateView = picker.getDepartureDate();
                this.departureTitleView = picker.getDepartureTitle();
                this.roundTrip = true;
            } else {
                picker.setVisibility(View.GONE);
            }

            // Decorators are set before init, so the first rendering already reflects the accepted
            // dates.
            this.applyDecorators(acceptedDateList, this.minDate);
            if (kotlin.text.StringsKt.equals(trip, "R", true)) {
                // Only days whose time is non-zero are preselected. Example: depTime set and
                // arrTime 0 selects just the departure, and the return label stays unchanged.
                ArrayList<Date> selectedDates = new ArrayList<>();
                Date departDate = this.departureDate;
                if (departDate != null) {
                    Date retDate = this.returnDate;
                    if (retDate != null) {
                        if (depTime != 0L) {
                            selectedDates.add(departDate);
                            TextView departureView = departureDateView;
                            if (departureView != null) {
                                departureView.setText(dateFormat.formatForLanguage(depTime, DeviceInfoHolder.getLanguage()));
                            }
                        }

                        if (arrTime != 0L) {
                            selectedDates.add(retDate);
                            TextView returnView = returnDateView;
                            if (returnView != null) {
                                returnView.setText(dateFormat.formatForLanguage(arrTime, DeviceInfoHolder.getLanguage()));
                            }
                        }
                    }
                }

                // Range mode lets the user pick two days, a departure and a return.
                CalendarPickerView.FluentInitializer initializer = this.calendarPickerView.init(this.minDate, this.maxDate);
                initializer.inMode(CalendarPickerView.SelectionMode.RANGE);
                initializer.withSelectedDates(selectedDates);
                this.rangeSelection = true;
            } else {
                // One-way needs departureDate, minDate and maxDate all non-null and throws
                // otherwise. A departure inside the window is selected. A departure outside it is
                // still selected if it is today, and any other departure leaves nothing selected.
                // Example: depTime 0 gives a 1970 date, so no selection.
                Date departureDatex = this.departureDate;
                if (departureDatex == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                Date min = this.minDate;
                if (min == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                Date max = this.maxDate;
                if (max == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                if (DateComparisons.isBetween(departureDatex, min, max)) {
                    CalendarPickerView.FluentInitializer initializer = this.calendarPickerView.init(this.minDate, this.maxDate);
                    initializer.inMode(CalendarPickerView.SelectionMode.SINGLE);
                    initializer.withSelectedDate(this.departureDate);
                } else {
                    Date departureDate1 = this.departureDate;
                    if (departureDate1 == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }

                    if (DateComparisons.isSameDay(departureDate1, new Date())) {
                        CalendarPickerView.FluentInitializer initializer = this.calendarPickerView.init(this.minDate, this.maxDate);
                        initializer.inMode(CalendarPickerView.SelectionMode.SINGLE);
                        initializer.withSelectedDate(this.departureDate);
                    } else {
                        this.calendarPickerView.init(this.minDate, this.maxDate).inMode(CalendarPickerView.SelectionMode.SINGLE);
                    }
                }

                this.rangeSelection = false;
            }
        }

        // With no arguments this is null, which makes setupCalendarListeners throw.
        this.clearSelectedDates = bundle != null ? Boolean.valueOf(bundle.getBoolean("clearSelectedDates")) : null;
        this.setupCalendarListeners();
        // The header's back icon dismisses through CancelClickListener.
        close.setOnClickListener(new CancelClickListener(this));
        this.applyWindowAnimations(StyleRes.DialogAnimation);
        FragmentCallbacks callbacks = this.fragmentCallbacks;
        if (callbacks != null) {
            // Tells the host the view is fully set up, using the same tag as onDialogCreated.
            callbacks.onDialogViewReady(this.dialogTag);
        }
    }

    /**
     * The BooleanRef gives the selection listener a mutable flag shared with this fragment,
     * starting at false.
     */
    private void setupCalendarListeners() {
        final kotlin.jvm.internal.Ref.BooleanRef clearDates = new kotlin.jvm.internal.Ref.BooleanRef();
        clearDates.element = false;
        if (this.clearSelectedDates == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        // Runs after init in onViewCreated, so clearing here overrides any preselected dates and
        // resets the labels.
        if (this.clearSelectedDates.booleanValue()) {
            CalendarPickerView pickerView = this.calendarPickerView;
            if (pickerView != null) {
                pickerView.clearSelection();
                this.resetDatePicker();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("calendarPickerView");
                throw null;
            }
        }

        CalendarPickerView pickerView = this.calendarPickerView;
        if (pickerView != null) {
            pickerView.setOnDateSelectedListener(new CalendarDateSelectListener(this, clearDates));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("calendarPickerView");
            throw null;
        }
    }

    /**
     * Turns epoch millis into Dates in a set that keeps insertion order and merges duplicates; the
     * set holds exactly the dates passed in as enabledDateList. A null or empty list gives a
     * decorator with a null list. A missing minDate falls back to the current moment.
     */
    private void applyDecorators(long[] enabledDateList, Date minDate) {
        LinkedHashSet<Date> disabledDateList = new LinkedHashSet<>();
        if (enabledDateList != null && enabledDateList.length != 0) {
            for (long it : enabledDateList) {
                disabledDateList.add(new Date(it));
            }
        }

        if (disabledDateList.isEmpty()) {
            CalendarPickerView pickerView = (CalendarPickerView) findCachedView(ResourceIds.calendar_view);
            Intrinsics.checkExpressionValueIsNotNull(pickerView, "calendar_view");
            if (minDate == null) {
                minDate = new Date();
            }

            pickerView.setDecorators(kotlin.collections.CollectionsKt.listOf(new DisabledDateDecorator(null, minDate, 1, null)));
        } else {
            CalendarPickerView pickerView = (CalendarPickerView) findCachedView(ResourceIds.calendar_view);
            Intrinsics.checkExpressionValueIsNotNull(pickerView, "calendar_view");
            if (minDate == null) {
                minDate = new Date();
            }

            pickerView.setDecorators(kotlin.collections.CollectionsKt.listOf(new DisabledDateDecorator(disabledDateList, minDate)));
        }
    }

    public void clearViewCache() {
        HashMap cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    /**
     * Looks views up lazily and caches them by id. A miss is stored as null, and since get then
     * returns null, a missing id is searched again on each call. Before the view exists, it
     * returns null and caches nothing.
     */
    public View findCachedView(final int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View cachedView = (View) this._$_findViewCache.get(id);
        if (cachedView == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            } else {
                View foundView = root.findViewById(id);
                this._$_findViewCache.put(id, foundView);
                return foundView;
            }
        } else {
            return cachedView;
        }
    }

    /**
     * Static accessors like this one take the fragment as an explicit argument and read or write
     * its private fields and run its private operations.
     */
    public static final void setReturnDate(final CalendarDialogFragment $this, final Date date) {
        $this.returnDate = date;
    }

    public static final void setReturnCalendar(final CalendarDialogFragment $this, final Calendar calendar) {
        $this.returnCalendar = calendar;
    }

    public static final void setDepartureDate(final CalendarDialogFragment $this, final Date date) {
        $this.departureDate = date;
    }

    public static final void setDepartureCalendar(final CalendarDialogFragment $this, final Calendar calendar) {
        $this.departureCalendar = calendar;
    }

    public static final boolean isInstantSearch(final CalendarDialogFragment $this) {
        return $this.instantSearch;
    }

    public static final Date getMaxDate(final CalendarDialogFragment $this) {
        return $this.maxDate;
    }

    public static final long getArrTime(final CalendarDialogFragment $this) {
        return $this.arrTime;
    }

    public static final Date getDepartureDate(final CalendarDialogFragment $this) {
        return $this.departureDate;
    }

    public static final Date getReturnDate(final CalendarDialogFragment $this) {
        return $this.returnDate;
    }

    public static final boolean isRoundTrip(final CalendarDialogFragment $this) {
        return $this.roundTrip;
    }

    public static final LowFareCalendarData getSearchParams(final CalendarDialogFragment $this) {
        return $this.searchParams;
    }

    /**
     * Flag held for outside callers to set and read.
     */
    public final boolean isOpen() {
        return this.open;
    }

    public final void setOpen(final boolean open) {
        this.open = open;
    }

    public static final String getCommercialFareFamily(final CalendarDialogFragment $this) {
        return $this.commercialFareFamily;
    }

    public static final String getArrCode(final CalendarDialogFragment $this) {
        return $this.arrCode;
    }

    public static final String getDepCode(final CalendarDialogFragment $this) {
        return $this.depCode;
    }

    public static final boolean isRangeSelection(final CalendarDialogFragment $this) {
        return $this.rangeSelection;
    }

    public static final long getDepTime(final CalendarDialogFragment $this) {
        return $this.depTime;
    }

    public static final String getTripType(final CalendarDialogFragment $this) {
        return $this.tripType;
    }

    public final TextView getDepartureDateView() {
        return this.departureDateView;
    }

    public static final void setSearchParams(final CalendarDialogFragment $this, final LowFareCalendarData params) {
        $this.searchParams = params;
    }

    /**
     * Exposes scheduleDelayedAction, so a 500 ms delayed return-date runnable can be started from
     * outside.
     */
    public static final void runScheduledAction(final CalendarDialogFragment $this) {
        $this.scheduleDelayedAction();
    }

    /**
     * Throws when read before onViewCreated has created the formatter.
     */
    public static final DisplayDateFormatter getDateFormat(final CalendarDialogFragment $this) {
        DisplayDateFormatter formatter = $this.dateFormat;
        if (formatter != null) {
            return formatter;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("dateFormat");
            throw null;
        }
    }

    /**
     * Exposes fetchLowFares, which always starts a new request and ignores stored fares.
     */
    public static final void runFetchLowFares(final CalendarDialogFragment $this) {
        $this.fetchLowFares();
    }

    public final void setFragmentCallbacks(final FragmentCallbacks callbacks) {
        this.fragmentCallbacks = callbacks;
    }

    public final TextView getPriceTextView() {
        return this.priceTextView;
    }

    public final TextView getReturnDateView() {
        return this.returnDateView;
    }

    /**
     * Getters like this one throw when read before onViewCreated has assigned the field.
     */
    public final TextView getTitleView() {
        TextView title = this.titleView;
        if (title != null) {
            return title;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("title");
            throw null;
        }
    }

    public final DatePicker getDatePicker() {
        DatePicker picker = this.datePicker;
        if (picker != null) {
            return picker;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("datePicker");
            throw null;
        }
    }

    public final RadioButton getCurrencyRadioButton() {
        RadioButton radioButton = this.currencyRadioButton;
        if (radioButton != null) {
            return radioButton;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("currencyRadioButton");
            throw null;
        }
    }

    public final CalendarPickerView getCalendarPickerView() {
        CalendarPickerView pickerView = this.calendarPickerView;
        if (pickerView != null) {
            return pickerView;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("calendarPickerView");
            throw null;
        }
    }

    public static final void runResetReturnDate(final CalendarDialogFragment $this) {
        $this.resetReturnDate();
    }

    public static final void runRegisterContext(final CalendarDialogFragment $this) {
        $this.registerContextCallback();
    }

    /**
     * Moves the picker focus to the return field, resets its label and drops the return date and
     * calendar, keeping the departure. It throws if datePicker is not bound yet.
     */
    private void resetReturnDate() {
        DatePicker picker = datePicker;
        if (picker != null) {
            picker.selectReturn();
            picker.getReturnDate().setText(ResourceStore.Companion.getText("tx_merciapps_select_date"));
            this.returnDate = (Date) null;
            this.returnCalendar = (Calendar) null;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("datePicker");
            throw null;
        }
    }

    /**
     * Mutable pair of window bounds produced by createDateRange.
     */
    public static final class DateRange {
        private Date minDate;
        private Date maxDate;

        public final Date getMinDate() {
            return minDate;
        }

        public final void setMinDate(final Date date) {
            this.minDate = date;
        }

        public final Date getMaxDate() {
            return this.maxDate;
        }

        public final void setMaxDate(final Date date) {
            this.maxDate = date;
        }
    }

    public static final class Companion {
        /**
         * Overload that fills in defaults: each set bit in defaultsMask replaces one argument. The
         * bits are 128 for the accepted list (null), 256 for clearSelectedDates (false), 512 for
         * the device time zone id, and 1024, 2048, 4096 and 8192 for the dep code, arr code, fare
         * family and flow (""). Example: mask 384 (128 + 256) replaces only the first two. The
         * marker argument is ignored.
         */
        public static CalendarDialogFragment newInstance(Companion companion, final String dialogTitle, final long depTime, final long arrTime, String tripType, Date minDate, Date maxDate, FragmentCallbacks callbacks, long[] acceptedDateList, Boolean clearSelectedDates, String timezoneId, String depCode, String arrCode, String commercialFareFamily, String flow, int defaultsMask, Object marker) {
            if ((defaultsMask & 128) != 0) {
                acceptedDateList = (long[]) null;
            }

            if ((defaultsMask & 256) != 0) {
                clearSelectedDates = (Boolean) false;
            }

            if ((defaultsMask & 512) != 0) {
                TimeZone defaultZone = TimeZone.getDefault();
                Intrinsics.checkExpressionValueIsNotNull(defaultZone, "TimeZone.getDefault()");
                timezoneId = defaultZone.getID();
                Intrinsics.checkExpressionValueIsNotNull(timezoneId, "TimeZone.getDefault().id");
            }

            if ((defaultsMask & 1024) != 0) {
                depCode = "";
            }

            if ((defaultsMask & 2048) != 0) {
                arrCode = "";
            }

            if ((defaultsMask & 4096) != 0) {
                commercialFareFamily = "";
            }

            if ((defaultsMask & 8192) != 0) {
                flow = "";
            }

            return companion.newInstance(dialogTitle, depTime, arrTime, tripType, minDate, maxDate, callbacks, acceptedDateList, clearSelectedDates, timezoneId, depCode, arrCode, commercialFareFamily, flow);
        }

        /**
         * Checks that the required arguments are non-null, moves the window and times as needed,
         * and stores everything in the Bundle that onViewCreated expects.
         */
        public final CalendarDialogFragment newInstance(String dialogTitle, long depTime, long arrTime, String tripType, Date minDate, Date maxDate, FragmentCallbacks callback, long[] acceptedDateList, Boolean clearSelectedDates,
                                                        String timeZone, String depCode, String arrCode, String commercialFareFamily, String flow) {
            Intrinsics.checkParameterIsNotNull(dialogTitle, "dialogTitle");
            Intrinsics.checkParameterIsNotNull(tripType, "tripType");
            Intrinsics.checkParameterIsNotNull(callback, "FragmentCallbacks");
            Intrinsics.checkParameterIsNotNull(timeZone, "timeZone");
            Intrinsics.checkParameterIsNotNull(depCode, "depCode");
            Intrinsics.checkParameterIsNotNull(arrCode, "arrCode");
            Intrinsics.checkParameterIsNotNull(commercialFareFamily, "commercialFareFamily");
            Intrinsics.checkParameterIsNotNull(flow, "flow");
            CalendarDialogFragment fragment = new CalendarDialogFragment();
            Bundle args = new Bundle();
            // A non-zero return time is moved one minute earlier; for example 12:00:00 becomes
            // 11:59:00.
            if (arrTime != 0L) {
                arrTime -= 60000L;
            }
            Calendar now = Calendar.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(now, "Calendar.getInstance()");
            long today = CalendarUtils.startOfDay(now).getTimeInMillis();
            // Keeps the caller's original min date for two uses: measuring the window length and
            // deciding whether MIN_DATE is written at all.
            Date requestedMinDate = minDate;
            // A window starting in the past is moved to start today, keeping its length
            if ((minDate != null ? minDate.getTime() : today) < today) {
                minDate = new Date(today);
                if (maxDate != null && requestedMinDate != null) {
                    // Example: min 3 days ago and max 7 days after it become min today and max 7
                    // days after today. With a null max, only the min moves.
                    long diff = maxDate.getTime() - requestedMinDate.getTime();
                    maxDate = new Date(diff + today);
                }
            }

            // A departure before today, or before the min date, clears both times so the dialog
            // opens with no preselection. Example: min today + 5 days and departure today + 2 days
            // gives 0 for both.
            if (depTime < today) {
                depTime = 0L;
                arrTime = 0L;
            }

            // A null min compares against 0, so any non-negative departure passes this check.
            if (depTime < (minDate != null ? minDate.getTime() : 0L)) {
                depTime = 0L;
                arrTime = 0L;
            }

            args.putString("TITLE", dialogTitle);
            args.putString("TRIP_TYPE", tripType);
            args.putLong("DEP_TIME", depTime);
            args.putString("TIME_ZONE", timeZone);
            args.putString("DEP_CODE", depCode);
            args.putString("ARR_CODE", arrCode);
            args.putString("COMMERCIAL_FARE_FAMILY", commercialFareFamily);
            args.putString("FLOW", flow);
            args.putLong("ARR_TIME", arrTime);
            args.putLongArray("acceptedDateList", acceptedDateList);
            // MIN_DATE is written only when the caller gave one; otherwise createDateRange falls
            // back to the current moment.
            if (requestedMinDate != null) {
                args.putSerializable("MIN_DATE", minDate);
            }

            if (maxDate != null) {
                args.putSerializable("MAX_DATE", maxDate);
            }

            // A null value leaves the key absent, and getBoolean then reads false.
            if (clearSelectedDates != null) {
                args.putBoolean("clearSelectedDates", clearSelectedDates.booleanValue());
            }

            fragment.setArguments(args);
            fragment.setFragmentCallbacks(callback);
            return fragment;
        }

        /**
         * Defaults to now through now plus 361 days, using Calendar field 6, which is DAY_OF_YEAR.
         * A given min is used as is. A given max is pushed one day minus 1 ms later, so midnight
         * on 20 Jun becomes 23:59:59.999 on 20 Jun, 86,399,999 ms later.
         */
        public final DateRange createDateRange(Date minDate, Date maxDate) {
            DateRange dateRange = new DateRange();
            Calendar nextYearDate = Calendar.getInstance();
            nextYearDate.add(6, 361);
            dateRange.setMinDate(new Date());
            Intrinsics.checkExpressionValueIsNotNull(nextYearDate, "nextYear");
            dateRange.setMaxDate(nextYearDate.getTime());
            if (minDate != null) {
                dateRange.setMinDate(minDate);
            }

            if (maxDate != null) {
                maxDate = new Date(maxDate.getTime() + 86400000);
                dateRange.setMaxDate(new Date(maxDate.getTime() - 1));
            }

            return dateRange;
        }

        private Companion() {
        }

        /**
         * Public constructor with a marker argument; it only delegates to the private no-argument
         * constructor.
         */
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
