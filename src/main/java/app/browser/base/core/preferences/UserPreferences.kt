package app.browser.base.core.preferences

import android.content.SharedPreferences
import android.os.Environment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The user's settings, each stored under its own key in the default [SharedPreferences].
 *
 * Every setting is a delegated property; delegate N (`preferenceDelegateN`) backs the property at
 * `delegatedProperties[N]`, which is how the Java setters in `unnamed/` write them by index:
 *
 * | N | property | written by |
 * |---|---|---|
 * | 0 | javaScriptEnabled | SettingsFragment (PreferenceToggleAction kind 0) |
 * | 1 | searchSuggestionsEnabled | SettingsFragment (PreferenceToggleAction kind 1) |
 * | 2 | locationEnabled | PrivacyFragment (PreferenceFlagSetter 7) |
 * | 3 | blockImagesEnabled | GeneralSettingsFragment (PreferenceToggleSetter 1) |
 * | 4 | themeMode | (0 = light, otherwise dark) |
 * | 5 | textReflowEnabled | PreferenceFragment (SettingsToggleSetter 1) |
 * | 6 | overviewModeEnabled | PreferenceFragment (SettingsToggleSetter 0) |
 * | 7 | fullScreenEnabled | SettingsFragment (PreferenceToggleAction kind 2) |
 * | 8 | savePasswordsEnabled | PrivacyFragment (PreferenceFlagSetter 4) |
 * | 9 | useWideViewPortEnabled | PreferenceFragment (SettingsToggleSetter 3) |
 * | 10 | saveTabsEnabled | GeneralSettingsFragment (PreferenceToggleSetter 0) |
 * | 11 | blockPopupsEnabled | GeneralSettingsFragment (PreferenceToggleSetter 2) |
 * | 12 | cookiesEnabled | PrivacyFragment (PreferenceFlagSetter 6) |
 * | 13 | menuMode | (0 = plain more-options menu) |
 * | 14 | textSize | |
 * | 15 | showIcons | PreferenceFragment (SettingsToggleSetter 4) |
 * | 16 | dir | download folder |
 * | 17 | invertColorsEnabled | PreferenceFragment (SettingsToggleSetter 2) |
 * | 18 | tabMenuStyle | |
 * | 19 | searchEngine | |
 * | 20 | clearCacheExit | PrivacyFragment (PreferenceFlagSetter 8) |
 * | 21 | clearHistoryExit | PrivacyFragment (PreferenceFlagSetter 0) |
 * | 22 | homepage | |
 * | 23 | userAgentChoice | |
 * | 24 | clearCookiesExit | PrivacyFragment (PreferenceFlagSetter 5) |
 * | 25 | renderingMode | |
 * | 26 | urlBoxContentChoice | |
 * | 27 | searchUrl | |
 * | 28 | clearTabCacheExit | PrivacyFragment (PreferenceFlagSetter 1) |
 * | 29 | doNotTrackEnabled | PrivacyFragment (PreferenceFlagSetter 2) |
 * | 30 | removeIdentifyingHeadersEnabled | PrivacyFragment (PreferenceFlagSetter 3) |
 */
class UserPreferences(preferences: SharedPreferences) {

