package app.browser.base.core.di

import android.app.Application
import android.preference.PreferenceManager
import app.browser.base.core.preferences.UserPreferences
import app.proxy.dialog.SelectLocationFragment
import app.ui.history.DownloadsFragment
import app.utils.ProxyUtils
import com.evtefen.antiblokirproxy.unblockwebsitefree.BrowserApp
import com.evtefen.antiblokirproxy.unblockwebsitefree.fragment.BrowserFragment
import javax.inject.Provider

/**
 * The app's one component (hand-written, no annotation processing): holds the Application, one
 * [UserPreferences] over the default SharedPreferences and one [ProxyUtils], each created on first
 * use and shared by the whole process. Reached through `BrowserApp.appComponent`.
 */
class AppComponent(module: AppModule) {

    val application: Application = module.application

    /**
     * The preferences are opened on first use, not when the component is built. Kotlin's lazy is
     * synchronized by default, so threads racing on first use still get one instance.
     */
    private val userPreferences: UserPreferences by lazy {
        UserPreferences(PreferenceManager.getDefaultSharedPreferences(application))
    }

    private val proxyUtils: ProxyUtils by lazy { ProxyUtils(application) }

    /**
     * Every get() returns the same shared instance, never a new one.
     */
    val userPreferencesProvider: Provider<UserPreferences> = Provider { userPreferences }

    val proxyUtilsProvider: Provider<ProxyUtils> = Provider { proxyUtils }

    fun proxyUtils(): ProxyUtils = proxyUtils

    /**
     * Sets the field directly, so the app's own set-up must run after this call.
     */
    fun inject(app: BrowserApp) {
        app.userPreferences = userPreferences
    }

    /**
     * Called for each new fragment. Every fragment receives the same shared instances.
     */
    fun inject(fragment: BrowserFragment) {
        fragment.userPreferences = userPreferences
        fragment.proxyUtils = proxyUtils
    }

    fun inject(fragment: DownloadsFragment) {
        fragment.userPreferences = userPreferences
    }

    fun inject(fragment: SelectLocationFragment) {
        fragment.proxyUtils = proxyUtils
    }
}
