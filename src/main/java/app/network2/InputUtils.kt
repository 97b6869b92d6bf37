/*
 * Helpers for form input and stored login data. The validators reject empty input before pattern
 * matching. formatDate turns a compact date into the display form from DateUtils.
 * decryptCredentials reads stored values and hands the decoded password to Cipher with a callback.
 */
package app.network2

import android.content.Context
import android.util.Base64
import android.util.Patterns
import app.crypto.Cipher
import app.prefs.PreferenceStore
import app.util.DateUtils
import com.dalrotia.mdp.uiKitCommon.textinput.TextInput
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

fun formatDate(date: String): String {
    if(date=="-") return date

    // Input of the form yyyyMMdd followed by 0000 is cut to its first eight characters before
    // parsing.
    var actual = date
    //if date ends with "0000", remove those four digits before parsing:
    if(actual.endsWith("0000"))
        actual = date.substring(0, date.length - 4)
    val simpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)

    // Stays "-" when parsing fails, so bad input gives the same placeholder as the "-" input.
    var convertedDate = "-"
    try {
        convertedDate = DateUtils.format(simpleDateFormat.parse(actual))
    } catch (e: ParseException) {
        timber.log.Timber.e(e)
    }
    return convertedDate
}

fun isEmpty(value: String): Boolean {
    return value.isEmpty()
}

fun isNumeric(value: String): Boolean {
    // matches requires every character to be a digit. The empty check is needed because the
    // pattern alone also accepts an empty string.
    return value.isNotEmpty() && value.matches("^[0-9]*".toRegex())
}

fun isPhoneNumber(value: String): Boolean {
    return value.isNotEmpty() && Patterns.PHONE.matcher(value).matches()
}

fun isEmail(userId: String): Boolean {
    return userId.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(userId).matches()
}

fun setInputError(emailTextInput: TextInput, error: String) {
    emailTextInput.setError(error)
}

/**
 * Decrypts the saved credentials (userName, userPassword) and passes them to callback; empty String if not saved
 */
fun decryptCredentials (context: Context, callback: (userName:String, userPwd:String, profileId:String) -> Unit) {
    val prefs = PreferenceStore.getPreferences()
    val userName = prefs.getString("user_name", "")

    val userPassword = prefs.getString("user_pwd", "")

    // The stored password is Base64 text and is decoded with default flags before decryption. The
    // user name and both preference keys travel inside the callback object.
    Cipher.process(context,"DECRYPTION", Base64.decode(userPassword!!.toByteArray(), 0),
        ResponseCallback(userName, "user_name", "user_pwd", callback))
}
