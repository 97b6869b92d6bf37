package app.enroll.selector

/** The presenter's "activated" step (a load started): the loader shows. */
class ReloadClickListener(private val assistant: EnrollPagePresenter) : () -> Unit {
    override fun invoke() {
        assistant.showLoading()
    }
}
