package app.res;

import com.dalrotia.merci.np.R;

/** Colour resource ids the status bar and backgrounds use, read from the generated R so that callers keep their names. */
public final class AttrIds {
    public static final int colorPrimaryDark = R.color.colorPrimaryDark;
}
