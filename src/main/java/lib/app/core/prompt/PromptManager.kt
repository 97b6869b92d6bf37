package lib.app.core.prompt

import androidx.appcompat.app.AppCompatActivity
import app.prefs.PreferenceStore
import app.rating.RatingDialogFragment
import com.dalrotia.mdesmdp.navigation.FragmentNavigator

/**
 * Offers the app rating dialog: at most once per app session and not on the app's first start.
 * The dialog itself skips members who have already rated the app.
 */
object PromptManager {
    private const val launchCountKey = "PROMPT_LAUNCH_COUNT"
    /** The application (the app session) the prompt was last offered in. */
    private var offeredIn: Any? = null

    fun show(activity: AppCompatActivity) {
        if (offeredIn === activity.application) return
        offeredIn = activity.application
        val prefs = PreferenceStore.getPreferences()
        val launches = prefs.getInt(launchCountKey, 0) + 1
        prefs.edit().putInt(launchCountKey, launches).apply()
        if (launches > 1) {
            RatingDialogFragment.companion.newInstance(FragmentNavigator(activity)).maybeShow(activity.supportFragmentManager)
        }
    }
}
