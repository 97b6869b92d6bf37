/*
 * Builds the flight search screen, wires its widgets and hands control to a presenter.
 * onCreateView saves the context and inflates the layout. onViewCreated looks up each widget
 * through a lazily built id-to-view cache and stores it in a field the SearchPageView accessors
 * expose. It then creates a SearchController and a SearchPagePresenter and attaches the presenter
 * to the fragment arguments. Later lifecycle and activity-result calls are passed on to the
 * presenter once it exists. Several accessor pairs share one field under different names, so a
 * write through one name changes what the other returns.
 */
package app.search.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import app.res.LayoutIds;
import app.res.ResourceIds;
import app.search.dialogs.SearchPagePresenter;
import app.searchpage.model.SearchController;
import app.searchpage.view.SearchPageView;
import app.recentsearch.RecentSearchDialog;
import app.calendar.dialog.CalendarDialogFragment;
import app.dialog.ProgressDialogWrapper;
import app.search.viewmodel.SearchPageViewModel;
import app.search.callbacks.FragmentCallbacks;

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.KeyboardObserver;
import com.dalrotia.mdp.searchpage.multicity.MultiCityView;
import com.dalrotia.mdp.searchpage.multicity.MultiCityViewApi;
import com.dalrotia.mdp.uiKitCommon.actionbutton.ActionButton;
import com.dalrotia.mdp.uiKitCommon.textinput.TextInput;
import com.dalrotia.mdp.uiKitCommon.toggleview.ToggleView;
import com.dalrotia.mdp.uikit.airportselector.AirportSelector;
import com.dalrotia.mdp.uikit.airportselector.AirportSelectorApi;
import com.dalrotia.mdp.uikit.dateselector.DateSelector;
import com.dalrotia.mdp.uikit.fieldselector.FieldSelector;
import com.dalrotia.mdp.uikit.milesfieldselector.MilesFieldSelector;
import com.dalrotia.mdp.uikit.pageheader.PageHeader;
import com.dalrotia.mdp.uikit.tabview.TabView;

import java.util.HashMap;

public final class SearchPageFragment extends Fragment implements FragmentCallbacks, SearchPageView {

    /**
     * The single shared Factory; its private constructor means no other instance can be made.
     */
    public static final Factory FACTORY = new Factory();

    private Fragment attachedView;

    /**
     * Raw map from Integer view id to the View found for it, possibly null. It is created on the
     * first findCachedView call and emptied, not discarded, in onDestroyView.
     */
    private HashMap viewCache;

    /**
     * Backs both getMdpUtils/setMdpUtils and getKeyboardObserver/setKeyboardObserver; the fragment
     * itself only writes it through those setters.
     */
    private KeyboardObserver mdpUtils;

    /**
     * Backs both getSearchSection/setSearchSection and getProgressDialog/setProgressDialog.
     */
    private ProgressDialogWrapper searchSection;

    /**
     * Null until onViewCreated runs, so every forwarding method checks it before calling.
     */
    private SearchPagePresenter presenter;

    /**
     * Public, and also reached through getSearchController/setSearchController; onViewCreated
     * replaces it with a new controller each time the view is built.
     */
    public SearchController searchStateHandler;

    /**
     * The last non-null context seen in onCreateView. If getContext returned null there, it keeps
     * its earlier value, which may be null, and that is what the presenter receives.
     */
    private Context safeContext;

    /**
     * This and the widget fields below are filled from the layout in onViewCreated. onDestroyView
     * clears only the cache, so these keep pointing at the old views until the next onViewCreated.
     */
    public PageHeader pageHeader;

    public TabView tabView;

    public TextView passengerTitle;

    public TextView cabinTitle;

    public AirportSelectorApi airportSelector;

    public DateSelector dateSelector;

    public FieldSelector passengerSelector;

    public FieldSelector cabinSelector;

    public MilesFieldSelector milesAndCashSelector;


    public LinearLayout milesAndCashHolder;

    public TextView milesAndCashTitle;

    public ToggleView flexibleDateSwitch;

    public ActionButton searchButton;

    /**
     * Also written by setFooterLayout.
     */
    public LinearLayout cabinHolder;

    public TextInput corporateCodeInput;

    public TextInput promoCodeInput;

