package app.ui.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.res.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Helper methods for common simple animations on views
 *
 */
public final class ViewAnimations {

    /**
     * The single instance through which shake is called, as ViewAnimations.Companion.shake(...).
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Provide common methods to create simple view animations
     *
     */
    public static final class Companion {

        private Companion() {
        }

        /**
         * Shake the provided view for the given duration.
         *
         * @param view        The view to shake.
         * @param duration the length of time the shake should go for.
         * @param context - The Activity Context that the View resides in.
         */
        public final void shake(View view, int duration, Context context) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            Intrinsics.checkParameterIsNotNull(context, "context");

            // loadAnimation inflates a new Animation on every call. Changing its duration here
            // therefore does not affect other views.
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.shake);
            Intrinsics.checkExpressionValueIsNotNull(animation, "animation");
            // The duration is in milliseconds and overrides the one set in the shake resource.
            animation.setDuration(duration);

            // Starting an animation replaces any animation already running on this view.
            view.startAnimation(animation);
        }

        // Used only to create the shared instance.
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
