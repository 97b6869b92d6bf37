package app.network2

import android.content.Context

/** The credential helpers under the object name the loyalty screens call them by. */
object InputUtils {
    @JvmStatic
    fun formatDate(date: String): String = app.network2.formatDate(date)

    @JvmStatic
    fun decryptCredentials(context: Context, callback: (userName: String, userPwd: String, profileId: String) -> Unit) =
        app.network2.decryptCredentials(context, callback)

    @JvmStatic
    fun loadCredentials(context: Context, callback: (userName: String, userPwd: String, profileId: String) -> Unit) =
        app.network2.decryptCredentials(context, callback)
}
