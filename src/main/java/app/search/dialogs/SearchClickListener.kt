/*
 * Runs the search on click after a chain of checks, each of which can end the click early.
 * Multi-city trips only need valid custom segments. Other trips must pass route validation, which
 * resets the airports on failure, must have dates chosen, and must pass the promo and corporate
 * field checks. On success the trimmed promo and corporate codes go into searchState, while
 * nextState is saved as a recent search and passed to onSearchClicked.
 */
package app.search.dialogs

import android.view.View
import app.config.remote.ResourceStore
import app.search.model.AirportData
import app.search.model.SearchData
import app.search.showToast

class SearchClickListener(
    private val formData: AirportData,
    private val source: String,
    private val presenter: SearchPagePresenter,
    private val searchState: SearchData,
    private val nextState: SearchData
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Multi-city skips the route, date and promo checks. It saves and starts the search when the
        // custom segments are valid.
        if (searchState.searchForm.selectedTripType.code == "M") {
            val isValid = presenter.isCustomDealValid(nextState.segments)
            if (isValid) {
                presenter.saveRecentSearch(nextState)
                presenter.onSearchClicked(nextState)
            }
            return
        }

        val isRouteValid = presenter.validateRoute(formData, source)
        if (!isRouteValid) {
            presenter.resetAirports(formData, source)
            return
        }

        // While the date selector's empty view is visible, the click only shows a toast (when a
        // context is available) and then stops.
        if (presenter.pageView.dateSelector.emptyView.visibility == View.VISIBLE) {
            val context = presenter.contextRef.get()
            if (context != null) {
                val key = if (searchState.searchForm.selectedTripType.code == "R") {
                    "tx_merciapps_please_select_dates"
                } else {
                    "tx_merciapps_please_select_dates"
                }
                showToast(context, ResourceStore.getString(key))
            }
            return
        }

        val isPromoValid =
            presenter.validatePromoField() && presenter.validateCorporateField()
        if (!isPromoValid) return

        searchState.setPromoCode(presenter.pageView.promoCodeField.textInputEditText.text.toString().trim())
        searchState.setCorporateCode(presenter.pageView.corporateCodeField.textInputEditText.text.toString().trim())

        val departureDateText = nextState.dates?.departureTime
        // A past departure date calls onSearchDataLoaded first, but the search still goes ahead.
        if (presenter.isPastSearchDate(departureDateText)) {
            presenter.onSearchDataLoaded(nextState)
        }

        presenter.saveRecentSearch(nextState)
        presenter.onSearchClicked(nextState)
    }
}
