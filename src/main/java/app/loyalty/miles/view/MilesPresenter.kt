/*
 * Builds the miles statement screen from a ClaimScreenViews holder. bindView registers the
 * claim-state callbacks, fills the summary card and buttons from the optional miles state, and
 * then applies colours and text styles. When a user id is present, the current month's date range
 * goes to InputUtils.decryptCredentials, and loadActivities formats a range and sends it through
 * the miles service with a MilesRequestCallback. The calendar is state shared across calls:
 * bindMilesContent moves it to the first day of the month, and the @JvmStatic companion lets other
 * objects read or replace it, along with reaching the private helpers.
 */
package app.loyalty.miles.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.VectorDrawable
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.config.remote.ResourceStore
import app.ui.drawable.BorderBackgroundDrawable
import app.network2.InputUtils
import app.res.DrawableIds
import app.style.color.ColorResolver
import app.style.ViewStyler
import app.ui.claim.view.ClaimCallbackSink
import app.ui.claim.view.ClaimScreenViews
import app.ui.claim.view.ClaimSubmitSink
import app.loyalty.vouchers.MilesService
import app.loyalty.vouchers.PointsService
import app.ui.loyalty.MonthAdapter
import app.util.AndroidUtils
import app.util.FeatureFlags
import app.voucher.DateKey
import app.voucher.MilesEntry
import app.voucher.MonthKey
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Presenter for the miles statement screen: binds the miles summary card,
 * the redeem / load more / show less buttons and the activity list, and
 * requests the activities of the current month.
 */
