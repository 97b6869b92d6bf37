/*
 * Stateless helpers for checking an email field and showing an error on it.
 */
package app.forgotpassword.validation;

import android.util.Patterns;

import com.dalrotia.mdp.uiKitCommon.textinput.TextInput;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

public final class EmailValidator {

    public static final boolean isEmpty(String email) {
        Intrinsics.checkParameterIsNotNull(email, "email");
        // No trimming is done here: "  " has length 2 and is not empty.
        return email.length() == 0;
    }

    public static final boolean isValidEmail(String userId, String regex) {
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        Intrinsics.checkParameterIsNotNull(regex, "regex");
        // Non-empty input passes if either Android's built-in email pattern or the caller's regex
        // matches the whole string. For example, "user" fails the pattern but passes with regex
        // "\w+". The regex is compiled on every call.
        return (userId.length() > 0) && (Patterns.EMAIL_ADDRESS.matcher(userId).matches() || new Regex(regex).matches(userId));
    }

    public static final void showError(TextInput emailTextInput, String error) {
        Intrinsics.checkParameterIsNotNull(emailTextInput, "emailTextInput");
        Intrinsics.checkParameterIsNotNull(error, "error");
        emailTextInput.setError(error);
    }
}
