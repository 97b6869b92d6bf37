package app.validation;

import android.util.Patterns;

import com.dalrotia.mdp.uiKitCommon.textinput.TextInput;

import g.g.b.k_2;
import g.m.g_2;

public final class ValidatorsKt {
   /**
    * The length check rejects an empty string before the pattern is matched.
    */
   public static final boolean isEmail(String userId) {
      k_2.b(userId, "userId");
      return userId.length() > 0 && Patterns.EMAIL_ADDRESS.matcher(userId).matches();
   }

   /**
    * Only length zero counts as empty. Whitespace such as " " does not.
    */
   public static final boolean isEmpty(String value) {
      k_2.b(value, "value");
      return value.length() == 0;
   }

   public static final boolean isNumeric(String value) {
      k_2.b(value, "value");
      // "^[0-9]*" can match zero characters, so the length check is what rejects an empty value.
      return value.length() > 0 && (new g_2("^[0-9]*")).a(value);
   }

   public static final boolean isPasswordEmpty(String password) {
      k_2.b(password, "password");
      return password.length() == 0;
   }

   public static final boolean isPhoneNumber(String value) {
      k_2.b(value, "value");
      return value.length() > 0 && Patterns.PHONE.matcher(value).matches();
   }

   public static final void setEmailError(TextInput emailTextInput, String error) {
      k_2.b(emailTextInput, "emailTextInput");
      k_2.b(error, "error");
      emailTextInput.setError(error);
   }

   public static final void setPasswordError(TextInput passwordInput, String error) {
      k_2.b(passwordInput, "passwordInput");
      k_2.b(error, "error");
      passwordInput.setError(error);
   }
}
