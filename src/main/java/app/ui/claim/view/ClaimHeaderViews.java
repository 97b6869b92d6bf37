/*
 * Exposes the header parts of a retro-claim screen: layout, page header, action button, points
 * state and the RetroClaimPresenter via getClaimState. The ProgressDialogWrapper is the only
 * member with a setter.
 */
package app.ui.claim.view;

import android.widget.LinearLayout;

import app.mobile.loyalty.domain.model.points.PointsState;

import com.dalrotia.mdp.uiKitCommon.actionbutton.ActionButton;
import com.dalrotia.mdp.uikit.pageheader.PageHeader;

public interface ClaimHeaderViews {
    app.dialog.ProgressDialogWrapper getUserState();

    void setUserState(app.dialog.ProgressDialogWrapper userState);

    PointsState getPointsState();

    LinearLayout getHeaderLayout();

    app.mobile.loyalty.account.presenter.RetroClaimPresenter getClaimState();

    ActionButton getActionButton();

    PageHeader getPageHeader();
}
