package app.enroll.selector

/** A gender tapped on the radio: its label is kept in the presenter (the user's gender; buildEnrollData maps it to its code). */
class GenderSelectionListener(private val assistant: EnrollPagePresenter) : (String, Int) -> Unit {
    override fun invoke(label: String, index: Int) {
        assistant.view.getPresenter().setThirdValue(label)
    }
}
