/*
 * Exposes each user setting as a property delegated to BooleanPreference, IntPreference or
 * StringPreference, which read from and write to the given SharedPreferences under a fixed key.
 * Nothing is cached: every read goes to SharedPreferences, so a value written elsewhere under the
 * same key shows up on the next read, and an absent key yields the delegate's default. Writes use
 * apply.
 */
package app.browser.base.core.preferences

import android.content.SharedPreferences
import android.os.Environment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The user's settings, each stored under its own key in the default [SharedPreferences].
 */
class UserPreferences(preferences: SharedPreferences) {

    /**
     * Each property has its own key string; two properties given the same key would read and
     * overwrite one shared value.
     */
    var javaScriptEnabled by BooleanPreference(preferences, "javascript_enabled", true)
    var searchSuggestionsEnabled by BooleanPreference(preferences, "search_suggestions_enabled", true)
    var locationEnabled by BooleanPreference(preferences, "location_enabled", false)
    var blockImagesEnabled by BooleanPreference(preferences, "block_images_enabled", false)
    /** 0 is the light theme, any other value the dark one. */
    var themeMode by IntPreference(preferences, "theme_mode", 0)
    var textReflowEnabled by BooleanPreference(preferences, "text_reflow_enabled", false)
    var overviewModeEnabled by BooleanPreference(preferences, "overview_mode_enabled", true)
    var fullScreenEnabled by BooleanPreference(preferences, "full_screen_enabled", false)
    var savePasswordsEnabled by BooleanPreference(preferences, "save_passwords_enabled", true)
    var useWideViewPortEnabled by BooleanPreference(preferences, "wide_viewport_enabled", true)
    var saveTabsEnabled by BooleanPreference(preferences, "save_tabs_enabled", true)
    var blockPopupsEnabled by BooleanPreference(preferences, "block_popups_enabled", false)
    var cookiesEnabled by BooleanPreference(preferences, "cookies_enabled", true)
    var menuMode by IntPreference(preferences, "menu_mode", 0)
    var textSize by IntPreference(preferences, "text_size", 100)
    var showIcons by BooleanPreference(preferences, "show_icons", true)
    /** The download folder. */
    var dir by StringPreference(preferences, "download_directory",
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path)
    var invertColorsEnabled by BooleanPreference(preferences, "invert_colors_enabled", false)
    var tabMenuStyle by IntPreference(preferences, "tab_menu_style", 0)
    var searchEngine by IntPreference(preferences, "search_engine", 0)
    var clearCacheExit by BooleanPreference(preferences, "clear_cache_exit", false)
    var clearHistoryExit by BooleanPreference(preferences, "clear_history_exit", false)
    var homepage by StringPreference(preferences, "homepage", "about:home")
    /**
     * Unlike the other Int choices here, this one defaults to 1 rather than 0 when nothing is
     * stored.
     */
    var userAgentChoice by IntPreference(preferences, "user_agent_choice", 1)
    var clearCookiesExit by BooleanPreference(preferences, "clear_cookies_exit", false)
    var renderingMode by IntPreference(preferences, "rendering_mode", 0)
    /**
     * SearchBoxModel reads this: 0 shows the domain, 2 shows the title, and 1 or any other value
     * shows the whole address.
     */
    var urlBoxContentChoice by IntPreference(preferences, "url_box_content_choice", 0)
    var searchUrl by StringPreference(preferences, "search_url", "https://www.google.com/search?q=")
    var clearTabCacheExit by BooleanPreference(preferences, "clear_tab_cache_exit", false)
    var doNotTrackEnabled by BooleanPreference(preferences, "do_not_track_enabled", false)
    var removeIdentifyingHeadersEnabled by BooleanPreference(preferences, "remove_identifying_headers_enabled", false)
}

/** A Boolean setting stored under [key]. */
class BooleanPreference(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: Boolean
) : ReadWriteProperty<Any?, Boolean> {
    /**
     * getBoolean throws ClassCastException if the key already holds a value of another type.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean =
        preferences.getBoolean(key, defaultValue)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
        // apply returns at once and reports no failure, but the new value is visible to the next
        // getValue in this process straight away.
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
    /**
     * Kotlin types getString's result as nullable, so the elvis keeps the property non-null; for
     * an absent key getString already returns defaultValue.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): String =
        preferences.getString(key, defaultValue) ?: defaultValue

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) {
        // Storing text equal to the default still writes it, so the key then counts as present.
        preferences.edit().putString(key, value).apply()
    }
}
