/*
 * Input filter that accepts an edit only when every inserted character is whitespace, a letter or
 * a digit.
 */
package app.loyalty.miles.view;

import android.text.InputFilter;
import android.text.Spanned;

final class WhitespaceLetterDigitFilter implements InputFilter {
    public static final WhitespaceLetterDigitFilter INSTANCE = new WhitespaceLetterDigitFilter();

    WhitespaceLetterDigitFilter() {
    }

    @Override
    public final String filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
        // Any other character rejects the whole inserted range by returning "", while returning
        // null keeps the edit as typed. Pasting "ab-1" inserts nothing. A deletion has start equal
        // to end, so it always passes.
        while (start < end) {
            if (!Character.isWhitespace(charSequence.charAt(start)) && !Character.isLetterOrDigit(charSequence.charAt(start))) {
                return "";
            }
            start++;
        }
        return null;
    }
}
