/*
 * Describes the search page's widgets and controller as getters and setters, so presenters,
 * observers and actions can reach the page without knowing its concrete view class.
 * Implementations supply the abstract accessors. The default methods near the end only forward to
 * those accessors, so a widget stored once can be read under either name, unless an implementation
 * overrides a default and breaks that pairing. PresenterInvokeAction reads the search controller
 * through this interface, and SearchPageObserver reads the miles field selector.
 */
package app.searchpage.view;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import app.search.callbacks.FragmentCallbacks;
import app.searchpage.model.SearchController;

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.KeyboardObserver;
import com.dalrotia.mdp.searchpage.multicity.MultiCityViewApi;
import com.dalrotia.mdp.uiKitCommon.actionbutton.ActionButton;
import com.dalrotia.mdp.uiKitCommon.textinput.TextInput;
import com.dalrotia.mdp.uiKitCommon.toggleview.ToggleView;
import com.dalrotia.mdp.uikit.airportselector.AirportSelectorType;
import com.dalrotia.mdp.uikit.airportselector.AirportSelectorApi;
import com.dalrotia.mdp.uikit.dateselector.DateSelector;
import com.dalrotia.mdp.uikit.fieldselector.FieldSelector;
import com.dalrotia.mdp.uikit.milesfieldselector.MilesFieldSelector;
import com.dalrotia.mdp.uikit.pageheader.PageHeader;
import com.dalrotia.mdp.uikit.tabview.TabView;

import app.calendar.dialog.CalendarDialogFragment;
import app.dialog.ProgressDialogWrapper;
import app.recentsearch.RecentSearchDialog;
import app.search.viewmodel.SearchPageViewModel;

public interface SearchPageView {
   /**
    * PresenterInvokeAction reads this on each invocation instead of keeping a copy.
    */
   SearchController getSearchController();

   ActionButton getSearchButton();

   FieldSelector getArrivalSelector();

   FieldSelector getDepartureSelector();

   CalendarDialogFragment getCalendarDialog();

   TextInput getCorporateCodeInput();

   DateSelector getDateSelector();

   LinearLayout getHeaderLayout();

   AirportSelectorApi getAirportSelector();

   /**
    * The same object is also returned by the default getPaxSettings below.
    */
   FragmentCallbacks getFragmentCallbacks();

   /**
    * getKeyboardHeightProvider and setKeyboardHeightProvider forward to this pair.
    */
   KeyboardObserver getKeyboardObserver();

   LinearLayout getMainLayout();

   TextInput getPromoCodeInput();

   NestedScrollView getScrollView();

   MultiCityViewApi getMultiCityView();

   /**
    * SearchPageObserver toggles this selector's progress bar and rewrites its text. Both
    * getPaymentOptionSelector and getPaymentSelector return this selector, not
    * getMilesAndCashSelector.
    */
   MilesFieldSelector getMilesFieldSelector();

   /**
    * getLoadingDialog and setLoadingDialog forward to this pair.
    */
   ProgressDialogWrapper getProgressDialog();

   TextView getPriceInfoText();

   TextView getPriceText();

   TextView getReturnTitleText();

   RecentSearchDialog getRecentSearchDialog();

   ToggleView getToggleView();

   PageHeader getPageHeader();

   FrameLayout getFrameLayout();

   RelativeLayout getRelativeLayout();

   TabView getTabView();

   /**
    * Like several setters here, this one has no matching getter in the interface. It hands a
    * widget to the view without this interface exposing it again, and the implementation decides
    * where it is kept.
    */
   void setActionButton(ActionButton actionButton);

   void setAirportSelector(AirportSelectorApi airportSelector);

   void setArrivalSelector(FieldSelector arrivalSelector);

   void setBottomLayout(LinearLayout bottomLayout);

   void setCalendarDialog(CalendarDialogFragment calendarDialog);

   void setContainerLayout(LinearLayout containerLayout);

   void setCorporateCodeInput(TextInput corporateCodeInput);

   void setDateSelector(DateSelector dateSelector);

   void setErrorText(TextView errorText);

   void setFieldSelector(FieldSelector fieldSelector);

   void setFooterLayout(LinearLayout footerLayout);

   void setFrameLayout(FrameLayout frameLayout);

   void setHeaderLayout(LinearLayout headerLayout);

   void setKeyboardObserver(KeyboardObserver keyboardObserver);

   void setLinearLayout(LinearLayout linearLayout);

   void setMilesFieldSelector(MilesFieldSelector milesFieldSelector);

   void setMultiCityView(MultiCityViewApi multiCityView);

   void setPageHeader(PageHeader pageHeader);

   void setProgressDialog(ProgressDialogWrapper progressDialog);

   void setPromoCodeInput(TextInput promoCodeInput);

   void setRecentSearchDialog(RecentSearchDialog recentSearchDialog);

   void setRelativeLayout(RelativeLayout relativeLayout);

   void setReturnTitleText(TextView returnTitleText);

   void setScrollView(NestedScrollView scrollView);

   void setSearchController(SearchController searchController);

   void setTabView(TabView tabView);

   void setTextView(TextView textView);

   void setToggleView(ToggleView toggleView);

   // The fragment's names for its widgets.
   TextView getCabinTitle();

   /**
    * The title is read back through getCabinClassLabel as well as getCabinTitle.
    */
   void setCabinTitle(TextView cabinTitle);

