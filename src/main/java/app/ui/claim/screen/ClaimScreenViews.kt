/*
 * Implements each getter of app.ui.claim.view.ClaimScreenViews as a default method returning one
 * of this interface's own properties, so an implementing screen supplies only these properties.
 * The getter names don't match the fields they return, so the mapping below is what decides which
 * view gets which text.
 */
package app.ui.claim.screen

import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ProgressDialogWrapper
import app.mobile.loyalty.account.presenter.ClaimPresenter
import app.voucher.ProfileData
import com.dalrotia.mdp.uiKitCommon.actionbutton.ActionButton
import com.dalrotia.mdp.uikit.expiringMilesBox.ExpiringMilesBox
import com.dalrotia.mdp.uikit.pageheader.PageHeader

/**
 * The miles statement screen as ZallaToFragment provides it; MilesPresenter reads it by the
 * names of app.ui.claim.view.ClaimScreenViews, in the order it fills the balance card: each label
 * and the value below it.
 */
interface ClaimScreenViews : app.ui.claim.view.ClaimScreenViews {
    var loadingDialog: ProgressDialogWrapper
    /**
     * Nullable: getMilesState returns null until profile data is set.
     */
    var profileData: ProfileData?
    var zallaToMainLayout: ConstraintLayout
    var zallaToPageHeader: PageHeader
    var milesBalanceCard: ConstraintLayout
    var balanceLayout: ConstraintLayout
    var memberBalanceLabel: TextView
    var memberBalanceValue: TextView
    var awardMilesLabel: TextView
    var awardMilesValue: TextView
    var tierMilesLabel: TextView
    var tierMilesValue: TextView
    var tierSectorLabel: TextView
    var tierSectorValue: TextView
    var tierLabel: TextView
    var tierValue: TextView
    var currentTier: TextView
    var nextTier: TextView
    var tierProgressBar: ProgressBar
    var recyclerViewMonthList: RecyclerView
    var milesActivitiesLabel: TextView
    var expiringMilesCard: ExpiringMilesBox
    var loadMoreButton: ActionButton
    var showLessButton: ActionButton
    var zallaToService: ClaimPresenter

    /**
     * getUserState returns the loading dialog.
     */
    override fun getUserState(): ProgressDialogWrapper = loadingDialog
    override fun getMilesState(): ProfileData? = profileData
    override fun getClaimState(): ClaimPresenter = zallaToService
    override fun getHeaderContainer(): ConstraintLayout = zallaToMainLayout
    override fun getPageHeader(): PageHeader = zallaToPageHeader
    override fun getSummaryContainer(): ConstraintLayout = milesBalanceCard
    override fun getDetailsContainer(): ConstraintLayout = balanceLayout
    /**
     * From here to getNoteText the getters come in label and value pairs: hint and status give the
     * member balance, footer and date the award miles, title and error the tier miles, amount and
     * total the tier sector, subtitle and note the tier.
     */
    override fun getHintText(): TextView = memberBalanceLabel
    override fun getStatusText(): TextView = memberBalanceValue
    override fun getFooterText(): TextView = awardMilesLabel
    override fun getDateText(): TextView = awardMilesValue
    override fun getTitleText(): TextView = tierMilesLabel
    override fun getErrorText(): TextView = tierMilesValue
    override fun getAmountText(): TextView = tierSectorLabel
    override fun getTotalValue(): TextView = tierSectorValue
    override fun getSubtitleText(): TextView = tierLabel
    override fun getNoteText(): TextView = tierValue
    /**
     * getSecondLabel gives the current tier and getFirstLabel the next tier.
     */
    override fun getSecondLabel(): TextView = currentTier
    override fun getFirstLabel(): TextView = nextTier
    override fun getProgressBar(): ProgressBar = tierProgressBar
    override fun getRecyclerView(): RecyclerView = recyclerViewMonthList
    /**
     * getFirstValue returns the activities heading, not one of the balance values.
     */
    override fun getFirstValue(): TextView = milesActivitiesLabel
    override fun getExpiringMilesBox(): ExpiringMilesBox = expiringMilesCard
    /**
     * The secondary button is the load-more button and the primary button is show-less.
     */
    override fun getSecondaryButton(): ActionButton = loadMoreButton
    override fun getPrimaryButton(): ActionButton = showLessButton
}