    @JvmField val preferenceDelegate0 = BooleanPreference(preferences, "javascript_enabled", true)
    var javaScriptEnabled by preferenceDelegate0
    @JvmField val preferenceDelegate1 = BooleanPreference(preferences, "search_suggestions_enabled", true)
    var searchSuggestionsEnabled by preferenceDelegate1
    @JvmField val preferenceDelegate2 = BooleanPreference(preferences, "location_enabled", false)
    var locationEnabled by preferenceDelegate2
    @JvmField val preferenceDelegate3 = BooleanPreference(preferences, "block_images_enabled", false)
    var blockImagesEnabled by preferenceDelegate3
    @JvmField val preferenceDelegate4 = IntPreference(preferences, "theme_mode", 0)
    var themeMode by preferenceDelegate4
    @JvmField val preferenceDelegate5 = BooleanPreference(preferences, "text_reflow_enabled", false)
    var textReflowEnabled by preferenceDelegate5
    @JvmField val preferenceDelegate6 = BooleanPreference(preferences, "overview_mode_enabled", true)
    var overviewModeEnabled by preferenceDelegate6
    @JvmField val preferenceDelegate7 = BooleanPreference(preferences, "full_screen_enabled", false)
    var fullScreenEnabled by preferenceDelegate7
    @JvmField val preferenceDelegate8 = BooleanPreference(preferences, "save_passwords_enabled", true)
    var savePasswordsEnabled by preferenceDelegate8
    @JvmField val preferenceDelegate9 = BooleanPreference(preferences, "wide_viewport_enabled", true)
    var useWideViewPortEnabled by preferenceDelegate9
    @JvmField val preferenceDelegate10 = BooleanPreference(preferences, "save_tabs_enabled", true)
    var saveTabsEnabled by preferenceDelegate10
    @JvmField val preferenceDelegate11 = BooleanPreference(preferences, "block_popups_enabled", false)
    var blockPopupsEnabled by preferenceDelegate11
    @JvmField val preferenceDelegate12 = BooleanPreference(preferences, "cookies_enabled", true)
    var cookiesEnabled by preferenceDelegate12
    @JvmField val preferenceDelegate13 = IntPreference(preferences, "menu_mode", 0)
    var menuMode by preferenceDelegate13
    @JvmField val preferenceDelegate14 = IntPreference(preferences, "text_size", 100)
    var textSize by preferenceDelegate14
    @JvmField val preferenceDelegate15 = BooleanPreference(preferences, "show_icons", true)
    var showIcons by preferenceDelegate15
    @JvmField val preferenceDelegate16 = StringPreference(preferences, "download_directory",
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path)
    var dir by preferenceDelegate16
    @JvmField val preferenceDelegate17 = BooleanPreference(preferences, "invert_colors_enabled", false)
    var invertColorsEnabled by preferenceDelegate17
    @JvmField val preferenceDelegate18 = IntPreference(preferences, "tab_menu_style", 0)
    var tabMenuStyle by preferenceDelegate18
    @JvmField val preferenceDelegate19 = IntPreference(preferences, "search_engine", 0)
    var searchEngine by preferenceDelegate19
    @JvmField val preferenceDelegate20 = BooleanPreference(preferences, "clear_cache_exit", false)
    var clearCacheExit by preferenceDelegate20
    @JvmField val preferenceDelegate21 = BooleanPreference(preferences, "clear_history_exit", false)
    var clearHistoryExit by preferenceDelegate21
    @JvmField val preferenceDelegate22 = StringPreference(preferences, "homepage", "about:home")
    var homepage by preferenceDelegate22
    @JvmField val preferenceDelegate23 = IntPreference(preferences, "user_agent_choice", 1)
    var userAgentChoice by preferenceDelegate23
    @JvmField val preferenceDelegate24 = BooleanPreference(preferences, "clear_cookies_exit", false)
    var clearCookiesExit by preferenceDelegate24
    @JvmField val preferenceDelegate25 = IntPreference(preferences, "rendering_mode", 0)
    var renderingMode by preferenceDelegate25
    @JvmField val preferenceDelegate26 = IntPreference(preferences, "url_box_content_choice", 0)
    var urlBoxContentChoice by preferenceDelegate26
    @JvmField val preferenceDelegate27 = StringPreference(preferences, "search_url", "https://www.google.com/search?q=")
    var searchUrl by preferenceDelegate27
    @JvmField val preferenceDelegate28 = BooleanPreference(preferences, "clear_tab_cache_exit", false)
    var clearTabCacheExit by preferenceDelegate28
    @JvmField val preferenceDelegate29 = BooleanPreference(preferences, "do_not_track_enabled", false)
    var doNotTrackEnabled by preferenceDelegate29
    @JvmField val preferenceDelegate30 = BooleanPreference(preferences, "remove_identifying_headers_enabled", false)
    var removeIdentifyingHeadersEnabled by preferenceDelegate30

    companion object {
        /** The delegated properties in declaration order: entry N is backed by `preferenceDelegateN`. */
        @JvmField
        val delegatedProperties: Array<KProperty<*>> = arrayOf(
            UserPreferences::javaScriptEnabled, UserPreferences::searchSuggestionsEnabled,
            UserPreferences::locationEnabled, UserPreferences::blockImagesEnabled,
            UserPreferences::themeMode, UserPreferences::textReflowEnabled,
            UserPreferences::overviewModeEnabled, UserPreferences::fullScreenEnabled,
            UserPreferences::savePasswordsEnabled, UserPreferences::useWideViewPortEnabled,
            UserPreferences::saveTabsEnabled, UserPreferences::blockPopupsEnabled,
            UserPreferences::cookiesEnabled, UserPreferences::menuMode,
            UserPreferences::textSize, UserPreferences::showIcons,
            UserPreferences::dir, UserPreferences::invertColorsEnabled,
            UserPreferences::tabMenuStyle, UserPreferences::searchEngine,
            UserPreferences::clearCacheExit, UserPreferences::clearHistoryExit,
            UserPreferences::homepage, UserPreferences::userAgentChoice,
            UserPreferences::clearCookiesExit, UserPreferences::renderingMode,
            UserPreferences::urlBoxContentChoice, UserPreferences::searchUrl,
            UserPreferences::clearTabCacheExit, UserPreferences::doNotTrackEnabled,
            UserPreferences::removeIdentifyingHeadersEnabled
        )
    }
}

/** A Boolean setting stored under [key]. */
class BooleanPreference(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: Boolean
) : ReadWriteProperty<Any?, Boolean> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean =
        preferences.getBoolean(key, defaultValue)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }
}

/** An Int setting stored under [key]. */
class IntPreference(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: Int
) : ReadWriteProperty<Any?, Int> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): Int =
        preferences.getInt(key, defaultValue)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }
}

/** A String setting stored under [key]. */
class StringPreference(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: String
) : ReadWriteProperty<Any?, String> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): String =
        preferences.getString(key, defaultValue) ?: defaultValue

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) {
        preferences.edit().putString(key, value).apply()
    }
}
