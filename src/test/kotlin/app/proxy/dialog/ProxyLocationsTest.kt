/*
 * Tests proxy location handling: the list ProxyUtils exposes, and applying a location by writing
 * the http and https proxy system properties. It also covers the picker fragment opened from the
 * page, unlocking a locked location by a reward, and re-locking it when LockLocationService runs
 * from its alarm. The choice is stored as the ProxyIndex preference. An unlock is stored as a
 * preference keyed by the location's host, holding the unlock time. setUp resets ProxyRuntime's
 * fields and the four proxy properties, because both live for the whole process and would
 * otherwise carry over between tests.
 */
package app.proxy.dialog

import android.app.AlarmManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.proxy.ProxyRuntime
import app.utils.ProxyUtils
import com.evtefen.antiblokirproxy.unblockwebsitefree.BrowserApp
import com.evtefen.antiblokirproxy.unblockwebsitefree.R
import com.evtefen.antiblokirproxy.unblockwebsitefree.activity.MainActivity
import com.evtefen.antiblokirproxy.unblockwebsitefree.activity.SplashActivity
import com.evtefen.antiblokirproxy.unblockwebsitefree.ads.RewardedAdListener
import com.evtefen.antiblokirproxy.unblockwebsitefree.services.LockLocationService
import com.google.android.gms.ads.reward.RewardItem
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.DisplayValueProvider
import java.time.Duration

