package app.config.remote

import android.content.SharedPreferences

/** HomePresenter's name for the app's one SharedPreferences ([app.prefs.PreferenceStore]). */
object PreferenceStore {
    val instance: SharedPreferences get() = app.prefs.PreferenceStore.getPreferences()
}
