/*
 * Tests the application start-up and the paths SplashActivity takes to MainActivity. launchSplash
 * builds the splash from an explicit launcher intent. Without an accepted agreement, the splash
 * asks for it with a result request. After acceptAgreement, it instead loads an interstitial ad
 * and opens Main when the ad fails or a 6 s timeout passes. The ad and timeout cases run on
 * Robolectric's simulated clock through idle(millis). A reflection test checks that each Boolean
 * setting in UserPreferences is stored under its own key.
 */
package com.evtefen.antiblokirproxy.unblockwebsitefree.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import app.browser.base.core.activity.ConsentListener
import app.browser.base.core.preferences.BooleanPreference
import app.browser.base.core.preferences.UserPreferences
import app.browser.core.main.ads.AdRequestFactory
import app.ui.ids.prefs.PreferenceHolder
import com.algosimbah.consentagreementlibrary.AgreementChecker
import com.algosimbah.consentagreementlibrary.ConsentChecker
import com.algosimbah.consentagreementlibrary.activity.AgreementActivity
import com.evtefen.antiblokirproxy.unblockwebsitefree.BrowserApp
import com.evtefen.antiblokirproxy.unblockwebsitefree.R
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.InterstitialAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The app start (Application, component, preferences) and the splash. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    /**
     * Cast to BrowserApp so its userPreferences can be compared with the component's.
     */
    private val app get() = RuntimeEnvironment.getApplication() as BrowserApp

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Accepts the agreement on its own screen, as a first run does. */
    private fun acceptAgreement() {
        val agreement = Robolectric.buildActivity(AgreementActivity::class.java).setup().get()
        agreement.findViewById<android.view.View>(R.id.accept_button).performClick()
        idle(100)
        // The acceptance is kept outside the agreement activity, so a splash launched afterwards
        // in the same test finds it.
        assertTrue(ConsentChecker.isAgreementAccepted())
    }

    private fun launchSplash(): SplashActivity {
        // The explicit class name makes the launch independent of launcher resolution.
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(app, SplashActivity::class.java.name)
        return Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
    }

    private fun assertOpensMain(splash: SplashActivity) {
        val next = shadowOf(splash).nextStartedActivity
        assertNotNull("MainActivity should have been started", next)
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // The splash finishes as it hands over to Main.
        assertTrue(splash.isFinishing)
    }

    @Test
    fun appStartBuildsTheComponentAndFillsTheHolders() {
        assertSame(app, BrowserApp.appComponent.application)
        assertSame(app.userPreferences, BrowserApp.appComponent.userPreferencesProvider.get())
        // Both access paths return the same object, so the component holds a single proxyUtils.
        assertSame(BrowserApp.appComponent.proxyUtils(), BrowserApp.appComponent.proxyUtilsProvider.get())
        assertNotNull(PreferenceHolder.preferences)
        assertEquals(app.getString(R.string.url_privacy), AgreementChecker.getPrivacyPolicyUrl())
    }

    @Test
    fun eachSettingIsStoredUnderItsOwnKey() {
        val shared = PreferenceManager.getDefaultSharedPreferences(app)
        val prefs = UserPreferences(shared)
        // the settings, found through their delegate fields; the Boolean ones are read and written
        // through their property accessors
        val delegates = UserPreferences::class.java.declaredFields.filter { it.name.endsWith("\$delegate") }
        val booleans = delegates.filter { it.type == BooleanPreference::class.java }
            .map { it.name.removeSuffix("\$delegate") }
        // Builds the JVM accessor name from a prefix and a property name: get with foo gives
        // getFoo.
        fun accessor(prefix: String, name: String) = prefix + name.replaceFirstChar(Char::uppercaseChar)
        fun UserPreferences.read(name: String) =
            javaClass.getMethod(accessor("get", name)).invoke(this) as Boolean
        fun UserPreferences.write(name: String, value: Boolean) {
            javaClass.getMethod(accessor("set", name), Boolean::class.java).invoke(this, value)
        }
        // These counts pin the number of settings, so adding or removing one means updating them.
        assertEquals(31, delegates.size)
        assertEquals(20, booleans.size)
        // Each Boolean in turn is flipped, every Boolean is reread from a fresh UserPreferences
        // over the same SharedPreferences, and only the flipped one may differ. Two settings
        // sharing a key would both change, and the message would name the pair.
        for (changed in booleans) {
            val before = booleans.associateWith { prefs.read(it) }
            prefs.write(changed, !before.getValue(changed))
            // A new instance reads from storage, so a value held only in memory cannot pass.
            val reread = UserPreferences(shared)
            for (other in booleans) {
                val expected = if (other == changed) !before.getValue(other) else before.getValue(other)
                assertEquals("$changed changed $other", expected, reread.read(other))
            }
        }
        prefs.themeMode = 1
        // themeMode and menuMode must not share a key either: writing 1 to one leaves the other at
        // 0.
        assertTrue(UserPreferences(shared).themeMode == 1 && UserPreferences(shared).menuMode == 0)
    }

    @Test
    fun firstRunOpensTheAgreementForAResult() {
        val splash = launchSplash()
        // Without an accepted agreement, the splash starts the agreement screen for a result with
        // the library's request code.
        val started = shadowOf(splash).nextStartedActivityForResult
        assertEquals(AgreementActivity::class.java.name, started.intent.component!!.className)
        assertEquals(ConsentChecker.getAgreementResultCode(), started.requestCode)
    }

    @Test
    fun cancelledAgreementClosesTheSplash() {
        val splash = launchSplash()
        val started = shadowOf(splash).nextStartedActivityForResult
        // Clearing the queue means any activity found later was started after the result.
        shadowOf(splash).clearNextStartedActivities()
        shadowOf(splash).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        assertTrue(splash.isFinishing)
        // When the result is cancelled, the splash finishes without starting Main.
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun acceptedAgreementResultGoesOnToMain() {
        val splash = launchSplash()
        val started = shadowOf(splash).nextStartedActivityForResult
        shadowOf(splash).clearNextStartedActivities()
        shadowOf(splash).receiveResult(started.intent, Activity.RESULT_OK, null)
        // 100 ms of simulated time lets the step after acceptance run.
        idle(100)
        assertOpensMain(splash)
    }

    @Test
    fun acceptedAgreementOpensMainWhenTheAdFailsToLoad() {
        acceptAgreement()
        val splash = launchSplash()
        idle(100) // well before the 6 s timeout: the ad's no-fill callback let the splash go on
        assertEquals("Starting the proxy browser…", splash.statusTextView.text.toString())
        assertOpensMain(splash)
    }

    @Test
    fun mainOpensAtTheTimeoutWhenTheAdNeverAnswers() {
        val splash = launchSplash() // agreement not accepted yet: no ad requested
        shadowOf(splash).clearNextStartedActivities()
        // Called by hand because the launch without an agreement did not request an ad.
        splash.initAds()
        // the ad network never answers
        val field = SplashActivity::class.java.getDeclaredField("interstitialAd").apply { isAccessible = true }
        (field.get(splash) as InterstitialAd).setAdListener(null as AdListener?)
        // At 5.9 s, just under the 6 s timeout, nothing has started; the next 200 ms reaches 6.1 s
        // and Main opens.
        idle(5900)
        assertNull(shadowOf(splash).nextStartedActivity)
        assertFalse(splash.isFinishing)
        idle(200)
        assertOpensMain(splash)
    }

    @Test
    fun consentResultDecidesWhetherAdRequestsArePersonalised() {
        acceptAgreement()
        val splash = launchSplash()
        idle(100)
        // accepted agreement = personalised consent: no "npa" extra
        assertNull(AdRequestFactory.create().getNetworkExtrasBundle(AdMobAdapter::class.java))
        // false marks refused personalised consent, so the next request carries npa=1, the AdMob
        // extra for non-personalised ads.
        ConsentListener(splash).invoke(false)
        assertEquals("1", AdRequestFactory.create().getNetworkExtrasBundle(AdMobAdapter::class.java)!!.getString("npa"))
    }
}
