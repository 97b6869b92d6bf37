package app.enroll.selector

/** The presenter's "deactivated" step: the loader goes away. */
class SessionCookieSetter(private val assistant: EnrollPagePresenter) : () -> Unit {
    override fun invoke() {
        assistant.hideLoading()
    }
}
