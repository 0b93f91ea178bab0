/*
 * Inflates the display settings screen and sets five switches from UserPreferences: overview mode,
 * text reflow, inverted colours, wide viewport and icons. Each switch's flips go to its own
 * SettingsToggleSetter.
 */
package app.browser.base.core.ui.settings

import android.content.Context
import android.os.Bundle
import com.evtefen.antiblokirproxy.unblockwebsitefree.R
import unnamed.SettingsToggleSetter

/**
 * Display settings: how pages are laid out and drawn, and the site icons.
 */
class PreferenceFragment : TitledFragment() {

    override fun titleFor(context: Context): CharSequence = context.getString(R.string.settings_display)

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // This must come before the bindSwitch calls, because bindSwitch finds each switch by key
        // and silently skips any key the XML lacks.
        setPreferencesFromResource(R.xml.preference_display, rootKey)
        val prefs = userPreferences
        bindSwitch("overview_mode_enabled", prefs.overviewModeEnabled, SettingsToggleSetter(0, this))
        bindSwitch("text_reflow_enabled", prefs.textReflowEnabled, SettingsToggleSetter(1, this))
        bindSwitch("invert_colors_enabled", prefs.invertColorsEnabled, SettingsToggleSetter(2, this))
        bindSwitch("wide_viewport_enabled", prefs.useWideViewPortEnabled, SettingsToggleSetter(3, this))
        bindSwitch("show_icons", prefs.showIcons, SettingsToggleSetter(4, this))
    }
}
