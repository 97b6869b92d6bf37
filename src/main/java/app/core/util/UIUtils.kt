package app.core.util

import androidx.fragment.app.Fragment

object UIUtils {
    /** True when the screen is shown inside another screen rather than as a page of its own. */
    @JvmStatic
    fun isEmbedded(fragment: Fragment): Boolean = fragment.parentFragment != null
}
