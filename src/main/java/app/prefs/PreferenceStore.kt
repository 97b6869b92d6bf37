/*
 * Holds a single SharedPreferences handle for the whole process. init opens the private
 * preferences file once with the application context, and every getter and property afterwards
 * returns that same handle. The companion is also exposed as three static fields, and the
 * accessors carry several @JvmName and @JvmStatic forms, so Java and Kotlin callers can each use
 * their own name.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's one SharedPreferences file. [init] opens it at start (AppInitializer.initDatabases);
 * every accessor below returns that same store, under the names the callers use.
 */
class PreferenceStore private constructor() {
    companion object {
        private const val NAME = "com.dalrotia.merci.app.PREFERENCES"

        /**
         * All three fields refer to the companion object itself, not to a PreferenceStore
         * instance.
         */
        @JvmField val INSTANCE = this
        @JvmField val instance = this
        @JvmField val companion = this

        /**
         * This property is lateinit, so calling any accessor before init throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var prefs: SharedPreferences

        @JvmStatic fun init(context: Context) {
            // Using the application context keeps the store from holding a reference to the
            // Activity or Service that called init.
            prefs = context.applicationContext.getSharedPreferences(NAME, Context.MODE_PRIVATE)
        }

        @JvmStatic fun getPreferences(): SharedPreferences = prefs
        @JvmStatic fun getSharedPreferences(): SharedPreferences = prefs
        @JvmStatic fun getPrefs(): SharedPreferences = prefs
        @JvmStatic fun getDefault(): SharedPreferences = prefs
        @JvmStatic fun preferences(): SharedPreferences = prefs

        val appSharedPreferences: SharedPreferences
            @JvmName("appSharedPreferences") get() = prefs
        val sharedPreferences: SharedPreferences
            @JvmName("sharedPreferencesProp") get() = prefs
        val preferences: SharedPreferences
            @JvmName("preferencesProp") get() = prefs
    }
}
