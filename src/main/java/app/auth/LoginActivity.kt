package app.auth

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.bus.EventBus
import app.mobile.core.domain.event.navigation.NavigationEvent
import com.dalrotia.merci.np.R
import java.lang.ref.WeakReference

/**
 * The host the home header's user icon opens for signing in: the navigation handler's PROFILE_CLICK
 * route puts the login page (signed in, the profile) in its container, and the loyalty screens that
 * follow go there too. Leaving its last screen closes it, back to the home.
 */
class LoginActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.container })
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount == 0) finish()
        }
        if (savedInstanceState == null) {
            EventBus.getInstance().b(NavigationEvent("HOME", "PROFILE_CLICK", WeakReference<AppCompatActivity>(this), null))
        }
    }
}
