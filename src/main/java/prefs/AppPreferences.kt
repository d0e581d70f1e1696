/*
 * Holds the app's SharedPreferences, which must be assigned before putString runs, and a last app
 * URL kept only in memory.
 */
package prefs

import android.content.SharedPreferences

/**
 * The app's stored settings (the default shared preferences, set when the app component is made).
 */
object AppPreferences {
    lateinit var preferences: SharedPreferences

    @JvmStatic
    var lastAppUrl: String? = null

    @JvmStatic
    fun putString(key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }
}
