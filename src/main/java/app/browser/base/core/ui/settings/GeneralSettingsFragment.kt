/*
 * Inflates the general settings screen and sets its tab-saving, image-blocking and pop-up-blocking
 * switches from UserPreferences, sending each switch's flips to its own PreferenceToggleSetter.
 */
package app.browser.base.core.ui.settings

import android.content.Context
import android.os.Bundle
import com.evtefen.antiblokirproxy.unblockwebsitefree.R
import unnamed.PreferenceToggleSetter

/**
 * General settings: saved tabs, images and pop-ups.
 */
class GeneralSettingsFragment : TitledFragment() {

    override fun titleFor(context: Context): CharSequence = context.getString(R.string.settings_general)

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preference_general, rootKey)
        // The values are read once here, so the switches are not refreshed if a value changes
        // while the screen is open.
        val prefs = userPreferences
        bindSwitch("save_tabs_enabled", prefs.saveTabsEnabled, PreferenceToggleSetter(0, this))
        bindSwitch("block_images_enabled", prefs.blockImagesEnabled, PreferenceToggleSetter(1, this))
        bindSwitch("block_popups_enabled", prefs.blockPopupsEnabled, PreferenceToggleSetter(2, this))
    }
}
