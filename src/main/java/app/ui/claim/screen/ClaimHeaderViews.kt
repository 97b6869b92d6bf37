package app.ui.claim.screen

import android.widget.LinearLayout
import app.dialog.ProgressDialogWrapper
import app.mobile.loyalty.account.presenter.RetroClaimPresenter
import app.search.callbacks.FragmentCallbacks
import com.dalrotia.mdp.uiKitCommon.actionbutton.ActionButton
import com.dalrotia.mdp.uikit.pageheader.PageHeader

/**
 * The claim-missing-miles screen as RetroClaimMilesFragment provides it; ClaimMilesAssistant reads
 * it by the names of app.ui.claim.view.ClaimHeaderViews: the form fields are injected into
 * headerLayout.
 */
interface ClaimHeaderViews {
    var pointsState: FragmentCallbacks?
    var retroClaimMilesHeader: PageHeader
    var retroClaimMilesViewToInject: LinearLayout
    var loadingDialog: ProgressDialogWrapper
    var claimMiles: ActionButton
    var stateHandler: RetroClaimPresenter

    var userState: ProgressDialogWrapper
        get() = loadingDialog
        set(value) {
            loadingDialog = value
        }
    val headerLayout: LinearLayout get() = retroClaimMilesViewToInject
    val claimState: RetroClaimPresenter get() = stateHandler
    val actionButton: ActionButton get() = claimMiles
    val pageHeader: PageHeader get() = retroClaimMilesHeader
}
