package app.enroll.selector

/** The presenter's "initialize UI" step: the state has no built page yet, so the current step's page is built. */
class BackNavigationAction(private val assistant: EnrollPagePresenter) : () -> Unit {
    override fun invoke() {
        assistant.loadPagesFromJson()
    }
}
