package app.enroll.selector

import app.enroll.model.StateItem
import app.enroll.presenter.EnrollPresenter

/**
 * The states of the chosen country: on success they go to the store and the state field can be
 * used; a country without states offers its cities at once.
 */
class DialogDismissListener(private val presenter: EnrollPresenter, private val assistant: EnrollPagePresenter,
                            private val countryCode: String) : (Boolean, ArrayList<StateItem>?) -> Unit {
    override fun invoke(success: Boolean, states: ArrayList<StateItem>?) {
        assistant.hideLoading()
        if (!success || states == null) return
        presenter.setStates(states)
        if (states.isEmpty()) {
            assistant.handleCityListCall(countryCode)
        } else {
            assistant.dimAutoCompleteField("RESIDENCE_STATE", false)
        }
    }
}
