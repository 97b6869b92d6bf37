/*
 * Stands in for the wearable support library's WearableActivity (com.google.android.support:wearable,
 * not served here): an Activity with the one member the watch calls. On a watch, ambient mode
 * keeps the screen shown dimmed when the wearer looks away; here the flag is only recorded.
 */
package android.support.wearable.activity;

import android.app.Activity;

public class WearableActivity extends Activity {
    private boolean ambientEnabled;

    public final void setAmbientEnabled() {
        ambientEnabled = true;
    }
}
