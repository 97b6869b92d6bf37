/*
 * Rejects a whole inserted chunk when any of its characters fails the check, e.g. pasting "AB-12"
 * inserts nothing, while "AB 12" passes unchanged.
 */
package app.checkin.form;

import android.text.InputFilter;
import android.text.Spanned;

// Rejects any input that contains characters other than letters, digits or whitespace.
final class AlphanumericInputFilter implements InputFilter {
  public static final AlphanumericInputFilter INSTANCE = new AlphanumericInputFilter();

  @Override public final String filter(CharSequence source, int start, int end, Spanned spanned, int dstart, int dend) {
    for(int i = start; i < end; ++i) {
      if (!Character.isWhitespace(source.charAt(i)) && !Character.isLetterOrDigit(source.charAt(i))) {
        // Returning an empty string drops the entire insertion rather than only the offending
        // character.
        return "";
      }
    }

    return null;
  }

  AlphanumericInputFilter() {
  }
}