    public NestedScrollView scrollView;

    public RelativeLayout mainContainer;

    /**
     * Also written by setContainerLayout.
     */
    public LinearLayout selectorContainer;

    /**
     * Returned by getMainLayout and also written by setLinearLayout.
     */
    public LinearLayout scrollViewContainer;

    /**
     * Also written by setBottomLayout.
     */
    public LinearLayout passengerHolder;

    /**
     * Typed as the api interface, though onViewCreated stores the concrete MultiCityView found in
     * the layout.
     */
    public MultiCityViewApi multiCityView;

    /**
     * Set only through setRecentSearchDialog; nothing in the fragment fills it.
     */
    public RecentSearchDialog recentSearchDialog;

    /**
     * Backs both getSearchNavigator/setSearchNavigator and getCalendarDialog/setCalendarDialog.
     */
    private CalendarDialogFragment searchNavigator;

    /**
     * Also reached through getFrameLayout/setFrameLayout.
     */
    public FrameLayout flexDateContainer;

    /**
     * Set by Factory.create. A fragment built with the plain constructor has null here, and that
     * null is then handed to the controller in onViewCreated.
     */
    private FragmentCallbacks fragmentCallbacks;

    @Override
    public TextView getCabinTitle() {
        return this.cabinTitle;
    }

    @Override
    public LinearLayout getMilesAndCashHolder() {
        return this.milesAndCashHolder;
    }

    @Override
    public TextView getPassengerTitle() {
        return this.passengerTitle;
    }

