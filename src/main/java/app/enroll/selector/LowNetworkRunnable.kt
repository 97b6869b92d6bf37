package app.enroll.selector

/** The presenter's gender step: the gender radio gets the config's genders. */
class LowNetworkRunnable(private val assistant: EnrollPagePresenter) : () -> Unit {
    override fun invoke() {
        assistant.updateGenderRadio()
    }
}
