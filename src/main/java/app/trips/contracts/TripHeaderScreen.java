/*
 * Describes a screen holding trip-header widgets: the header adapter, page header, tab pager and a
 * progress dialog. Each has a getter and setter except the header layout, which can only be set.
 */
package app.trips.contracts;

import android.widget.LinearLayout;

import app.dialog.ProgressDialogWrapper;
import app.trip.list.TripFragmentPresenter;

import com.dalrotia.mdp.uikit.pageheader.PageHeader;
import com.dalrotia.mdp.uikit.tabviewpager.TabViewPager;

public interface TripHeaderScreen {
    TripFragmentPresenter getHeaderAdapter();

    PageHeader getPageHeader();

    TabViewPager getTabViewPager();

    void setTabViewPager(TabViewPager tabViewPager);

    void setHeaderAdapter(TripFragmentPresenter tripFragmentPresenter);

    void setHeaderLayout(LinearLayout linearLayout);

    void setPageHeader(PageHeader pageHeader);

    void setProgressDialog(ProgressDialogWrapper progressDialogWrapper);

    ProgressDialogWrapper getProgressDialog();

    /** The header adapter under the name the add-trip and trip-list callbacks use. */
    default TripFragmentPresenter getTripManager() {
        // Overriding getHeaderAdapter also changes what this returns.
        return getHeaderAdapter();
    }
}
