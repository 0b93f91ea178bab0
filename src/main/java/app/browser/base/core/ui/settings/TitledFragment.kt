package app.browser.base.core.ui.settings

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.preference.PreferenceFragmentCompat
import app.browser.base.core.preferences.UserPreferences
import app.utils.ThemeUtils
import com.evtefen.antiblokirproxy.unblockwebsitefree.BrowserApp
import com.evtefen.antiblokirproxy.unblockwebsitefree.view.CustomPreferenceSwitch

/**
 * A settings screen with a title; SettingsActivity shows the title while the screen is on top, and
 * [listener] opens another screen.
 */
abstract class TitledFragment : PreferenceFragmentCompat() {

    /**
     * Null until SettingsActivity sets it. Until then, taps on screen entries are consumed but
     * open nothing.
     */
    var listener: ((TitledFragment) -> Unit)? = null

    /**
     * Fetched from the app component on every access. It is always the same shared instance.
     */
    val userPreferences: UserPreferences
        get() = BrowserApp.appComponent.userPreferencesProvider.get()

    abstract fun titleFor(context: Context): CharSequence

    /** Screens are added over one another, so each is opaque and only the top one shows. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundColor(ThemeUtils.getThemeColor(view.context, android.R.attr.colorBackground))
    }

    /**
     * The switch under [key] shows [value]; each flip goes to [setter], which writes it.
     */
    protected fun bindSwitch(key: String, value: Boolean, setter: (Boolean) -> Any?) {
        findPreference<CustomPreferenceSwitch>(key)?.let {
            // Set before the listener is attached, so showing the stored value never calls setter.
            it.isChecked = value
            it.setOnCheckedChange { checked -> setter(checked) }
        }
    }

    /**
     * The entry under [key] opens the screen that [screen] makes.
     */
    protected fun bindScreen(key: String, screen: () -> TitledFragment) {
        findPreference<androidx.preference.Preference>(key)?.setOnPreferenceClickListener {
            // true consumes the click even when listener is null.
            listener?.invoke(screen())
            true
        }
    }
}
