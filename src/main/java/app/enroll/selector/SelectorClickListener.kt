/*
 * Turns a tap on an enrollment selector field into a searchable pick-list dialog. onClick matches
 * the field type, takes the matching list from assistant.view.presenter, turns it into a JSON
 * string and passes it to showAutoCompleteDialog with a selection key, localised texts and a
 * per-type number. The state and city lists are checked first, and when they are missing a toast
 * is shown instead of the dialog.
 */
package app.enroll.selector

import android.view.View
import app.config.remote.ResourceStore
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.toJsonArray
import es.dmoral.toasty.Toasty

/**
 * The view passed to onClick is not used. anchorView only supplies the context for the error
 * toasts, and title is a resource key that is localised at click time.
 */
class SelectorClickListener (private val assistant: EnrollPagePresenter, private val anchorView: View, private val type: String, private val title: String) : View.OnClickListener {

    override fun onClick(view: View?) {

        // Matching ignores case, so a type of "nationality" takes the NATIONALITY branch. A type
        // that matches none of the five branches makes the click do nothing.
        when (type.uppercase()) {
            "RESIDENCE_COUNTRY" -> {
                // Each branch passes a different selection key and a different trailing number
                // (1234 to 1238), so two branches never hand over the same pair.
                assistant.showAutoCompleteDialog(
                    assistant.toJsonString(assistant.view.presenter.optionList.toJsonArray()),
                    "ENROLL_COUNTRY_SELECTION", ResourceStore.localize(title),
                    ResourceStore.localize("tx_merciapps_type_country_name"),
                    ResourceStore.localize("tx_merciapps_autocomplete_empty_title"),
                    ResourceStore.localize("tx_merciapps_autocomplete_empty_desc"),
                    1234
                )
            }

            "NATIONALITY" -> {

                assistant.showAutoCompleteDialog(
                    assistant.toJsonString(assistant.view.presenter.formFields.toJsonArray()),
                    "ENROLL_NATIONALITY_SELECTION", ResourceStore.localize(title),
                    ResourceStore.localize("tx_merciapps_loyalty_type_nationality_name"),
                    ResourceStore.localize("tx_merciapps_autocomplete_empty_title"),
                    ResourceStore.localize("tx_merciapps_autocomplete_empty_desc"),
                    1235
                )

            }

            "PHONE_NUMBER_COUNTRY" -> {
                assistant.showAutoCompleteDialog(
                    assistant.toJsonString(assistant.view.presenter.selectionOptions.toJsonArray()),
                    "ENROLL_PHONE_NUMBER_COUNTRY_SELECTION", ResourceStore.localize(title),
                    ResourceStore.localize("tx_merciapps_loyalty_type_phone_country_name"),
                    ResourceStore.localize("tx_merciapps_autocomplete_empty_title"),
                    ResourceStore.localize("tx_merciapps_autocomplete_empty_desc"),
                    1238
                )

            }

            "RESIDENCE_STATE" -> {
                // When the state list is null or empty, the click ends here with a "No states
                // available" toast. The dialog call below is reached only when there is at least
                // one state.
                if (assistant.view.presenter.stateList == null || assistant.view.presenter.stateList!!.isEmpty()) {
                    Toasty.error(anchorView.context, "No states available").show()
                    return
                }

                assistant.showAutoCompleteDialog(
                    assistant.toJsonString(assistant.view.presenter.stateList.toJsonArray()),
                    "ENROLL_STATE_SELECTION", ResourceStore.localize(title),
                    ResourceStore.localize("tx_merciapps_loyalty_type_state_name"),
                    ResourceStore.localize("tx_merciapps_autocomplete_empty_title"),
                    ResourceStore.localize("tx_merciapps_autocomplete_empty_desc"),
                    1236
                )

            }

            "RESIDENCE_CITY" -> {
                // This is the same guard as for states: with a null or empty city list, only a
                // toast is shown and no dialog opens.
                if (assistant.view.presenter.cityList == null || assistant.view.presenter.cityList!!.isEmpty()) {
                    Toasty.error(anchorView.context, "No cities available").show()
                    return
                }

                assistant.showAutoCompleteDialog(
                    assistant.toJsonString(assistant.view.presenter.cityList.toJsonArray()),
                    "ENROLL_CITY_SELECTION", ResourceStore.localize(title),
                    ResourceStore.localize("tx_merciapps_loyalty_type_city_name"),
                    ResourceStore.localize("tx_merciapps_autocomplete_empty_title"),
                    ResourceStore.localize("tx_merciapps_autocomplete_empty_desc"),
                    1237
                )

            }

        }


    }


}
