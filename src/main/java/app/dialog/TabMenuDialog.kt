package app.dialog

import app.browser.base.core.preferences.UserPreferences
import com.evtefen.antiblokirproxy.unblockwebsitefree.activity.MainActivity

/**
 * Behind the more-options sheet's proxy check box (checked while [UserPreferences.menuMode] is not
 * 0): showing it with a mode stores that mode, so 4 checks the box and 0 unchecks it.
 */
class TabMenuDialog(private val activity: MainActivity, private val preferences: UserPreferences) {

    /**
     * Stores the mode as given, with no range check; any value other than 0 leaves the box
     * checked.
     */
    fun show(mode: Int, host: MainActivity, anchor: Any?) {
        preferences.menuMode = mode
    }
}