/** Proxy locations — the shipped list, choosing, locked locations, the rewarded unlock, the re-lock. */
@RunWith(RobolectricTestRunner::class)
class ProxyLocationsTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)
    /**
     * Fetched from the app component on each use, so it is the instance the running code uses.
     */
    private val proxyUtils: ProxyUtils get() = BrowserApp.appComponent.proxyUtils()

    /** Names of the shipped list in the picker's order: the free ones first. */
    private val shippedOrder = listOf(
        "United States", "Germany", "Netherlands",
        "United Kingdom", "France", "Japan", "Singapore", "Canada"
    )

    @Before
    fun setUp() {
        // Io work runs in line on the calling thread, so database and preference work is done
        // before idle() returns.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // Each test starts with a no-op callback, no pending location and the runtime not started.
        ProxyRuntime.callback = NoOpLocationCallback
        ProxyRuntime.pendingLocation = null
        ProxyRuntime.started = false
        // Cleared so that every proxy value a test reads was written during that test.
        listOf("http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort").forEach { System.clearProperty(it) }
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    private fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun launchMain(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    /**
     * The flag drawable the page reports. As the start test asserts, -1 means no flag is shown.
     */
    private fun flagShown(activity: MainActivity): Int =
        (DisplayValueProvider(1, activity.tabPagerAdapter.page).invoke() as Int)

    /** Opens the picker the way the address bar's flag button does, and returns its list. */
    private fun openPicker(activity: MainActivity): RecyclerView {
        activity.tabPagerAdapter.page.showProxyLocations()
        idle()
        val picker = activity.supportFragmentManager.findFragmentByTag("SelectLocationFragment") as SelectLocationFragment
        return picker.requireView().findViewById(R.id.locations_recycler_view)
    }

    private fun picker(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentByTag("SelectLocationFragment") as SelectLocationFragment?

    private fun row(list: RecyclerView, name: String): View {
        // Rows exist only once the RecyclerView has been measured and laid out. It is given 1080
        // px of width exactly and up to 4000 px of height, so the rows the tests use are attached
        // as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.location_name).text == name }
    }

    private fun shownNames(list: RecyclerView): List<String> {
        // Called only to force layout; its result is discarded.
        row(list, shippedOrder[0])
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.location_name).text.toString() }
    }

    /**
     * Calls the listener's reward callback directly with an item of amount 1.
     */
    private fun reward() = RewardedAdListener(app).onRewarded(object : RewardItem {
        override fun getType() = "unlock"
        override fun getAmount() = 1
    })

    @Test
    fun startLoadsTheShippedListAppliesTheStoredLocationAndTheBarShowsItsFlag() {
        // With the agreement accepted and index 1 stored, starting the splash screen must load the
        // list and apply Germany.
        prefs.edit().putBoolean("IsAgreementAccepted", true).putInt("ProxyIndex", 1).commit()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        idle()

        // Each location's priority field is read here as the string resource of its name.
        assertEquals(shippedOrder, proxyUtils.locations.map { app.getString(it.priority) })
        assertEquals("127.0.0.2", System.getProperty("http.proxyHost"))
        assertEquals("127.0.0.2", System.getProperty("https.proxyHost"))
        // Both schemes get the same host; the port is checked on https only.
        assertEquals("8080", System.getProperty("https.proxyPort"))

        val activity = launchMain()
        // Index 1 maps to the Germany flag.
        assertEquals(R.drawable.flag_germany, flagShown(activity))
        // An index outside the list shows the random flag; an empty list no flag at all.
        prefs.edit().putInt("ProxyIndex", 99).commit()
        assertEquals(R.drawable.flag_random, flagShown(activity))
        proxyUtils.locations.clear()
        assertEquals(-1, flagShown(activity))
    }

    @Test
    fun aStoredLocationWhoseLockIsActiveIsNotAppliedAtStart() {
        // Index 4 is France, which is locked at first.
        prefs.edit().putBoolean("IsAgreementAccepted", true).putInt("ProxyIndex", 4).commit()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        idle()

        assertEquals("127.0.0.1", System.getProperty("http.proxyHost"))
        // The locked choice is replaced by index 0, and the first location's host is applied
        // instead.
        assertEquals(0, prefs.getInt("ProxyIndex", -1))
    }

    @Test
    fun choosingAFreeLocationAppliesItStoresTheIndexAndTheFlagFollows() {
        val activity = launchMain()
        val list = openPicker(activity)
        assertEquals(shippedOrder, shownNames(list))
        val current = row(list, "United States").findViewById<com.gauravbhola.ripplepulsebackground.RipplePulseLayout>(R.id.layout_ripplepulse)
        // The current location, index 0 by default, is marked by its running ripple animation.
        assertTrue(current.isRippleAnimationRunning)
        assertEquals(View.VISIBLE, row(list, "Germany").findViewById<View>(R.id.free_tv).visibility)

        // Choosing Netherlands must store index 2, apply its host on both schemes with port 8080,
        // switch the flag and close the picker.
        row(list, "Netherlands").performClick()
        idle()

        assertEquals(2, prefs.getInt("ProxyIndex", -1))
        assertEquals("127.0.0.3", System.getProperty("http.proxyHost"))
        assertEquals("127.0.0.3", System.getProperty("https.proxyHost"))
        assertEquals("8080", System.getProperty("http.proxyPort"))
        assertEquals(R.drawable.flag_netherlands, flagShown(activity))
        assertNull(picker(activity))
    }

    @Test
    fun aLockedLocationShowsThePremiumButtonAndItsRowClickDoesNothing() {
        val activity = launchMain()
        val list = openPicker(activity)
        val locked = row(list, "France")
        assertEquals(View.VISIBLE, locked.findViewById<View>(R.id.premium_button).visibility)
        assertEquals(View.VISIBLE, locked.findViewById<View>(R.id.lock_image).visibility)

        locked.performClick()
        idle()

        // Read with 0 as the default, so this holds whether the index is absent or still 0.
        assertEquals(0, prefs.getInt("ProxyIndex", 0))
        assertEquals("127.0.0.1", System.getProperty("http.proxyHost"))
        // A locked row's click leaves the picker open.
        assertNotNull(picker(activity))
    }

    @Test
    fun afterTheRewardTheLockedLocationIsOpenForTenMinutesAndCanBeChosen() {
        val activity = launchMain()
        val list = openPicker(activity)
        row(list, "France").findViewById<View>(R.id.premium_button).performClick()
        idle()
        // The premium button marks France as the pending location, but stores no unlock time by
        // itself.
        assertEquals("127.0.0.5", ProxyRuntime.pendingLocation?.host)
        assertEquals(0L, prefs.getLong("127.0.0.5", 0L)) // the stand-in ad never rewards

        // Lower bound for the unlock time the reward will store.
        val before = System.currentTimeMillis()
        reward()
        idle()

        val unlockedAt = prefs.getLong("127.0.0.5", 0L)
        assertTrue(unlockedAt >= before)
        val open = row(list, "France")
        assertEquals(View.VISIBLE, open.findViewById<View>(R.id.remaining_time_layout).visibility)
        // Once unlocked, the row shows the remaining-time layout and hides the premium button.
        assertEquals(View.INVISIBLE, open.findViewById<View>(R.id.premium_button).visibility)
        // Up to ten minutes remain; either prefix is accepted, since part of the first minute may
        // already have passed.
        assertTrue(open.findViewById<TextView>(R.id.remaining_text_view).text.startsWith("9m") ||
            open.findViewById<TextView>(R.id.remaining_text_view).text.startsWith("10m"))

        val alarm = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).peekNextScheduledAlarm()
        assertNotNull(alarm)
        // The alarm fires 10 * 60 * 1000 = 600 000 ms after the stored unlock time, within 50 ms.
        assertTrue(Math.abs(unlockedAt + 10 * 60 * 1000 - alarm!!.triggerAtTime) < 50)
        // The alarm's PendingIntent starts LockLocationService.
        assertEquals(LockLocationService::class.java.name, shadowOf(alarm.operation).savedIntent.component?.className)

        // The unlocked row is now clickable: France becomes index 4 and its host is applied.
        open.performClick()
        idle()
        assertEquals(4, prefs.getInt("ProxyIndex", -1))
        assertEquals("127.0.0.5", System.getProperty("http.proxyHost"))
    }

    @Test
    fun eachUnlockedLocationIsRelockedAtItsOwnTimeAndTheAppMovesOffTheCurrentOne() {
        val activity = launchMain()
        var list = openPicker(activity)
        row(list, "United Kingdom").findViewById<View>(R.id.premium_button).performClick()
        reward()
        idle()
        row(list, "United Kingdom").performClick()
        idle()
        assertEquals("127.0.0.4", System.getProperty("http.proxyHost"))
        // Later, France is unlocked too while United Kingdom stays in use.
        Thread.sleep(5)
        list = openPicker(activity)
        row(list, "France").findViewById<View>(R.id.premium_button).performClick()
        reward()
        idle()
        assertEquals("127.0.0.4", System.getProperty("http.proxyHost"))

        // Sorted by trigger time: [0] is United Kingdom's alarm and [1] is France's.
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms.sortedBy { it.triggerAtTime }
        assertEquals(2, alarms.size)
        // Runs the service with the alarm's saved intent, as the alarm firing would.
        val fire = { alarm: org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm ->
            val intent: Intent = shadowOf(alarm.operation).savedIntent
            Robolectric.buildService(LockLocationService::class.java, intent).create().startCommand(0, 1)
            idle()
        }
        fire(alarms[0])
        // United Kingdom's unlock preference is removed and its lock is active again. France's
        // stays. Because United Kingdom was in use, the index, proxy host and flag return to the
        // first location.
        assertFalse(prefs.contains("127.0.0.4"))
        assertTrue(proxyUtils.locations.first { it.host == "127.0.0.4" }.isLockActive())
        assertTrue(prefs.contains("127.0.0.5"))
        assertEquals(0, prefs.getInt("ProxyIndex", -1))
        assertEquals("127.0.0.1", System.getProperty("http.proxyHost"))
        assertEquals(R.drawable.flag_united_states, flagShown(activity))

        // France's later alarm re-locks it; the first location stays applied.
        fire(alarms[1])
        assertTrue(proxyUtils.locations.first { it.host == "127.0.0.5" }.isLockActive())
        assertEquals("127.0.0.1", System.getProperty("http.proxyHost"))
    }
}
