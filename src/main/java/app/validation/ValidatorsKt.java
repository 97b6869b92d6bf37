/*
 * Holds static checks on form strings and helpers that show an error on a TextInput. isEmail,
 * isNumeric and isPhoneNumber first reject empty input by length, so an empty string never passes
 * them. isEmpty and isPasswordEmpty test length only, so whitespace counts as content.
 */
package app.validation;

import android.util.Patterns;

import com.dalrotia.mdp.uiKitCommon.textinput.TextInput;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

public final class ValidatorsKt {
   public static final boolean isEmail(String userId) {
      Intrinsics.checkParameterIsNotNull(userId, "userId");
      return userId.length() > 0 && Patterns.EMAIL_ADDRESS.matcher(userId).matches();
   }

   public static final boolean isEmpty(String value) {
      Intrinsics.checkParameterIsNotNull(value, "value");
      return value.length() == 0;
   }

   public static final boolean isNumeric(String value) {
      Intrinsics.checkParameterIsNotNull(value, "value");
      // Regex.matches requires the whole string to match, so "123" passes and "12a" fails.
      return value.length() > 0 && (new Regex("^[0-9]*")).matches(value);
   }

   public static final boolean isPasswordEmpty(String password) {
      Intrinsics.checkParameterIsNotNull(password, "password");
      return password.length() == 0;
   }

   public static final boolean isPhoneNumber(String value) {
      Intrinsics.checkParameterIsNotNull(value, "value");
      return value.length() > 0 && Patterns.PHONE.matcher(value).matches();
   }

   public static final void setEmailError(TextInput emailTextInput, String error) {
      Intrinsics.checkParameterIsNotNull(emailTextInput, "emailTextInput");
      Intrinsics.checkParameterIsNotNull(error, "error");
      emailTextInput.setError(error);
   }

   public static final void setPasswordError(TextInput passwordInput, String error) {
      Intrinsics.checkParameterIsNotNull(passwordInput, "passwordInput");
      Intrinsics.checkParameterIsNotNull(error, "error");
      passwordInput.setError(error);
   }
}
