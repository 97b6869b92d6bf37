/*
 * Handles taps on the forgot-password control on the login screen and picks one of three
 * destinations. With enableALMS on, it posts a navigation event to the in-app fragment; otherwise
 * it opens the forgot-password URL in a web view.
 */
package app.login.navigation

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.mobile.core.domain.event.navigation.NavigationEvent
import app.bus.EventBus as EventBusProvider
import app.config.remote.ResourceStore
import app.util.FeatureFlags
import com.dalrotia.mdp.webview.util.WebViewLauncher
import java.lang.ref.WeakReference

internal class ForgotPasswordClickListener(private val locale: String, private val market: String, private val fragment: LoginFragment, private val brand: String) : View.OnClickListener {
    override fun onClick(v: View) {
        if (FeatureFlags.isEnabled(ResourceStore.getValue("enableALMS"))) {
            // These flags ask for the screen to join the back stack and show back.
            val bundle = bundleOf("ADD_TO_BACKSTACK" to true, "DISPLAY_BACK" to true)
            EventBusProvider.instance().b(NavigationEvent("LOGIN_PAGE_FRAGMENT", "FORGOT_PASSWORD_FRAGMENT", WeakReference(fragment.activity as AppCompatActivity), bundle))
        } else if (ResourceStore.getValue("profileType").equals("DP", ignoreCase = true)) {
            // The DP profile type passes brand and market to the web view.
            WebViewLauncher.launch(LoginFragment.getSafeContext(fragment), "langBasedForgotPwdUrl", brand, locale, market)
        } else {
            // Other profile types send no brand and an empty market.
            WebViewLauncher.launch(LoginFragment.getSafeContext(fragment), "langBasedForgotPwdUrl", locale = locale, market = "")
        }
    }
}
