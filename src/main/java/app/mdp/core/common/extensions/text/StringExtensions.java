package app.mdp.core.common.extensions.text;

/** Text helpers the app's settings are read with. */
public final class StringExtensions {
    private StringExtensions() {
    }

    /** As Kotlin's String.toBoolean: only "true", in any case, is true (null is false). */
    public static boolean toBoolean(String value) {
        return Boolean.parseBoolean(value);
    }
}
