/*
 * The fragment that implements this owns and assigns every property. The presenter reaches the
 * views and the handler only through this interface, so a view reassigned by the fragment is seen
 * on its next read.
 */
package app.mobile.client.password.contract

import android.widget.TextView
import app.dialog.ProgressDialogWrapper
import app.mobile.client.password.state.PasswordStateHandler
import com.dalrotia.mdp.uiKitCommon.actionbutton.ActionButton
import com.dalrotia.mdp.uiKitCommon.textinput.TextInput
import com.dalrotia.mdp.uikit.pageheaderlarge.PageHeaderLarge

/** The confirm-password screen's views, as ConfirmPasswordFragment binds them. */
interface ConfirmPasswordView {
    /**
     * Holds the loading flag and the listeners the presenter sets for the outcome of a change.
     */
    var confirmPasswordStateHandler: PasswordStateHandler
    var repeatPasswordInput: TextInput
    var confirmPasswordButton: ActionButton
    var passwordInput: TextInput
    var confirmPageDescription: TextView
    var goToLoginButton: ActionButton
    var pageHeader: PageHeaderLarge
    var confirmPageLabel: TextView
    var loadingDialog: ProgressDialogWrapper

    /** The names ConfirmPasswordPresenter reads them under. */
    fun getStateHandler() = confirmPasswordStateHandler
    /**
     * Each getter reads its property on every call, so it returns whatever the implementer last
     * assigned, not a copy taken earlier.
     */
    fun getChangePasswordButton() = confirmPasswordButton
    fun getLoginButton() = goToLoginButton
    fun getProgressDialog() = loadingDialog
    fun getHeadingText() = confirmPageLabel
    fun getDescriptionText() = confirmPageDescription
}
