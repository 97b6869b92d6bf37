package app.enroll.selector

import android.view.View
import app.enroll.contract.EnrollScreenView

/**
 * The primary button ("next", on the last step "register"): once the step's mandatory fields are
 * valid, the last step submits; any other step keeps what was entered and builds the next page.
 */
class CloseHeaderListener(private val pageInterface: EnrollScreenView, private val assistant: EnrollPagePresenter) : View.OnClickListener {
    override fun onClick(view: View?) {
        val presenter = pageInterface.getPresenter()
        if (presenter.getStepCount() == presenter.getSelectedIndex()) {
            assistant.submitPassword()
            return
        }
        assistant.validateMandatoryFields { valid ->
            if (valid) {
                assistant.collectEnrollData()
                presenter.setStepCount(presenter.getStepCount() + 1)
                presenter.setPagesLoaded(false)
            }
        }
    }
}
