/*
 * Handles the check-in form's submit button. With no network it only shows a toast. Otherwise it
 * reads the last name, and reads the first name only when ssciIdcKey is contained in the
 * "ssciAdditionalIdc" config value. It saves the last name to the default preferences and submits
 * the passenger with the one identifier that belongs to the selected search type. It may then
 * chain into a boarding or seat step. The flow start at the end runs after either branch.
 */
package app.checkin.form

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.Toast
import app.checkin.data.InputUtils
import app.config.remote.ResourceStore
import app.checkin.CheckinObject
import app.res.R
import app.prefs.PreferenceStore
import app.util.AndroidUtils
import com.dalrotia.mdp.uiKitCommon.textinput.TextInput

/**
 * Submits the identifiers entered for the selected search type, stores the last name and
 * optionally starts the configured follow-up step.
 */
internal class SubmitClickListener(
    private val owner: CheckinFragment,
    private val passengerInfo: CheckinObject
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (!AndroidUtils.isNetworkAvailable(owner.safeContext)) {
            val errorMsg = ResourceStore.getLocalizedString("tx_merciapps_no_internet")
            es.dmoral.toasty.Toasty.info(
                owner.safeContext, errorMsg, Toast.LENGTH_LONG, false
            ).show()
        } else {
            val lastName = owner.requireView().findViewById<TextInput>(R.id.lastName)
                .textInputEditText.text.toString()
            // When the key is not configured, an empty string is passed as the first name, not
            // null.
            val firstName = if (owner.ssciIdcKey() in ResourceStore.getConfigValue("ssciAdditionalIdc")) {
                owner.requireView().findViewById<TextInput>(R.id.firstName)
                   .textInputEditText.text.toString()
            } else {
                ""
            }
            val preferenceEdit =
                PreferenceStore.getDefault().edit()
            // The last name is stored before submitting, so it is kept even if the submission
            // itself fails.
            preferenceEdit.putString("CHECKIN_LAST_NAME", lastName)
            preferenceEdit.apply()
            // Each branch fills exactly one identifier slot (e-ticket, booking reference or
            // frequent flyer number), and the other two are null. If the selected type matches
            // none of the three, nothing is submitted.
            with(owner.selectedType()) {
                when (this) {
                    owner.lastNameType() -> owner.submitWith(
                        passengerInfo,
                        lastName,
                        firstName,
                        null,
                        owner.requireView().findViewById<TextInput>(R.id.bookingReference)
                            .textInputEditText.text.toString(),
                        null,
                        owner.defaultFlag()
                    )
                    owner.eticketType() -> owner.submitWith(
                        passengerInfo,
                        lastName,
                        firstName,
                        owner.requireView().findViewById<TextInput>(R.id.eticketNumber)
                            .textInputEditText.text.toString(),
                        null,
                        null,
                        owner.defaultFlag()
                    )
                    owner.frequentFlyerType() -> owner.submitWith(
                        passengerInfo,
                        lastName,
                        firstName,
                        null,
                        null,
                        owner.requireView().findViewById<TextInput>(R.id.frequentFlyerNumber)
                            .textInputEditText.text.toString(),
                        owner.defaultFlag()
                    )
                }
            }
            // The pending flag is cleared before the follow-up starts, so it triggers at most
            // once. If "checkinType" matches neither the boarding type nor the seat type, the flag
            // is still consumed and no step starts.
            val hasPendingFlag = owner.hasPendingFlag()
            val arg = ResourceStore.getConfigValue("checkinType")
            if (hasPendingFlag) {
                owner.clearPendingFlag()
                if (arg == owner.boardingType()) {
                    owner.startBoarding(passengerInfo)
                } else if (arg == owner.seatType()) {
                    owner.startSeat(passengerInfo)
                }
            }
        }
        // This runs on both the offline and online paths. A null selected type is passed as an
        // empty string, together with the "Manual" source label.
        InputUtils.startFlow(
            owner.safeContext,
            owner.safeContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager,
            owner.selectedType() ?: "", "Manual"
        )
    }
}