    /**
     * Passes teardown on to the presenter, then empties the cache so that a later view lookup
     * searches the new hierarchy instead of returning views from the destroyed one.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SearchPagePresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.onDestroyView();
        }
        this.clearViewCache();
    }

    @Override
    public void onStart() {
        // super runs first, then the presenter attaches its observers.
        super.onStart();
        SearchPagePresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    public void onStop() {
        // Lets the framework stop the fragment before the presenter does its own stop work.
        super.onStop();
        SearchPagePresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.onStop();
        }

    }

    @Override
    public PageHeader getPageHeader() {
        return this.pageHeader;
    }

    @Override
    public TabView getTabView() {
        return this.tabView;
    }

    @Override
    public void onPause() {
        // Same order as onStop: the framework pause first, then the presenter's.
        super.onPause();
        SearchPagePresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.onPause();
        }

    }

    @Override
    public void onResume() {
        // The framework resume runs first, so the presenter resumes against a fragment that is
        // already resumed.
        super.onResume();
        SearchPagePresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.onResume();
        }

    }

    @Override
    public void setTabView(TabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void setCabinHolder(LinearLayout cabinHolder) {
        this.cabinHolder = cabinHolder;
    }

    @Override
    public LinearLayout getCabinHolder() {
        return this.cabinHolder;
    }

    @Override
    public void setCabinTitle(TextView cabinTitle) {
        this.cabinTitle = cabinTitle;
    }

    @Override
    public void setPageHeader(PageHeader pageHeader) {
        this.pageHeader = pageHeader;
    }

    @Override
    public void setAirportSelector(AirportSelectorApi airportSelector) {
        this.airportSelector = airportSelector;
    }

    @Override
    public AirportSelectorApi getAirportSelector() {
        return this.airportSelector;
    }

    @Override
    public void setCabinSelector(FieldSelector cabinSelector) {
        this.cabinSelector = cabinSelector;
    }

    @Override
    public void setMilesAndCashSelector(MilesFieldSelector milesAndCashSelector) {
        this.milesAndCashSelector = milesAndCashSelector;
    }

    @Override
    public FieldSelector getPassengerSelector() {
        return this.passengerSelector;
    }

    @Override
    public FieldSelector getCabinSelector() {
        return this.cabinSelector;
    }

    @Override
    public MilesFieldSelector getMilesAndCashSelector() {
        return this.milesAndCashSelector;
    }

    @Override
    public TextInput getPromoCodeInput() {
        return this.promoCodeInput;
    }


    @Override
    public TextInput getCorporateCodeInput() {
        return this.corporateCodeInput;
    }

    @Override
    public ToggleView getFlexibleDateSwitch() {
        return this.flexibleDateSwitch;
    }

    @Override
    public void setDateSelector(DateSelector dateSelector) {
        this.dateSelector = dateSelector;
    }



    @Override
    public void setCorporateCodeInput(TextInput corporateCodeInput) {
        this.corporateCodeInput = corporateCodeInput;
    }

    @Override
    public DateSelector getDateSelector() {
        return this.dateSelector;
    }

    @Override
    public void setMainContainer(RelativeLayout mainContainer) {
        this.mainContainer = mainContainer;
    }

    @Override
    public void setPassengerTitle(TextView passengerTitle) {
        this.passengerTitle = passengerTitle;
    }

    @Override
    public void setScrollViewContainer(LinearLayout scrollViewContainer) {
        this.scrollViewContainer = scrollViewContainer;
    }

    @Override
    public void setSearchButton(ActionButton searchButton) {
        this.searchButton = searchButton;
    }

    @Override
    public ActionButton getSearchButton() {
        return this.searchButton;
    }

    @Override
    public void setPassengerHolder(LinearLayout passengerHolder) {
        this.passengerHolder = passengerHolder;
    }

    @Override
    public void setPassengerSelector(FieldSelector passengerSelector) {
        this.passengerSelector = passengerSelector;
    }

    @Override
    public void setRecentSearchDialog(RecentSearchDialog recentSearchDialog) {
        this.recentSearchDialog = recentSearchDialog;
    }

    @Override
    public RelativeLayout getMainContainer() {
        return this.mainContainer;
    }

    @Override
    public NestedScrollView getScrollView() {
        return this.scrollView;
    }

    @Override
    public void setSearchNavigator(CalendarDialogFragment searchNavigator) {
        this.searchNavigator = searchNavigator;
    }

    @Override
    public CalendarDialogFragment getSearchNavigator() {
        return this.searchNavigator;
    }

    @Override
    public void setMilesAndCashTitle(TextView milesAndCashTitle) {
        this.milesAndCashTitle = milesAndCashTitle;
    }

    @Override
    public TextView getMilesAndCashTitle() {
        return this.milesAndCashTitle;
    }

    @Override
    public void setFlexibleDateSwitch(ToggleView flexibleDateSwitch) {
        this.flexibleDateSwitch = flexibleDateSwitch;
    }


    @Override
    public void setPromoCodeInput(TextInput promoCodeInput) {
        this.promoCodeInput = promoCodeInput;

    }


    @Override
    public ProgressDialogWrapper getSearchSection() {
        return this.searchSection;
    }

    @Override
    public void setMilesAndCashHolder(LinearLayout milesAndCashHolder) {
        this.milesAndCashHolder = milesAndCashHolder;
    }

    @Override
    public void setSearchSection(ProgressDialogWrapper searchSection) {
        this.searchSection = searchSection;
    }

    @Override
    public SearchController getSearchStateHandler() {
        return this.searchStateHandler;
    }

    @Override
    public void setSearchStateHandler(SearchController searchStateHandler) {
        this.searchStateHandler = searchStateHandler;
    }

    /**
     * Saves the context before inflating because onViewCreated, which runs afterwards, passes it
     * to the presenter. The layout is inflated with attachToRoot false because the fragment
     * manager adds the returned view to the container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Context context = this.getContext();
        if (context != null) {
            this.safeContext = context;
        }

        return inflater.inflate(LayoutIds.layout_search_page, container, false);
    }

    /**
     * Runs after onCreateView has returned, so getView is non-null and findCachedView can search
     * it. An id missing from the layout gives null, which casts and is stored as null; a view of
     * another type throws ClassCastException at the cast.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.attachedView = this;
        RelativeLayout mainContainer = (RelativeLayout) this.findCachedView(ResourceIds.main_container);
        this.setMainContainer(mainContainer);
        PageHeader pageHeader = (PageHeader) this.findCachedView(ResourceIds.page_header);
        this.setPageHeader(pageHeader);
        TabView tabView = (TabView) this.findCachedView(ResourceIds.tab_view);
        this.setTabView(tabView);
        TextView passengerTitle = (TextView) this.findCachedView(ResourceIds.passenger_title);
        this.setPassengerTitle(passengerTitle);
        TextView cabinTitle = (TextView) this.findCachedView(ResourceIds.cabin_title);
        this.setCabinTitle(cabinTitle);
        // Looked up as the concrete AirportSelector and stored through its api interface.
        AirportSelector airportSelector = (AirportSelector) this.findCachedView(ResourceIds.airport_selector);
        this.setAirportSelector(airportSelector);
        DateSelector dateSelector = (DateSelector) this.findCachedView(ResourceIds.date_selector);
        this.setDateSelector(dateSelector);
        FieldSelector passengerSelector = (FieldSelector) this.findCachedView(ResourceIds.passenger_selector);
        this.setPassengerSelector(passengerSelector);
        FieldSelector cabinSelector = (FieldSelector) this.findCachedView(ResourceIds.cabin_selector);
        this.setCabinSelector(cabinSelector);
        ToggleView flexSwitch = (ToggleView) this.findCachedView(ResourceIds.flex_switch);
        this.setFlexibleDateSwitch(flexSwitch);
        ActionButton searchButton = (ActionButton) this.findCachedView(ResourceIds.search_button);
        this.setSearchButton(searchButton);
        LinearLayout cabinHolder = (LinearLayout) this.findCachedView(ResourceIds.cabin_holder);
        this.setCabinHolder(cabinHolder);

        TextView milesAndCashTitle = (TextView) this.findCachedView(ResourceIds.miles_and_cash_title);
        this.setMilesAndCashTitle(milesAndCashTitle);

        LinearLayout milesAndCashHolder = (LinearLayout) this.findCachedView(ResourceIds.miles_and_cash_holder);
        this.setMilesAndCashHolder(milesAndCashHolder);

        MilesFieldSelector milesAndCashSelector = (MilesFieldSelector) this.findCachedView(ResourceIds.miles_and_cash_selector);
        this.setMilesAndCashSelector(milesAndCashSelector);


        TextInput corporateCodeInput = (TextInput) this.findCachedView(ResourceIds.corporate_code_input);
        this.setCorporateCodeInput(corporateCodeInput);

        TextInput promoCodeInput = (TextInput) this.findCachedView(ResourceIds.promo_code_input);
        this.setPromoCodeInput(promoCodeInput);


        NestedScrollView scrollView = (NestedScrollView) this.findCachedView(ResourceIds.scroll_view);
        this.setScrollView(scrollView);

        LinearLayout scrollViewContainer = (LinearLayout) this.findCachedView(ResourceIds.scroll_view_container);
        this.setScrollViewContainer(scrollViewContainer);


        LinearLayout selectorContainer = (LinearLayout) this.findCachedView(ResourceIds.selector_container);
        this.setSelectorContainer(selectorContainer);



        LinearLayout passengerHolder = (LinearLayout) this.findCachedView(ResourceIds.passenger_holder);
        this.setPassengerHolder(passengerHolder);



        FrameLayout flexDateContainer = (FrameLayout) this.findCachedView(ResourceIds.flex_date_container);
        this.setFlexDateContainer(flexDateContainer);



        MultiCityView multiCityView = (MultiCityView) this.findCachedView(ResourceIds.multi_city_view);
        this.setMultiCityView(multiCityView);

        // May be null if getContext returned null when the view was created.
        Context context = this.safeContext;

        // Must come before the callbacks line below, which dereferences searchStateHandler.
        this.setSearchController(new SearchController());
        // The cabin dialog opens through the controller's callbacks: the page's own.
        this.searchStateHandler.setFragmentCallbacks(this.getFragmentCallbacks());
        // The presenter is built only after every widget field is set, because it receives this
        // fragment as a view. It is passed as both the second and the third argument.
        this.presenter = new SearchPagePresenter(context, this, this);
        SearchPagePresenter presenter = this.presenter;
        if (presenter != null) {
            // getArguments is null when the fragment was created without arguments, as
            // Factory.create does.
            presenter.attach(this.getArguments());
        }

    }

    @Override
    public FrameLayout getFlexDateContainer() {
        return this.flexDateContainer;
    }

    @Override
    public void setFlexDateContainer(FrameLayout flexDateContainer) {
        this.flexDateContainer = flexDateContainer;
    }

    @Override
    public void setSelectorContainer(LinearLayout selectorContainer) {
        this.selectorContainer = selectorContainer;
    }

    @Override
    public void setScrollView(NestedScrollView scrollView) {
        this.scrollView = scrollView;
    }


    @Override
    public void setMultiCityView(MultiCityViewApi multiCityView) {
        this.multiCityView = multiCityView;
    }

    @Override
    public MultiCityViewApi getMultiCityView() {
        return this.multiCityView;
    }



    /**
     * The page implements FragmentCallbacks but ignores shown notifications.
     */
    @Override
    public void onFragmentShown(String tag) {
    }

