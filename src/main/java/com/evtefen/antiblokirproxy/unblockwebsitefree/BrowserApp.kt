/*
 * Sets up process-wide state at startup: onCreate builds the dependency graph, injects
 * userPreferences, then configures crash reporting, the consent library and analytics before
 * handing preferences to static holders and opening the history, bookmark and download stores.
 * Order matters here, because userPreferences is only assigned by the inject call and must exist
 * before UserPreferencesHolder receives it. The component lives in the companion object, so other
 * classes read it as BrowserApp.appComponent once onCreate has run.
 */
package com.evtefen.antiblokirproxy.unblockwebsitefree

import android.preference.PreferenceManager
import app.browser.base.core.AppKeys
import app.browser.base.core.di.AppComponent
import app.browser.base.core.di.AppModule
import app.browser.base.core.di.DaggerAppComponent
import app.browser.base.core.holder.UserPreferencesHolder
import app.ui.ids.prefs.PreferenceHolder
import app.browser.base.core.preferences.UserPreferences
import app.history.BookmarkDao
import app.history.HistoryManager
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDexApplication
import com.algosimbah.consentagreementlibrary.AgreementChecker
import com.crashlytics.android.Crashlytics
import com.crashlytics.android.core.CrashlyticsCore
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import d.d.b.a.f.h.a_2
import io.fabric.sdk.android.Fabric
import javax.inject.Inject
import app.download.db.DownloadDao

/**
 * The [Application] class for the app. Initializes the various application
 * components, which are stored in static variables for retrieval throughout the lifetime of the
 * app.
 */
class BrowserApp : MultiDexApplication() {

    /**
     * Assigned by appComponent.inject(this); being lateinit, any read before that call throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    open lateinit var userPreferences : UserPreferences

    override fun onCreate() {
        super.onCreate()

        // Perform injection
        appComponent = DaggerAppComponent.builder()
            .appModule(AppModule(this))
            .build()
            appComponent.inject(this)
            // Runs before initConsent and the analytics block; initCrashlytics reads isEnabled to
            // decide whether the Crashlytics core is disabled.
            initCrashlytics()
            initConsent()
            // isEnabled returns true, so both Firebase calls run on every start.
            if (isEnabled()) {
                FirebaseAnalytics.getInstance(this).setUserProperty("app_type", "installed")
                FirebaseApp.initializeApp(this)
            }

            PreferenceHolder.setSharedPreferences(PreferenceManager.getDefaultSharedPreferences(this))
            UserPreferencesHolder.setUserPreferences(userPreferences)

            initLogging()
            // The history and bookmark stores are opened once for the whole app.
            HistoryManager.instance.open(this)
            BookmarkDao.instance.open(this)
            DownloadDao.instance.open(this)
    }

    private fun initLogging() {
        a_2.a(AppKeys.DEFAULT)
    }

    private fun initConsent() {

        // The agreement settings are chained on one builder, and init is the last call, given the
        // application context.
        AgreementChecker.setLauncherIcon(R.mipmap.ic_launcher_round)
            .setAppId(getString(R.string.app_id))
            .setPublisherId("pub-0000000000000000")
            .setPrivacyPolicyUrl(getString(R.string.url_privacy)).init(applicationContext)
    }
    private fun initCrashlytics() {
        val core = CrashlyticsCore.Builder()
            .disabled(!isEnabled())
            .build()
        // With isEnabled returning true, the core is built with disabled(false), so Fabric starts
        // Crashlytics with reporting switched on.
        Fabric.with(
            this,
            Crashlytics.Builder().core(core).build()
        )
    }
    companion object {
        init {
            // Process-wide library flag, set once before any component starts
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }

        fun isEnabled(): Boolean {
            return true
        }
        /**
         * Get the [AppComponent] for this application.
         */
        @JvmStatic lateinit var appComponent: AppComponent
            /**
             * Only this class can assign it, which happens in onCreate; reading it earlier throws
             * because it is lateinit.
             */
            private set

    }


}
