/*
 * Getters for a list screen's empty view, RecyclerView, page header and progress dialog wrapper,
 * and the VoucherPresenter returned as getListState.
 */
package app.ui.claim.view;

import androidx.recyclerview.widget.RecyclerView;

import app.mobile.loyalty.account.presenter.VoucherPresenter;

import com.dalrotia.mdp.uiKitCommon.emptyview.EmptyView;
import com.dalrotia.mdp.uikit.pageheader.PageHeader;

public interface ListScreenViews {
    EmptyView getEmptyView();

    RecyclerView getRecyclerView();

    app.dialog.ProgressDialogWrapper getUserState();

    VoucherPresenter getListState();

    PageHeader getPageHeader();
}
