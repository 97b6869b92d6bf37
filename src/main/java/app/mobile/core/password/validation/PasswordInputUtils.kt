package app.mobile.core.password.validation

import com.dalrotia.mdp.uiKitCommon.textinput.TextInput

/** Input checks shared by the password screens. */
object PasswordInputUtils {
    @JvmStatic
    fun isBlankInput(text: String?): Boolean = text == null || text.isBlank()

    @JvmStatic
    fun showError(input: TextInput, message: String) = input.setError(message)
}
