/*
 * Read-only access to a claim-details screen: label and value texts, three containers, two action
 * buttons, a progress bar, a RecyclerView, an expiring-miles box and a page header. It also
 * returns the ClaimPresenter, a ProgressDialogWrapper and the ProfileData given as miles state.
 * Every member is a getter, so nothing here lets a caller swap a view.
 */
package app.ui.claim.view;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotia.mdp.uiKitCommon.actionbutton.ActionButton;
import com.dalrotia.mdp.uikit.expiringMilesBox.ExpiringMilesBox;
import com.dalrotia.mdp.uikit.pageheader.PageHeader;

public interface ClaimScreenViews {
    ConstraintLayout getDetailsContainer();

    TextView getFirstLabel();

    TextView getFirstValue();

    ConstraintLayout getSummaryContainer();

    TextView getSecondLabel();

    TextView getTotalValue();

    ConstraintLayout getHeaderContainer();

    TextView getStatusText();

    app.mobile.loyalty.account.presenter.ClaimPresenter getClaimState();

    app.dialog.ProgressDialogWrapper getUserState();

    PageHeader getPageHeader();

    TextView getAmountText();

    ActionButton getPrimaryButton();

    app.voucher.ProfileData getMilesState();

    ExpiringMilesBox getExpiringMilesBox();

    RecyclerView getRecyclerView();

    TextView getNoteText();

    ActionButton getSecondaryButton();

    TextView getDateText();

    ProgressBar getProgressBar();

    TextView getTitleText();

    TextView getSubtitleText();

    TextView getFooterText();

    TextView getHintText();

    TextView getErrorText();
}