    /**
     * Hidden notifications are ignored as well.
     */
    @Override
    public void onFragmentHidden(String tag) {
    }

    /**
     * Reports itself to the callbacks under the fixed tag "search_page_fragment"; nothing is sent
     * when the fragment was built without callbacks.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentCallbacks callback = this.getFragmentCallbacks();
        if (callback != null) {
            callback.onFragmentShown("search_page_fragment");
        }

    }


    @Override
    public KeyboardObserver getMdpUtils() {
        return this.mdpUtils;
    }

    @Override
    public void setMdpUtils(KeyboardObserver mdpUtils) {
        this.mdpUtils = mdpUtils;
    }

    @Override
    public FragmentCallbacks getFragmentCallbacks() {
        return this.fragmentCallbacks;
    }

    /**
     * Not part of SearchPageView. It must be called before onViewCreated for the controller to
     * receive the callbacks, which Factory.create does.
     */
    public void setFragmentCallbacks(FragmentCallbacks fragmentCallbacks) {
        this.fragmentCallbacks = fragmentCallbacks;
    }



    /**
     * A result with null data is not passed to the presenter, but the superclass is still called
     * for every result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            SearchPagePresenter presenter = this.presenter;
            if (presenter != null) {
                // The presenter takes the result code before the request code.
                presenter.onActivityResult(resultCode, requestCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public RecentSearchDialog getRecentSearchDialog() {
        return this.recentSearchDialog;
    }

    // Looks up a view of the fragment's layout by id and caches the result.
    public View findCachedView(int id) {
        // The map is built lazily, so the first lookup works even if clearViewCache never ran.
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        // get returns null both for a missing key and for a cached null, so an id absent from the
        // layout is searched again on every call. For example, the first lookup of
        // ResourceIds.tab_view calls findViewById and stores the result, and the second call
        // returns the stored view.
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            // With no root view (before onCreateView returns or after the view is destroyed) it
            // returns null and caches nothing, so a later call can still succeed.
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Keeps the map instance and drops only its entries, so findCachedView does not rebuild it.
     */
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    // The SearchPageView names for the widgets above.
    private SearchPageViewModel searchViewModel;

