package app.browser.base.core.holder

import app.browser.base.core.preferences.UserPreferences

/** Process-wide reference to the one [UserPreferences], set by BrowserApp.onCreate. */
object UserPreferencesHolder {
    private var userPreferences: UserPreferences? = null

    @JvmStatic
    fun setUserPreferences(preferences: UserPreferences) {
        // Each call replaces the held reference, so the last call wins.
        userPreferences = preferences
    }
}