   /**
    * getCabinClassLayout forwards here.
    */
   LinearLayout getCabinHolder();

   void setCabinHolder(LinearLayout cabinHolder);

   /**
    * getCabinClassSelector forwards here.
    */
   FieldSelector getCabinSelector();

   void setCabinSelector(FieldSelector cabinSelector);

   /**
    * getPassengersLabel forwards here.
    */
   TextView getPassengerTitle();

   void setPassengerTitle(TextView passengerTitle);

   FieldSelector getPassengerSelector();

   void setPassengerSelector(FieldSelector passengerSelector);

   /**
    * No getter for the passenger holder is declared in this interface.
    */
   void setPassengerHolder(LinearLayout passengerHolder);

   /**
    * getFlexibleDatesLayout forwards here.
    */
   FrameLayout getFlexDateContainer();

   void setFlexDateContainer(FrameLayout flexDateContainer);

   /**
    * getFlexibleDatesCheckBox forwards here.
    */
   ToggleView getFlexibleDateSwitch();

   void setFlexibleDateSwitch(ToggleView flexibleDateSwitch);

   /**
    * By default both getRootLayout and getSnackbarAnchor return this container, so they name the
    * same layout.
    */
   RelativeLayout getMainContainer();

   void setMainContainer(RelativeLayout mainContainer);

   /**
    * This is a second KeyboardObserver slot, separate from getKeyboardObserver. Nothing in this
    * interface links the two, so an implementation may hold different objects in them.
    */
   KeyboardObserver getMdpUtils();

   void setMdpUtils(KeyboardObserver mdpUtils);

   /**
    * getPaymentOptionLayout forwards here.
    */
   LinearLayout getMilesAndCashHolder();

   void setMilesAndCashHolder(LinearLayout milesAndCashHolder);

   /**
    * The payment-selector defaults below do not use this; they return getMilesFieldSelector
    * instead.
    */
   MilesFieldSelector getMilesAndCashSelector();

   void setMilesAndCashSelector(MilesFieldSelector milesAndCashSelector);

   /**
    * getPaymentOptionLabel forwards here.
    */
   TextView getMilesAndCashTitle();

   void setMilesAndCashTitle(TextView milesAndCashTitle);

   /**
    * This has the same type as getCalendarDialog but is declared separately; whether both return
    * one object depends on the implementation.
    */
   CalendarDialogFragment getSearchNavigator();

   void setSearchNavigator(CalendarDialogFragment searchNavigator);

   /**
    * This has the same type as getProgressDialog, which the loading-dialog defaults use, but the
    * two slots are independent.
    */
   ProgressDialogWrapper getSearchSection();

   void setSearchSection(ProgressDialogWrapper searchSection);

   /**
    * This has the same type as getSearchController but is declared separately.
    * PresenterInvokeAction reads getSearchController, not this.
    */
   SearchController getSearchStateHandler();

   void setSearchStateHandler(SearchController searchStateHandler);

   void setScrollViewContainer(LinearLayout scrollViewContainer);

   void setSearchButton(ActionButton searchButton);

   void setSelectorContainer(LinearLayout selectorContainer);

   /** The form's state, made by SearchPagePresenter.onViewCreated. */
   SearchPageViewModel getSearchViewModel();

   void setSearchViewModel(SearchPageViewModel searchViewModel);

   // The names SearchPagePresenter reads the widgets under.
   default ProgressDialogWrapper getLoadingDialog() {
      return getProgressDialog();
   }

   default void setLoadingDialog(ProgressDialogWrapper loadingDialog) {
      setProgressDialog(loadingDialog);
   }

   default KeyboardObserver getKeyboardHeightProvider() {
      return getKeyboardObserver();
   }

   default void setKeyboardHeightProvider(KeyboardObserver keyboardHeightProvider) {
      setKeyboardObserver(keyboardHeightProvider);
   }

   default MilesFieldSelector getPaymentOptionSelector() {
      return getMilesFieldSelector();
   }

   default LinearLayout getPaymentOptionLayout() {
      return getMilesAndCashHolder();
   }

   default TextView getPaymentOptionLabel() {
      return getMilesAndCashTitle();
   }

   default TextView getPassengersLabel() {
      return getPassengerTitle();
   }

   default TextView getCabinClassLabel() {
      return getCabinTitle();
   }

   default FieldSelector getCabinClassSelector() {
      return getCabinSelector();
   }

   default LinearLayout getCabinClassLayout() {
      return getCabinHolder();
   }

   default ToggleView getFlexibleDatesCheckBox() {
      return getFlexibleDateSwitch();
   }

   default FrameLayout getFlexibleDatesLayout() {
      return getFlexDateContainer();
   }

   default RelativeLayout getRootLayout() {
      return getMainContainer();
   }

   /**
    * By default this shares its source with getRootLayout.
    */
   default RelativeLayout getSnackbarAnchor() {
      return getMainContainer();
   }

   /**
    * Returns the fragment callbacks under another name.
    */
   default FragmentCallbacks getPaxSettings() {
      return getFragmentCallbacks();
   }

   default TextInput getPromoCodeField() {
      return getPromoCodeInput();
   }

   default TextInput getCorporateCodeField() {
      return getCorporateCodeInput();
   }

   /**
    * By default this duplicates getPaymentOptionSelector: both return getMilesFieldSelector.
    */
   default MilesFieldSelector getPaymentSelector() {
      return getMilesFieldSelector();
   }
}