open class MilesPresenter(
    safeContext: Context,
    safeFragment: Fragment,
    safeActivity: AppCompatActivity,
    zallaToInterface: ClaimScreenViews
) {

    private val context: Context = safeContext
    private val fragment: Fragment = safeFragment
    private val activity: AppCompatActivity = safeActivity
    private val statementView: ClaimScreenViews = zallaToInterface
    /**
     * Mutable so setCalendar can swap it; bindMilesContent changes its day in place, so whoever
     * holds this instance sees that change.
     */
    private var calendar: Calendar = Calendar.getInstance()
    private val service: ClaimSubmitSink = MilesService(context)
    private val localStore: ClaimCallbackSink = PointsService(context)

    /**
     * Listeners are registered before content is bound, so the claim state already has its
     * callbacks when bindMilesContent starts the activity request.
     */
    fun bindView() {
        bindListeners()
        bindMilesContent()
        applyStyles()
    }

    /**
     * The expiring-miles text, the activities, the show-less flag and the loading on / off
     * callbacks are registered on the same claim state; subclasses may replace this whole set.
     */
    open fun bindListeners() {
        val cb = statementView.getClaimState()
        // Each cast requires the reference object to implement the matching Kotlin function type;
        // if it does not, the cast throws ClassCastException while binding.
        cb.setErrorHandler(ShowExpiringMilesTextReference(this) as (String) -> Unit)
        cb.setMilesCallback(UpdateMilesUiReference(this) as (LinkedHashMap<MonthKey, LinkedHashMap<DateKey, ArrayList<MilesEntry>>>) -> Unit)
        cb.setItemCountCallback(DisplayShowLessButtonReference(this) as (Boolean) -> Unit)
        // The no-argument success and failure slots receive the objects named for showing and
        // hiding loading; no other calls to showLoading or hideLoading appear in this class.
        cb.setOnSuccess(HandleShowLoadingReference(this) as () -> Unit)
        cb.setOnFailure(HandleHideLoadingReference(this) as () -> Unit)
    }

    private fun bindMilesContent() {
        statementView.getPageHeader().getPageHeaderText().setText(ResourceStore.getString("tx_merciapps_loyalty_miles_activities"))

        val back = statementView.getPageHeader().getPageHeaderIcon()
        back.setImageDrawable(AndroidUtils.getDrawable(context, DrawableIds.img_page_back))
        // Clearing the tint list lets the back icon draw in its own colours instead of any
        // inherited tint.
        back.getDrawable().setTintList(null)
        back.setOnClickListener(MilesBackClickListener(this))

        // The details container's background must be a VectorDrawable, or this cast throws; the
        // tint then recolours it with the configured header colour.
        val milesCardHeaderBg = statementView.getDetailsContainer().getBackground() as VectorDrawable
        milesCardHeaderBg.setTint(ColorResolver.resolve("milesCardHeaderBg"))

        statementView.getHintText().setText(ResourceStore.getString("tx_merciapps_loyalty_miles_balance"))
        // Every value in the card falls back to "-" when either the miles state or the field is
        // null.
        statementView.getStatusText().setText(statementView.getMilesState()?.balance() ?: "-")
        statementView.getFooterText().setText(ResourceStore.getString("tx_merciapps_loyalty_award_miles"))
        statementView.getDateText().setText(statementView.getMilesState()?.awardMiles() ?: "-")
        statementView.getTitleText().setText(ResourceStore.getString("tx_merciapps_loyalty_tier_miles"))
        statementView.getErrorText().setText(statementView.getMilesState()?.tierMiles() ?: "-")
        statementView.getAmountText().setText(ResourceStore.getString("tx_merciapps_loyalty_tier_sector"))
        statementView.getTotalValue().setText(statementView.getMilesState()?.tierSector() ?: "-")
        statementView.getSubtitleText().setText(ResourceStore.getString("tx_merci_loyalty_activities_tier"))
        // Tier status fills both the note text and the second label, and award miles fill both the
        // date text and the first label, so each value appears twice on screen.
        statementView.getNoteText().setText(statementView.getMilesState()?.tierStatus() ?: "-")
        statementView.getSecondLabel().setText(statementView.getMilesState()?.tierStatus() ?: "-")
        statementView.getFirstLabel().setText(statementView.getMilesState()?.awardMiles() ?: "-")

        updateProgress()

        statementView.getFirstValue().setText(ResourceStore.getString("tx_merciapps_loyalty_user_miles_activities"))

        bindRedeemButton()

        // Without a user id, no activity request starts and the load-more button keeps its layout
        // defaults, because it is styled only inside this branch.
        val userId = statementView.getMilesState()?.userId()
        if (userId != null) {
            // Request the range from the first day of the current month until now
            val today = calendar.getTime()
            // Today is captured first because getTime returns a separate Date; the calendar then
            // moves to day 1 and keeps the current time of day. For example, at 15:20 on the 18th,
            // the range runs from day 1 at 15:20 to day 18 at 15:20.
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            val monthStart = calendar.getTime()
            // DateRangeCallback carries both ends of the range, so the three strings it later
            // receives can be paired with this month.
            InputUtils.decryptCredentials(context, DateRangeCallback(monthStart, today, this) as (String, String, String) -> Unit)
            bindLoadMoreButton(userId)
        }

        bindShowLessButton()
    }

    private fun bindLoadMoreButton(userId: String) {
        val button = statementView.getSecondaryButton()
        // A border of width 4 takes its colours from the named theme keys; the show-less button is
        // built from the same specification.
        val loadMoreButtonBackground = BorderBackgroundDrawable("btnSecondaryBorder", 4, "btnSecondaryBg")
        button.setBackground(loadMoreButtonBackground)
        ViewStyler.applyTextStyle(button, "btnSecondaryText", button.getContext())
        button.setText(ResourceStore.getString("tx_merciapps_loyalty_loyalty_load_more"))
        button.setOnClickListener(ExpiringMilesClickListener(this))
    }

    private fun bindRedeemButton() {
        // With the flag off, the button is INVISIBLE rather than GONE, so it still takes its space
        // in the layout; its text and click listener are set in both cases.
        if (FeatureFlags.isEnabled(ResourceStore.getConfigValue("enableALMSRedeemMiles"))) {
            statementView.getExpiringMilesBox().getRedeemButton().setVisibility(View.VISIBLE)
        } else {
            statementView.getExpiringMilesBox().getRedeemButton().setVisibility(View.INVISIBLE)
        }
        val redeemButton = statementView.getExpiringMilesBox().getRedeemButton()
        redeemButton.setText(ResourceStore.getString("tx_merci_loyalty_sidebar_redeem"))
        redeemButton.setOnClickListener(SearchMilesClickListener(this))
    }

    private fun bindShowLessButton() {
        val button = statementView.getPrimaryButton()
        val lessButtonBackground = BorderBackgroundDrawable("btnSecondaryBorder", 4, "btnSecondaryBg")
        button.setBackground(lessButtonBackground)
        ViewStyler.applyTextStyle(button, "btnSecondaryText", button.getContext())
        button.setText(ResourceStore.getString("tx_merciapps_loyalty_loyalty_show_less"))
        button.setOnClickListener(CalendarClickListener(this))
    }

    private fun applyStyles() {
        val statementContainer = statementView.getSummaryContainer()
        ViewStyler.applyBackground(statementView.getHeaderContainer(), "pageBg")
        ViewStyler.applyTextStyle(statementView.getPageHeader().getPageHeaderText(), "headerText", context)
        // Card background with a corner radius of 10 and a stroke width of 2, using the border,
        // fill and shadow colour keys.
        val statementContainerBg = BorderBackgroundDrawable("milesCardBorder", 1, "milesCardBg", "milesCardShadow")
        statementContainerBg.setRadius(10.0f)
        statementContainerBg.setStrokeWidth(2.0f)
        statementContainer.setBackground(statementContainerBg)
        ViewStyler.applyTextStyle(statementView.getHintText(), "milesHeading2", context)
        ViewStyler.applyTextStyle(statementView.getStatusText(), "milesContent2", context)
        ViewStyler.applyTextStyle(statementView.getFooterText(), "milesHeading3", context)
        ViewStyler.applyTextStyle(statementView.getDateText(), "milesContent3", context)
        ViewStyler.applyTextStyle(statementView.getTitleText(), "milesHeading3", context)
        ViewStyler.applyTextStyle(statementView.getErrorText(), "milesContent3", context)
        ViewStyler.applyTextStyle(statementView.getAmountText(), "milesHeading3", context)
        ViewStyler.applyTextStyle(statementView.getTotalValue(), "milesContent3", context)
        ViewStyler.applyTextStyle(statementView.getSubtitleText(), "milesHeading3", context)
        ViewStyler.applyTextStyle(statementView.getNoteText(), "milesContent4", context)
        ViewStyler.applyTextStyle(statementView.getSecondLabel(), "milesContent5", context)
        ViewStyler.applyTextStyle(statementView.getFirstLabel(), "milesContent5", context)
        // The filled part of the progress bar uses the highlight colour and the remainder uses the
        // status background, matching the ratio set in updateProgress.
        statementView.getProgressBar().setProgressTintList(ColorStateList.valueOf(ColorResolver.resolve("milesStatusHeighlight")))
        statementView.getProgressBar().setProgressBackgroundTintList(ColorStateList.valueOf(ColorResolver.resolve("milesStatusBg")))
        val milesCardTitleBg = BorderBackgroundDrawable("list2TitleBg", 2, null, null, "")
        statementView.getFirstValue().setBackground(milesCardTitleBg)
        ViewStyler.applyTextStyle(statementView.getFirstValue(), "list2TitleText", context)
    }

    /**
     * Both dates are formatted as yyyyMMdd in the English locale, with "0000" appended, so each
     * bound is a 12-digit string whose last four digits are zero. The claim state is reset before
     * the request, and the callback receives the same formatted strings.
     */
    open fun loadActivities(userName: String, password: String, startDate: Date, endDate: Date) {
        val sdf = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
        val formattedStartDate = sdf.format(startDate) + "0000"
        val formattedEndDate = sdf.format(endDate) + "0000"
        statementView.getClaimState().requestReset()
        service.requestActivities(userName, password, formattedStartDate, formattedEndDate, MilesRequestCallback(this, formattedStartDate, formattedEndDate) as (Boolean, String) -> Unit)
    }

    private fun showActivities(statement: LinkedHashMap<MonthKey, LinkedHashMap<DateKey, ArrayList<MilesEntry>>>) {
        val recyclerView = statementView.getRecyclerView()
        // A new layout manager and adapter are set on every call, replacing any earlier list;
        // MonthAdapter gets the month-to-day grouping with its insertion order.
        recyclerView.setLayoutManager(LinearLayoutManager(context))
        recyclerView.setAdapter(MonthAdapter(statement, context))
        // Nested scrolling is turned off so the list scrolls together with its scrolling parent
        // instead of on its own.
        ViewCompat.setNestedScrollingEnabled(statementView.getRecyclerView(), false)
    }

    private fun updateProgress() {
        // The bar shows tier miles against tier plus total miles. For example, tier 3000 and total
        // 7000 give a maximum of 10000 and a progress of 3000, which is 30 percent. With no miles
        // state, both values are 0, so the maximum and the progress are both 0.
        val mMiles = statementView.getMilesState()?.tierMiles()
        val milesTierState = if (mMiles != null) FeatureFlags.parseMiles(mMiles) else 0
        val tMiles = statementView.getMilesState()?.totalMiles()
        val milesTotalState = if (tMiles != null) FeatureFlags.parseMiles(tMiles) else 0
        statementView.getProgressBar().setMax(milesTierState + milesTotalState)
        statementView.getProgressBar().setProgress(milesTierState)
    }

    private fun setExpiringMessage(message: String) {
        // An empty message hides the whole expiring-miles box with GONE, including its redeem
        // button. A non-empty message only sets the text and leaves the box's visibility as it is.
        if (message.length == 0) {
            statementView.getExpiringMilesBox().setVisibility(View.GONE)
        } else {
            statementView.getExpiringMilesBox().getExpiringMilesMessage().setText(message)
        }
    }

    private fun setShowLessVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden show-less button takes no space in the layout.
        statementView.getPrimaryButton().setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    open fun showLoading() {
        // The loading text comes from the resource store; hideLoading dismisses the same
        // user-state view.
        statementView.getUserState().show(ResourceStore.getString("tx_merci_loading"))
    }

    /**
     * showError, showEmpty and showContent change no views here; each only forwards to a different
     * method of the claim state.
     */
    fun showError() {
        statementView.getClaimState().notifyMilesChanged()
    }

    fun showEmpty() {
        statementView.getClaimState().subscribeMilesEvents()
    }

    fun showContent() {
        statementView.getClaimState().detach()
    }

    open fun hideLoading() {
        statementView.getUserState().dismiss()
    }

    // The accessors the Java listeners and references call on the class.
    companion object {
        /**
         * Returns the presenter's live Calendar instance, so changes made by the caller also
         * affect this presenter.
         */
        @JvmStatic
        fun getCalendar(presenter: MilesPresenter): Calendar = presenter.calendar

        @JvmStatic
        fun setCalendar(presenter: MilesPresenter, calendar: Calendar) {
            presenter.calendar = calendar
        }

        @JvmStatic
        fun getStatementView(presenter: MilesPresenter): ClaimScreenViews = presenter.statementView

        @JvmStatic
        fun getContext(presenter: MilesPresenter): Context = presenter.context

        @JvmStatic
        fun getActivity(presenter: MilesPresenter): AppCompatActivity = presenter.activity

        @JvmStatic
        fun getFragment(presenter: MilesPresenter): Fragment = presenter.fragment

        @JvmStatic
        fun setExpiringMiles(presenter: MilesPresenter, message: String) = presenter.setExpiringMessage(message)

        @JvmStatic
        fun showActivities(
            presenter: MilesPresenter,
            statement: LinkedHashMap<MonthKey, LinkedHashMap<DateKey, ArrayList<MilesEntry>>>
        ) = presenter.showActivities(statement)

        @JvmStatic
        fun updateShowLessVisible(presenter: MilesPresenter, visible: Boolean) = presenter.setShowLessVisible(visible)
    }
}
