/*
 * Static wrappers that Java code can call as InputUtils.x. Each @JvmStatic method forwards its
 * arguments unchanged to the top-level function of the same name in this package and returns that
 * function's result, so the two call styles behave the same.
 */
package app.network2

import android.content.Context

/** The credential helpers under the object name the loyalty screens call them by. */
object InputUtils {
    @JvmStatic
    fun formatDate(date: String): String = app.network2.formatDate(date)

    @JvmStatic
    fun decryptCredentials(context: Context, callback: (userName: String, userPwd: String, profileId: String) -> Unit) =
        app.network2.decryptCredentials(context, callback)

    /**
     * Forwards to decryptCredentials, just as the method above does, so both names produce the
     * same behaviour.
     */
    @JvmStatic
    fun loadCredentials(context: Context, callback: (userName: String, userPwd: String, profileId: String) -> Unit) =
        app.network2.decryptCredentials(context, callback)

    @JvmStatic
    fun isEmpty(value: String): Boolean = app.network2.isEmpty(value)

    @JvmStatic
    fun isNumeric(value: String): Boolean = app.network2.isNumeric(value)

    @JvmStatic
    fun isPhoneNumber(value: String): Boolean = app.network2.isPhoneNumber(value)

    @JvmStatic
    fun isEmail(value: String): Boolean = app.network2.isEmail(value)

    @JvmStatic
    fun setInputError(input: com.dalrotia.mdp.uiKitCommon.textinput.TextInput, error: String) =
        app.network2.setInputError(input, error)
}
