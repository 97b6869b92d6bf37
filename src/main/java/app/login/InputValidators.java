/*
 * Static checks that the login form runs on its field text.
 */
package app.login;

import android.util.Patterns;

import kotlin.text.StringsKt;

/** The login form's field checks. */
public final class InputValidators {
    private InputValidators() {
    }

    public static boolean isBlank(String value) {
        return StringsKt.isBlank(value);
    }

    /**
     * Any character counts here, spaces too, so " " has content yet is blank; isEmail must match
     * Android's email pattern over the whole string.
     */
    public static boolean hasContent(String value) {
        return value.length() > 0;
    }

    public static boolean isEmail(String value) {
        return Patterns.EMAIL_ADDRESS.matcher(value).matches();
    }
}
