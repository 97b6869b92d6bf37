package app.password.assist

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.bus.EventBus
import app.config.remote.ResourceStore
import app.mobile.core.domain.event.navigation.NavigationEvent
import java.lang.ref.WeakReference

// The listeners ConfirmPasswordPresenter binds to its state handler and buttons.

/** Loading shows the "confirming" message; otherwise the dialog is dismissed. */
class StateChangeCallback(private val presenter: ConfirmPasswordPresenter) : (Boolean) -> Unit {
    override fun invoke(loading: Boolean) {
        if (loading) presenter.showConfirmingMessage() else presenter.popBackStack()
    }
}

/** The password was changed: the screen offers the login. */
class ConfirmCallback(private val presenter: ConfirmPasswordPresenter) : () -> Unit {
    override fun invoke() = presenter.showLoginLayout()
}

/** The change failed: both fields are emptied for a new try. */
class ResetCallback(private val presenter: ConfirmPasswordPresenter) : () -> Unit {
    override fun invoke() {
        presenter.confirmPasswordInterface.getPasswordInput().getTextInputEditText().setText("")
        presenter.confirmPasswordInterface.getRepeatPasswordInput().getTextInputEditText().setText("")
    }
}

class ErrorCallback(private val presenter: ConfirmPasswordPresenter) : (String) -> Unit {
    override fun invoke(message: String) = presenter.showToast(message)
}

/** Checks both fields and, when they pass, sends the new password. */
class ChangeClickListener(private val presenter: ConfirmPasswordPresenter) : View.OnClickListener {
    override fun onClick(v: View) {
        val view = presenter.confirmPasswordInterface
        val password = view.getPasswordInput().getTextInputEditText().text.trim().toString()
        val repeat = view.getRepeatPasswordInput().getTextInputEditText().text.trim().toString()
        val handler = view.getStateHandler()
        if (presenter.validatePasswords(password, repeat)) {
            handler.setLoading(true)
            presenter.helper.changePassword(password, WeakReference(v.context)) { handler.onPasswordChanged(it) }
        } else {
            handler.reportError(ResourceStore.getString("tx_merciapps_loyalty_enter_valid_password"))
        }
    }
}

/** Opens the login page. */
class LoginClickListener(private val presenter: ConfirmPasswordPresenter) : View.OnClickListener {
    override fun onClick(v: View) {
        EventBus.getInstance().post(NavigationEvent("CONFIRM_PASSWORD_FRAGMENT", "LOGIN", WeakReference(presenter.activity)))
    }
}

class BackButtonClickListener(private val presenter: ConfirmPasswordPresenter, private val visible: Boolean) : View.OnClickListener {
    override fun onClick(v: View) {
        if (visible) presenter.activity.onBackPressed()
    }
}
