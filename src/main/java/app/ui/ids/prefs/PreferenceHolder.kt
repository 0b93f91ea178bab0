package app.ui.ids.prefs

import android.content.SharedPreferences

/**
 * Holds the app's default [SharedPreferences] for code without a Context at hand (the selected
 * "ProxyIndex" and one unlock time per proxy host). Filled by BrowserApp.onCreate.
 */
object PreferenceHolder {
    /**
     * Null until set. ProxyUtils fills it with the default preferences the first time it reads
     * them.
     */
    @JvmStatic
    var preferences: SharedPreferences? = null

    @JvmStatic
    fun setSharedPreferences(sharedPreferences: SharedPreferences) {
        preferences = sharedPreferences
    }
}
