package app.shared.core.enroll.validation

import app.network2.isNumeric
import app.network2.setInputError
import com.dalrotia.mdp.uiKitCommon.textinput.TextInput

/** An area code is digits only (the enrolment form's phone area code). */
fun isAreaCode(value: String): Boolean = isNumeric(value)

/** Shows the error under the input, as the enrolment form's field checks do. */
fun TextInput.setEmailError(error: String) = setInputError(this, error)
