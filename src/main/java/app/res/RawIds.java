package app.res;

import com.dalrotia.merci.np.R;

/** Raw resource ids, read from the generated R so that callers keep their names. */
public final class RawIds {
    public static final int refresh_trip = R.raw.refresh_trip;
}
