/*
 * Handles taps on the flight status search button. With a network available, it splits the typed
 * flight number into a two-character airline code and the remaining characters, then asks the
 * owning fragment to open the status page. Otherwise it sets an error on the input or shows a
 * no-connection toast.
 */
package app.flightstatus.ui

import android.view.View

import app.config.remote.ResourceStore
import app.util.AndroidUtils
import app.res.ResourceIds
import app.request2.FlightStatusRequestKt.buildFlightStatusRequest
import app.shared.domain.flightstatus.FlightStatusResult

import com.dalrotia.mdp.uiKitCommon.textinput.TextInput

import es.dmoral.toasty.Toasty

internal class FlightSearchClickListener(private val fragment: FlightStatusFragment, private val flightInfo: FlightStatusResult) : View.OnClickListener {

    override fun onClick(v: View?) {

        if (AndroidUtils.isNetworkAvailable(fragment.safeContext)) {
            val length = fragment.requireView().findViewById<TextInput>(ResourceIds.flightNumberText)
                    .textInputEditText
                    .text
                    .toString()
                    .length

            // Only text longer than three characters is searched; shorter text, including empty,
            // gets the localized error on the field instead. For "AB1234", airline becomes "AB"
            // and flightNumber "1234".
            if (length > 3) {

                val airline = fragment.requireView().findViewById<TextInput>(ResourceIds.flightNumberText)
                        .textInputEditText
                        .text
                        .toString()
                        .substring(0, 2)

                val flightNumber = fragment.requireView().findViewById<TextInput>(ResourceIds.flightNumberText)
                        .textInputEditText
                        .text
                        .toString()
                        .substring(2, length)

                // The start millis of the result's search state is the date sent. The first
                // element of the returned pair is the URL and the second is the parameter map for
                // the web view.
                val request = buildFlightStatusRequest(fragment.safeContext, flightNumber, flightInfo.searchState.fromMillis(), airline)
                fragment.launchWebView(request.first, request.second)
            } else {
                fragment.requireView().findViewById<TextInput>(ResourceIds.flightNumberText)
                        .setError(ResourceStore.getLocalized("tx_merciapps_msg_flight_info_error"))
            }
        } else {
            Toasty.info(
                    fragment.safeContext,
                    ResourceStore.getLocalized("tx_merciapps_no_internet"),
                    1,
                    false
            ).show()
        }
    }

}
