/*
 * Reacts to a chosen profile by having the controller cancel its search task and dispatch its
 * state, passing the profile to showProfileDetails, and then loading cabin classes for
 * searchState. Both steps that need a context are skipped when contextRef returns null.
 */
package app.search.dialogs

import android.net.ConnectivityManager
import app.config.remote.ResourceStore
import app.util.FeatureFlags
import app.bridge.DeviceInfoHolder
import app.profile.model.ProfileDetails
import app.search.model.SearchData
import app.search.loadCabinClasses
import app.searchpage.model.SearchController
import app.search.openWebView as showProfileDetails

class RouteResultHandler(
    private val presenter: SearchPagePresenter,
    private val routeView: SearchController,
    private val searchState: SearchData
) : (ProfileDetails) -> Unit {

    override fun invoke(profile: ProfileDetails) {
        routeView.cancelSearchTask()
        routeView.dispatchStateIfReady()

        val context = presenter.contextRef.get()
        if (context != null) {
            showProfileDetails(context, profile)
        }

        // The payment mode is the payment selector's text only when consent is given and
        // enablePayWithMiles is enabled; in every other case it is "Cash".
        val milesData = if (DeviceInfoHolder.isConsent() && FeatureFlags.isEnabled(ResourceStore.getConfig("enablePayWithMiles"))) {
            presenter.pageView.paymentSelector.fieldSelectorText.text.toString()
        } else {
            "Cash"
        }

        val ctxt = presenter.contextRef.get()
        if (ctxt != null) {
            loadCabinClasses(
                ctxt,
                searchState,
                ctxt.getSystemService("connectivity") as ConnectivityManager,
                milesData,
                presenter.searchType
            )
        }
    }

}