    /**
     * This field and the four below are filled only through their setters; onViewCreated never
     * sets them.
     */
    private FieldSelector arrivalSelector;

    private FieldSelector departureSelector;

    private LinearLayout headerLayout;

    private TextView priceInfoText;

    private TextView priceText;

    private TextView returnTitleText;

    @Override
    public SearchPageViewModel getSearchViewModel() {
        return this.searchViewModel;
    }

    @Override
    public void setSearchViewModel(SearchPageViewModel searchViewModel) {
        this.searchViewModel = searchViewModel;
    }

    /**
     * Reads the same field as getSearchStateHandler.
     */
    @Override
    public SearchController getSearchController() {
        return this.searchStateHandler;
    }

    @Override
    public void setSearchController(SearchController searchController) {
        this.searchStateHandler = searchController;
    }

    @Override
    public FieldSelector getArrivalSelector() {
        return this.arrivalSelector;
    }

    @Override
    public void setArrivalSelector(FieldSelector arrivalSelector) {
        this.arrivalSelector = arrivalSelector;
    }

    @Override
    public FieldSelector getDepartureSelector() {
        return this.departureSelector;
    }

    /**
     * Writes departureSelector, the field getDepartureSelector returns.
     */
    @Override
    public void setFieldSelector(FieldSelector fieldSelector) {
        this.departureSelector = fieldSelector;
    }

    @Override
    public CalendarDialogFragment getCalendarDialog() {
        return this.searchNavigator;
    }

