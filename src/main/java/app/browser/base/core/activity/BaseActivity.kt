package app.browser.base.core.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.browser.base.core.preferences.UserPreferences
import com.evtefen.antiblokirproxy.unblockwebsitefree.BrowserApp
import com.evtefen.antiblokirproxy.unblockwebsitefree.R

/**
 * Base of the app's themed screens (MainActivity, SettingsActivity): holds the injected
 * [UserPreferences], answers whether the dark theme is on and then applies it.
 */
abstract class BaseActivity : AppCompatActivity() {

    lateinit var userPreferences: UserPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must be read first, because the theme choice below depends on it.
        userPreferences = BrowserApp.appComponent.userPreferencesProvider.get()
        // The theme is set before super.onCreate so the window and its views are built with it.
        if (isDarkTheme()) {
            setTheme(R.style.AppTheme_Dark)
        }
        super.onCreate(savedInstanceState)
    }

    /** Any theme mode other than 0 (light) is dark. */
    fun isDarkTheme(): Boolean = userPreferences.themeMode != 0

    /** The back arrow is drawn light (tinted) on the dark theme. */
    fun shouldTintBackButton(): Boolean = isDarkTheme()

    /** Starts this screen anew, e.g. after a theme change. */
    open fun restartActivity() {
        // The intent names this screen's own class, so a subclass restarts as itself.
        val intent = Intent(this, javaClass)
        finish()
        startActivity(intent)
    }

    /** Sets the action bar's back arrow; screens with an action bar override it. */
    open fun updateBackButton() {
    }

    /**
     * Does nothing here; screens that react to the state override it.
     */
    open fun onStateChanged(enabled: Boolean) {
    }
}
