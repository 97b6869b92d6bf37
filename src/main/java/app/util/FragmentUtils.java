package app.util;

import android.content.Context;

import androidx.fragment.app.k_2;

import g.t;

public final class FragmentUtils {
    /**
     * Returns null when fragment.dc() gives no context; otherwise the settings screen is opened.
     */
    public static final t goToNotificationSettings(k_2 fragment) {
        g.g.b.k_2.b(fragment, "$this$goToNotificationSettings");
        Context context = fragment.dc();
        if (context != null) {
            AndroidUtils.goToNotificationSettings(context);
            return t.a;
        }
        return null;
    }

    /**
     * A fragment without a context reports no network.
     */
    public static final boolean isNetworkStatusAvailable(k_2 fragment) {
        g.g.b.k_2.b(fragment, "$this$isNetworkStatusAvailable");
        Context context = fragment.dc();
        if (context != null) {
            return AndroidUtils.isNetworkStatusAvailable(context);
        }
        return false;
    }
}
