/*
 * Reacts to a login result passed as a Boolean and sends the user home after a successful login.
 */
package app.login.navigation

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.mdp.core.model.state.actions.BackToHomeEvent
import app.mobile.core.domain.event.navigation.NavigationEvent
import app.bus.EventBus as EventBusProvider
import java.lang.ref.WeakReference

/**
 * Fits wherever a (Boolean) -> Unit callback is expected; the listener's activity supplies both
 * the context checked below and the AppCompatActivity for the event.
 */
internal class LoginSuccessAction(private val fragment: LoginClickListener) : (Boolean) -> Unit {

    override fun invoke(isLoggedIn: Boolean) {
        onLoginStatusChanged(isLoggedIn)

    }

    private fun onLoginStatusChanged(isLoggedIn: Boolean) {
        // A false status returns without sending any event.
        if (isLoggedIn) {
            // The HOME destination receives isLoggedIn set to true.
            val bundle = bundleOf("isLoggedIn" to true)
            // Nothing is sent when logged out or when context returns null; otherwise the navigation
            // event goes out before BackToHomeEvent.
            fragment.activity.context?.let {
                EventBusProvider.instance().b(
                        NavigationEvent(
                                "LOGIN_PAGE_FRAGMENT",
                                "HOME",
                                WeakReference(fragment.activity.activity as AppCompatActivity),
                                bundle
                        )
                )
                EventBusProvider.instance().b(BackToHomeEvent())
            }
        }
    }
}
