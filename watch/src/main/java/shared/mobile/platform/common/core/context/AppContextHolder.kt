package shared.mobile.platform.common.core.context

import android.content.Context

/** Holds the watch app's application context. */
object AppContextHolder {
    lateinit var context: Context
        private set

    fun init(context: Context) {
        this.context = context.applicationContext
    }
}
