package app.enroll.selector

import app.enroll.model.FieldData

/** The presenter's field-data step: the page's fields show the user entered so far. */
class BackClickListener(private val assistant: EnrollPagePresenter) : (FieldData) -> Unit {
    override fun invoke(fieldData: FieldData) {
        assistant.fillFieldsFromUserData(fieldData)
    }
}
