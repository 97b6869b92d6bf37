package app.password.assist

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.mobile.client.password.contract.ConfirmPasswordView
import app.style.applyTextStyle
import com.dalrotia.mdp.uiKitCommon.textinput.TextInput
import com.dalrotia.mdp.uikit.pageheaderlarge.PageHeaderLarge

// The getter forms ConfirmPasswordPresenter calls on the Kotlin properties of the view and widgets.
fun ConfirmPasswordView.getPasswordInput(): TextInput = passwordInput
fun ConfirmPasswordView.getRepeatPasswordInput(): TextInput = repeatPasswordInput
fun ConfirmPasswordView.getPageHeader(): PageHeaderLarge = pageHeader
fun TextInput.getTextInputLabel(): TextView = textInputLabel
fun TextInput.getTextInputEditText(): EditText = textInputEditText
fun TextInput.getUnderline(): View = underline
fun PageHeaderLarge.getPageBack(): ImageView = pageBack

/** Restyles the label and text after the presenter changed them. */
fun TextInput.refresh() {
    textInputLabel.applyTextStyle("inputTextTitle", context)
    textInputEditText.applyTextStyle("inputText", context)
}
