package app.di

import android.app.Application
import android.preference.PreferenceManager
import app.ui.ids.prefs.PreferenceHolder

/** One-time set-up that must precede the first use of ProxyUtils: the shared preferences it reads. */
object AppInitializer {
    @JvmStatic
    fun init(application: Application) {
        // Only the first call sets it; later calls keep the preferences already held.
        if (PreferenceHolder.preferences == null) {
            PreferenceHolder.preferences = PreferenceManager.getDefaultSharedPreferences(application)
        }
    }
}
