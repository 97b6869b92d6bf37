/*
 * A single shared AnalyticsListener reached through INSTANCE. Its four activity lifecycle hooks
 * have empty bodies, so calling them has no effect.
 */
package app.analytics2;

import android.app.Activity;

public final class ActivityTracker implements AnalyticsListener {
  public static final ActivityTracker INSTANCE = new ActivityTracker();

  private ActivityTracker() {
  }

  public void trackStart(Activity activity) {
  }

  public void trackResume(Activity activity) {
  }

  public void trackPause(Activity activity) {
  }

  public void trackStop(Activity activity) {
  }
}
