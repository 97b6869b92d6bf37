package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

public final class DimensionUtils {
    /**
     * Uses the system display metrics, not any particular context's. At density 2.0, 16 dp gives
     * 32.0 px.
     */
    /** The name the enrolment page calls dpToPx by. */
    public static final float toPx(int dp) {
        return dpToPx(dp);
    }

    /** The name the claim form lays its fields out by. */
    public static final float dp(int dp) {
        return dpToPx(dp);
    }

    public static final float dpToPx(int dp) {
        Resources system = Resources.getSystem();
        Intrinsics.checkExpressionValueIsNotNull(system, "Resources.getSystem()");
        return ((float) dp) * system.getDisplayMetrics().density;
    }

    public static final Drawable getCompatDrawable(int drawableRes, Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        return AndroidUtils.getCompatDrawable(context, drawableRes);
    }
}
