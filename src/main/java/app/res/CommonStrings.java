package app.res;

import com.dalrotia.merci.np.R;

/** String resource ids, read from the generated R so that callers keep their names. */
public final class CommonStrings {
    public static final int app_name = R.string.app_name;
    public static final int comma = R.string.comma;
    public static final int mandatory = R.string.mandatory;
}
