package app.forgotpassword.view

import android.widget.TextView
import app.dialog.ProgressDialogWrapper
import app.forgotpassword.state.ForgotPasswordPresenter
import com.dalrotia.mdp.uiKitCommon.actionbutton.ActionButton
import com.dalrotia.mdp.uiKitCommon.textinput.TextInput
import com.dalrotia.mdp.uikit.pageheaderlarge.PageHeaderLarge

/**
 * The forgot-password screen as ForgotPasswordFragment provides it and the presenter and its
 * click listeners read it; getPresenter is the state handler under the listeners' name.
 */
interface ForgotPasswordScreen {
    var forgotPasswordStateHandler: ForgotPasswordPresenter
    var pageHeader: PageHeaderLarge
    var loadingDialog: ProgressDialogWrapper
    var emailInput: TextInput
    var forgotPasswordLabel: TextView
    var forgotPasswordDescription1: TextView
    var forgotPasswordDescription2: TextView
    var sendEmailButton: ActionButton
    var goToHomeButton: ActionButton

    fun getPresenter(): ForgotPasswordPresenter = forgotPasswordStateHandler
}
