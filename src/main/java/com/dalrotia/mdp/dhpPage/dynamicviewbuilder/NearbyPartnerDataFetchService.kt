package com.dalrotia.mdp.dhpPage.dynamicviewbuilder

import android.content.Context
import app.analytics.AnalyticsTracker
import app.prefs.PreferenceStore
import app.request.RequestConfig
import app.request.RequestListener
import logging.core.Logger

/**
 * Fetches the nearby partners a maps card links to (a JSON list of cityCode, cityName, url) and
 * stores them as NEARBY_PARTNER_DATA, with the time of the fetch under the same preference key.
 */
object NearbyPartnerDataFetchService : RequestListener {
    fun start(url: String, context: Context, cardType: String) {
        RequestConfig.sendRequest(
            mapOf(
                RequestConfig.RequestParam.TYPE to "FORM",
                RequestConfig.RequestParam.METHOD to "GET",
                RequestConfig.RequestParam.URL to url,
                RequestConfig.RequestParam.REQ_TAG to cardType
            ),
            this
        )
    }

    override fun onRequestSuccess(reqTag: String, data: String, originalRequest: Map<RequestConfig.RequestParam, Any>) {
        if (data.isNotEmpty()) {
            AnalyticsTracker.instance.save("NEARBY_PARTNER_DATA", data)
            PreferenceStore.getPreferences().edit().putLong("NEARBY_PARTNER_DATA", System.currentTimeMillis()).apply()
        }
    }

    override fun onRequestError(reqTag: String, error: String, originalRequest: Map<RequestConfig.RequestParam, Any>) {
        Logger.error(error)
    }
}
