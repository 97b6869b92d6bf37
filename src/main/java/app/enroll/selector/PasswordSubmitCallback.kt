package app.enroll.selector

import app.config.remote.ResourceStore
import app.enroll.model.UserContentObject
import app.enroll.presenter.EnrollPresenter
import app.enroll.view.PasswordPage
import app.ui.ToastFactory

/**
 * The enrolment answer. Enrolled: the form starts over and the profile follows; failed (the
 * repository has shown why): the password stays on the page to try again.
 */
class PasswordSubmitCallback(private val presenter: EnrollPresenter, private val passwordPage: PasswordPage,
                             private val password: UserContentObject, private val assistant: EnrollPagePresenter) : (Boolean, String?) -> Unit {
    override fun invoke(success: Boolean, memberId: String?) {
        assistant.hideLoading()
        if (!success) return
        ToastFactory.makeToast(passwordPage.context, ResourceStore.getLocalization("tx_merciapps_loyalty_enroll_success") + " " + memberId).show()
        assistant.resetEnrollData()
        assistant.view.getFieldsModel()?.navigateTo("ENROLL_FRAGMENT", "VIEW_PROFILE")
    }
}
