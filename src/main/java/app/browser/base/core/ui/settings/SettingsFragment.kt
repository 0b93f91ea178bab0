/*
 * Inflates the root settings list. Its General, Privacy and Display entries each open a new
 * sub-screen through bindScreen, and it sets the JavaScript, search-suggestion and full-screen
 * switches, with PreferenceToggleAction receiving each flip.
 */
package app.browser.base.core.ui.settings

import android.content.Context
import android.os.Bundle
import app.browser.base.core.preferences.UserPreferences
import com.evtefen.antiblokirproxy.unblockwebsitefree.R
import unnamed.PreferenceToggleAction

/**
 * The root settings list: the General, Privacy and Display screens and three switches.
 */
class SettingsFragment : TitledFragment() {

    /**
     * Asks the provider on each access, so it always returns whatever instance the component
     * holds.
     */
    val preferences: UserPreferences
        get() = userPreferences

    override fun titleFor(context: Context): CharSequence = context.getString(R.string.settings)

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preference_settings, rootKey)
        // The lambda builds a fresh screen on every tap and bindScreen hands it to listener; while
        // listener is null, a tap opens nothing.
        bindScreen("general") { GeneralSettingsFragment() }
        bindScreen("privacy") { PrivacyFragment() }
        bindScreen("display") { PreferenceFragment() }
        val prefs = preferences
        bindSwitch("javascript_enabled", prefs.javaScriptEnabled, PreferenceToggleAction(0, this))
        bindSwitch("search_suggestions_enabled", prefs.searchSuggestionsEnabled, PreferenceToggleAction(1, this))
        bindSwitch("full_screen_enabled", prefs.fullScreenEnabled, PreferenceToggleAction(2, this))
    }
}
