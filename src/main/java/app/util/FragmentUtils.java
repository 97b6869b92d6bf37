/*
 * Fragment versions of two AndroidUtils helpers, run through the fragment's context. A fragment
 * with no context, such as one not attached, gets null from goToNotificationSettings and false
 * from isNetworkStatusAvailable, and nothing is launched.
 */
package app.util;

import android.content.Context;

import androidx.fragment.app.Fragment;

import kotlin.Unit;

public final class FragmentUtils {
    public static final Unit goToNotificationSettings(Fragment fragment) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(fragment, "$this$goToNotificationSettings");
        Context context = fragment.getContext();
        if (context != null) {
            AndroidUtils.goToNotificationSettings(context);
            return Unit.INSTANCE;
        }
        return null;
    }

    public static final boolean isNetworkStatusAvailable(Fragment fragment) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(fragment, "$this$isNetworkStatusAvailable");
        Context context = fragment.getContext();
        if (context != null) {
            return AndroidUtils.isNetworkStatusAvailable(context);
        }
        return false;
    }
}
