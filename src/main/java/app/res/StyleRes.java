package app.res;

import com.dalrotia.merci.np.R;

/** Style resource ids, read from the generated R so that callers keep their names. */
public final class StyleRes {
    public static final int DialogAnimation = R.style.DialogAnimation;
    public static final int DialogTheme = R.style.DialogTheme;
}
