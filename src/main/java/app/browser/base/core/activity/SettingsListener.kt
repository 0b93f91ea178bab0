package app.browser.base.core.activity

import app.browser.base.core.ui.settings.TitledFragment
import com.evtefen.antiblokirproxy.unblockwebsitefree.activity.SettingsActivity

/**
 * Opens a settings screen chosen from another one.
 */
class SettingsListener(private val activity: SettingsActivity) : (TitledFragment) -> Unit {
    override fun invoke(fragment: TitledFragment) {
        // bindScreen passes a newly made screen on every tap.
        activity.showFragment(fragment)
    }
}
