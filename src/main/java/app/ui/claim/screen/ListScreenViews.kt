package app.ui.claim.screen

import androidx.recyclerview.widget.RecyclerView
import app.dialog.ProgressDialogWrapper
import app.mobile.loyalty.account.presenter.VoucherPresenter
import com.dalrotia.mdp.uiKitCommon.emptyview.EmptyView
import com.dalrotia.mdp.uikit.pageheader.PageHeader

/**
 * The vouchers screen as VouchersFragment provides it; the get* members are the names
 * VouchersPresenter reads it by.
 */
interface ListScreenViews {
    var vouchersHeader: PageHeader
    var voucherRecyclerView: RecyclerView
    var stateHandler: VoucherPresenter
    var emptyView: EmptyView
    var loadingDialog: ProgressDialogWrapper

    fun getPageHeader(): PageHeader = vouchersHeader
    fun getRecyclerView(): RecyclerView = voucherRecyclerView
    fun getListState(): VoucherPresenter = stateHandler
    fun getUserState(): ProgressDialogWrapper = loadingDialog
}
