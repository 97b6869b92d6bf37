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

/**
 * Gives presenters and observers access to every widget of the search screen. Implementations must
 * return the live widgets, because callers change their state directly.
 */
public interface SearchPageView {
   /**
    * PresenterInvokeAction posts notify events through this controller, so it must be set before
    * that action runs.
    */
   SearchController getSearchController();

   /**
    * There is no setter named for the search button. setActionButton is the closest, but nothing
    * here ties the two together.
    */
   ActionButton getSearchButton();

   FieldSelector getArrivalSelector();

   FieldSelector getDepartureSelector();

   CalendarDialogFragment getCalendarDialog();

   TextInput getCorporateCodeInput();

   DateSelector getDateSelector();

   LinearLayout getHeaderLayout();

   AirportSelectorApi getAirportSelector();

   /**
    * CabinDialogClickListener reads its callbacks from SearchController, not from this getter, so
    * the two can differ.
    */
   FragmentCallbacks getFragmentCallbacks();

   KeyboardObserver getKeyboardObserver();

   LinearLayout getMainLayout();

   TextInput getPromoCodeInput();

   NestedScrollView getScrollView();

   MultiCityViewApi getMultiCityView();

   /**
    * SearchPageObserver toggles this selector's progress bar and rewrites its text, so it must not
    * be null once models arrive.
    */
   MilesFieldSelector getMilesFieldSelector();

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
    * Several setters below (bottom, container, footer, error text, field selector, linear layout,
    * text view) have no matching getter in this interface.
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
}
