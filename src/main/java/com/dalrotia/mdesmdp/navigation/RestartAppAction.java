/*
 * Restarts the app from the activity a navigation event refers to. It launches LaunchActivity in a
 * fresh task, finishes the current activity and exits the process. If the weak reference is absent
 * or its activity has already been collected, nothing happens.
 */
package com.dalrotia.mdesmdp.navigation;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import app.mobile.core.domain.event.navigation.NavigationEvent;

import com.dalrotia.mdesmdp.activities.LaunchActivity;

import java.lang.ref.WeakReference;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RestartAppAction extends Lambda<Unit> implements Function0<Unit> {
    final NavigationEvent activityHolder;

    @Override
    public Unit invoke() {
        restartApp();
        return Unit.INSTANCE;
    }

    public final void restartApp() {
        WeakReference<AppCompatActivity> activityRef = activityHolder.getActivityRef();
        // The activity is read from the weak reference once and kept in a local, so it cannot be
        // cleared between the check and its use.
        Activity activity = activityRef != null ? activityRef.get() : null;

        if (activityRef != null && activity != null) {

            Intent intent1 = org.jetbrains.anko.internals.AnkoInternals.createIntent(activity, LaunchActivity.class, new Pair[0]);
            // NEW_TASK together with CLEAR_TASK discards the existing task, so LaunchActivity
            // becomes the root of a new one.
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent1);
            activity.finish();
            // Exiting the process drops all in-memory state, so the relaunched activity starts in
            // a new process.
            Runtime.getRuntime().exit(0);
        }
    }

    RestartAppAction(NavigationEvent activityHolder) {
        super(0);
        this.activityHolder = activityHolder;
    }
}
