package app.navigation

import android.app.Activity
import android.content.Intent

/**
 * Where a screen finds the app's loaded data gone (the process was restored without it), it
 * starts the app again from its launch screen, which loads the data and leads back home.
 */
object SafeNavigation {
    @JvmStatic fun restart(activity: Activity) {
        if (activity.isFinishing) return
        val intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName) ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
        activity.finish()
    }

    @JvmStatic fun navigateHome(activity: Activity) = restart(activity)
    @JvmStatic fun redirect(activity: Activity) = restart(activity)
    @JvmStatic fun reload(activity: Activity) = restart(activity)
}