    @Override
    public void setCalendarDialog(CalendarDialogFragment calendarDialog) {
        this.searchNavigator = calendarDialog;
    }

    @Override
    public LinearLayout getHeaderLayout() {
        return this.headerLayout;
    }

    @Override
    public void setHeaderLayout(LinearLayout headerLayout) {
        this.headerLayout = headerLayout;
    }

    @Override
    public KeyboardObserver getKeyboardObserver() {
        return this.mdpUtils;
    }

    @Override
    public void setKeyboardObserver(KeyboardObserver keyboardObserver) {
        this.mdpUtils = keyboardObserver;
    }

    /**
     * Returns scrollViewContainer, the same field getScrollViewContainer's setter writes.
     */
    @Override
    public LinearLayout getMainLayout() {
        return this.scrollViewContainer;
    }

    @Override
    public void setLinearLayout(LinearLayout linearLayout) {
        this.scrollViewContainer = linearLayout;
    }

    @Override
    public void setContainerLayout(LinearLayout containerLayout) {
        this.selectorContainer = containerLayout;
    }

    @Override
    public void setBottomLayout(LinearLayout bottomLayout) {
        this.passengerHolder = bottomLayout;
    }

    @Override
    public void setFooterLayout(LinearLayout footerLayout) {
        this.cabinHolder = footerLayout;
    }

    /**
     * Shares milesAndCashSelector with getMilesAndCashSelector.
     */
    @Override
    public MilesFieldSelector getMilesFieldSelector() {
        return this.milesAndCashSelector;
    }

    @Override
    public void setMilesFieldSelector(MilesFieldSelector milesFieldSelector) {
        this.milesAndCashSelector = milesFieldSelector;
    }

    @Override
    public ProgressDialogWrapper getProgressDialog() {
        return this.searchSection;
    }

    @Override
    public void setProgressDialog(ProgressDialogWrapper progressDialog) {
        this.searchSection = progressDialog;
    }

    @Override
    public TextView getPriceInfoText() {
        return this.priceInfoText;
    }

    @Override
    public TextView getPriceText() {
        return this.priceText;
    }

    /**
     * Stores into priceInfoText, so getPriceInfoText returns the view passed here.
     */
    @Override
    public void setErrorText(TextView errorText) {
        this.priceInfoText = errorText;
    }

    /**
     * Stores into priceText, which getPriceText returns.
     */
    @Override
    public void setTextView(TextView textView) {
        this.priceText = textView;
    }

    @Override
    public TextView getReturnTitleText() {
        return this.returnTitleText;
    }

    @Override
    public void setReturnTitleText(TextView returnTitleText) {
        this.returnTitleText = returnTitleText;
    }

    /**
     * Shares flexibleDateSwitch with getFlexibleDateSwitch.
     */
    @Override
    public ToggleView getToggleView() {
        return this.flexibleDateSwitch;
    }

    @Override
    public void setToggleView(ToggleView toggleView) {
        this.flexibleDateSwitch = toggleView;
    }

    @Override
    public FrameLayout getFrameLayout() {
        return this.flexDateContainer;
    }

    @Override
    public void setFrameLayout(FrameLayout frameLayout) {
        this.flexDateContainer = frameLayout;
    }

    /**
     * Shares mainContainer with getMainContainer.
     */
    @Override
    public RelativeLayout getRelativeLayout() {
        return this.mainContainer;
    }

    @Override
    public void setRelativeLayout(RelativeLayout relativeLayout) {
        this.mainContainer = relativeLayout;
    }

    /**
     * Writes searchButton, the same field setSearchButton writes.
     */
    @Override
    public void setActionButton(ActionButton actionButton) {
        this.searchButton = actionButton;
    }

    /**
     * Creates fragments with their callbacks already set, so onViewCreated and onActivityCreated
     * can pass them on.
     */
    public static final class Factory {

        /**
         * The returned fragment has no arguments, so the presenter is attached with null arguments
         * unless the caller sets some before the view is created.
         */
        public final SearchPageFragment create(FragmentCallbacks fragmentCallbacks) {
            SearchPageFragment fragment = new SearchPageFragment();
            fragment.setFragmentCallbacks(fragmentCallbacks);
            return fragment;
        }

        private Factory() {

        }

    }
}
