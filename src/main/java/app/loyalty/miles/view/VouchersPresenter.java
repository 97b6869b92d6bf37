/*
 * Drives the vouchers list screen. It fills the optional page header, starts a voucher load
 * through stored credentials, and registers loading and list listeners on the screen's list state.
 * Results come back through LoginCallback and VouchersResultCallback, and through the listeners
 * into showLoading, hideLoading and showVouchers, which picks between the RecyclerView and the
 * empty view. The static getters let the helper classes in this package reach the private
 * activity, service and screen views.
 */
package app.loyalty.miles.view;

import android.view.View;
import android.content.Context;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.remote.ResourceStore;
import app.style.ViewStyler;
import app.util.AndroidUtils;
import app.voucher.Voucher;
import app.network2.InputUtils;
import app.ui.loyalty.VoucherAdapter;
import app.loyalty.vouchers.EmptyPlaceholder;
import app.loyalty.vouchers.VoucherListService;
import app.mobile.loyalty.account.presenter.VoucherPresenter;
import app.ui.claim.view.ClaimListenerMarker;
import app.ui.claim.screen.ListScreenViews;
import app.mobile.core.loyalty.view.VouchersService;
import app.res.DrawableIds;
import app.dialog.ProgressDialogWrapper;
import com.dalrotia.mdp.uiKitCommon.emptyview.EmptyView;
import com.dalrotia.mdp.uikit.pageheader.PageHeader;
import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class VouchersPresenter {
    private final Context context;
    private final Fragment fragment;
    private final AppCompatActivity activity;
    private final ListScreenViews vouchersInterface;
    /**
     * Created in the constructor as a VoucherListService on the given context, and read by
     * LoginCallback through getVouchersService.
     */
    private VouchersService vouchersService;
    private ClaimListenerMarker vouchersStore;
    /**
     * Set only by showVouchers, and only for a non-empty list.
     */
    private VoucherAdapter voucherAdapter;
    /**
     * Weak handle to the same context, read only when styling the header text.
     */
    private final WeakReference<Context> contextRef;

    public static final AppCompatActivity getActivity(VouchersPresenter presenter) {
        return presenter.activity;
    }

    public static final VouchersService getVouchersService(VouchersPresenter presenter) {
        return presenter.vouchersService;
    }

    public static final ListScreenViews getVouchersInterface(VouchersPresenter presenter) {
        return presenter.vouchersInterface;
    }

    /**
     * All four arguments must be non-null or the Kotlin checks throw. The service, the placeholder
     * store and the weak context are all built here.
     */
    public VouchersPresenter(Context context, Fragment fragment, AppCompatActivity activity, ListScreenViews vouchersInterface) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(fragment, "fragment");
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(vouchersInterface, "vouchersInterface");
        this.context = context;
        this.fragment = fragment;
        this.activity = activity;
        this.vouchersInterface = vouchersInterface;
        this.vouchersService = new VoucherListService(this.context);
        this.vouchersStore = new EmptyPlaceholder();
        this.contextRef = new WeakReference<>(this.context);
    }

    public final void refreshVouchers() {
        this.vouchersInterface.getListState().attachVouchers();
    }

    public void showLoading() {
        // Uses the screen's user-state view, the same one hideLoading hides, with localized
        // loading text.
        ProgressDialogWrapper.show(this.vouchersInterface.getUserState(), ResourceStore.companion.getLocalizedText("tx_merciapps_loading"), null, 2, null);
    }

    public void bindListeners() {
        VoucherPresenter voucherListState = this.vouchersInterface.getListState();
        // Loading events go through HandleDialogLoadingReference, so true calls showLoading and
        // false calls hideLoading.
        voucherListState.setLoadingListener(new HandleDialogLoadingReference(this));
        // Voucher lists arrive in showVouchers through SetupVouchersListReference.
        voucherListState.setVouchersListener(new SetupVouchersListReference(this));
    }

    /**
     * Called for an empty list and for a failed fetch in VouchersResultCallback. It sets the empty
     * view's heading text, style and icon but does not change any view's visibility.
     */
    public void showEmptyState() {
        EmptyView emptyView = this.vouchersInterface.getEmptyView();
        emptyView.getEmptyHeadingText().setText(ResourceStore.companion.getLocalizedText("tx_merciapps_loyalty_empty_message"));
        ViewStyler.applyStyle(emptyView.getEmptyHeadingText(), "emptyStateHeading1", null, 2, null);
        emptyView.getEmptyIcon().setImageResource(DrawableIds.img_no_voucher);
    }

    /**
     * Static entry that lets HandleDialogLoadingReference reach the private updateLoading.
     */
    public static final void toggleLoading(VouchersPresenter presenter, boolean show) {
        presenter.updateLoading(show);
    }

    public void hideLoading() {
        this.vouchersInterface.getUserState().hide();
    }

    public final void subscribeVouchers() {
        this.vouchersInterface.getListState().subscribeVouchers();
    }

    private final void updateLoading(boolean show) {
        if (show) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    /**
     * The header is set first, then loadVouchers starts the request, and the listeners are bound
     * only after that call returns.
     */
    public void initialize(boolean hasHeader) {
        setupHeader(hasHeader);
        loadVouchers();
        bindListeners();
    }

    /**
     * With hasHeader false nothing is touched and the header stays as laid out.
     */
    public void setupHeader(boolean hasHeader) {
        if (hasHeader) {
            Context context = this.context;
            PageHeader pageHeader = this.vouchersInterface.getPageHeader();
            pageHeader.getPageHeaderText().setText(ResourceStore.companion.getLocalizedText("tx_merciapps_vouchers"));
            // Styled with the weakly held context. If that context has been cleared, get returns
            // null and applyStyleWithContext receives null.
            ViewStyler.applyStyleWithContext(pageHeader.getPageHeaderText(), "headerText", this.contextRef.get());
            ImageView imageView = pageHeader.getPageHeaderIcon();
            imageView.setVisibility(View.VISIBLE);
            // The back icon is loaded with the strongly held context field rather than the weak
            // one.
            imageView.setImageDrawable(AndroidUtils.getDrawable(context, DrawableIds.img_page_back));
            // Clearing the tint list makes the drawable show in its own colors.
            imageView.getDrawable().setTintList(null);
            // Tapping the icon goes back through VouchersBackClickListener.
            imageView.setOnClickListener(new VouchersBackClickListener(context, this));
        }
    }

    public void showVouchers(ArrayList<Voucher> voucherList) {
        Intrinsics.checkParameterIsNotNull(voucherList, "voucherList");
        // An empty list stops here: the empty state is filled and no adapter or layout manager is
        // set.
        if (voucherList.isEmpty()) {
            showEmptyState();
            return;
        }
        // A new adapter is made on each non-empty call and replaces any earlier one on the
        // RecyclerView.
        this.voucherAdapter = new VoucherAdapter(this.context, voucherList);
        RecyclerView recyclerView = this.vouchersInterface.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        // The empty view is hidden only on this path, when there are vouchers to show.
        this.vouchersInterface.getEmptyView().setVisibility(View.GONE);
        RecyclerView recyclerView2 = this.vouchersInterface.getRecyclerView();
        VoucherAdapter voucherAdapter = this.voucherAdapter;
        if (voucherAdapter != null) {
            recyclerView2.setAdapter(voucherAdapter);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("voucherListAdapter");
        throw null;
    }

    public void loadVouchers() {
        // The list state is told about the request before credentials are read. LoginCallback then
        // fetches vouchers with them.
        this.vouchersInterface.getListState().requestVouchers();
        InputUtils.decryptCredentials(this.context, new LoginCallback(this));
    }

    /** Follows the voucher state while the screen is shown. */
    public final void showPrimary() {
        subscribeVouchers();
    }
}
