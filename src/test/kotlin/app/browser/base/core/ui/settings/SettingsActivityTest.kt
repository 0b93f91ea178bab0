/*
 * Robolectric tests of the settings activity. They open screens by clicking rows found by their
 * titles, flip switches, and check the stored UserPreferences, the titles, the back stack and how
 * consent withdrawal ends the activity. Two tests also start MainActivity to check how settings
 * reach the browser: page settings apply only to tabs created after the change, while full screen,
 * icons and suggestions apply on the next start. Preferences are always read through a new
 * UserPreferences over the default shared preferences, so each check sees what was written. RxJava
 * scheduler overrides set for MainActivity are reset after each test.
 */
package app.browser.base.core.ui.settings

import android.app.Activity
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebSettings
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.browser.base.core.preferences.UserPreferences
import app.history.HistoryManager
import app.home.list.SuggestionAdapter
import com.algosimbah.consentagreementlibrary.ConsentChecker
import com.algosimbah.consentagreementlibrary.activity.WithdrawAgreementActivity
import com.evtefen.antiblokirproxy.unblockwebsitefree.R
import com.evtefen.antiblokirproxy.unblockwebsitefree.activity.MainActivity
import com.evtefen.antiblokirproxy.unblockwebsitefree.activity.SettingsActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.util.ReflectionHelpers
import unnamed.PreferenceFlagSetter
import unnamed.PreferenceToggleAction
import unnamed.PreferenceToggleSetter
import unnamed.SettingsToggleSetter
import java.time.Duration
import kotlin.reflect.KMutableProperty1

/** The settings screens, their switches (and what they change in the browser) and the consent withdrawal entry. */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    /**
     * Runs the main-looper tasks due within the next half second, so fragment transactions and
     * posted clicks finish before the assertions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    /**
     * A new wrapper on each call reads the values as stored, not as held by any object the
     * activity created.
     */
    private fun stored() = UserPreferences(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()))

    private fun launch(): SettingsActivity {
        // setup drives the activity through create, start and resume, so its first screen is
        // attached.
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        idle()
        return activity
    }

    /**
     * The screen on top is the last titled fragment the manager holds.
     */
    private fun top(activity: SettingsActivity): TitledFragment =
        activity.supportFragmentManager.fragments.filterIsInstance<TitledFragment>().last()

    /** The row of the shown screen whose title is [title]. */
    private fun row(activity: SettingsActivity, title: String): View = row(top(activity).listView, android.R.id.title, title)

    /** The row of [list], laid out tall enough for all its rows, whose text view [id] shows [title]. */
    private fun row(list: RecyclerView, id: Int, title: String): View {
        // A RecyclerView creates views only for rows that fit in its height, so it is laid out
        // 4000 pixels tall to make the wanted row a child. first throws when no row shows the
        // title, which fails the test.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(id)?.text?.toString() == title }
    }

    /**
     * Undoes the io scheduler override set by launchMain, so later tests run on the real
     * schedulers.
     */
    @After
    fun tearDown() = RxJavaPlugins.reset()

    /** The history store (one for the process), opened on this test's database. */
    private fun history(): HistoryManager {
        // The store outlives each test; its helper is cleared first so no helper from an earlier
        // test is still in place when open runs.
        HistoryManager.instance.helper = null
        HistoryManager.instance.open(RuntimeEnvironment.getApplication())
        return HistoryManager.instance
    }

    /** The browser as started. */
    private fun launchMain(): MainActivity {
        // Schedulers.io() now hands out the trampoline scheduler, so work the browser subscribes
        // on io, such as recording a visit, runs at once on the calling thread.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return activity
    }

    /** Opens [screen] from the root (null: stays on the root), flips the switches titled [titles] there, goes back. */
    private fun flip(activity: SettingsActivity, screen: String?, vararg titles: Int) {
        // Each click is followed by idle, so the screen change or the preference write finishes
        // before the next row is looked up.
        screen?.let { row(activity, it).performClick(); idle() }
        titles.forEach { row(activity, activity.getString(it)).performClick(); idle() }
        screen?.let { activity.onBackPressed(); idle() }
    }

    /**
     * The first CompoundButton found depth-first in the row; the !! fails the test when the row
     * has none.
     */
    private fun switchOf(row: View): CompoundButton = find(row)!!

    private fun find(view: View): CompoundButton? = when (view) {
        is CompoundButton -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun rootOpensGeneralAndBackRestoresTheTitle() {
        val activity = launch()
        assertEquals("Settings", activity.title.toString())
        assertEquals("Settings", activity.supportActionBar!!.title.toString())
        assertTrue(top(activity) is SettingsFragment)

        row(activity, activity.getString(R.string.settings_general)).performClick()
        idle()
        assertTrue(top(activity) is GeneralSettingsFragment)
        assertEquals("General", activity.title.toString())
        // backStackDepth counts the root, so one screen below it reads 2, and back returns to 1
        // without finishing.
        assertEquals(2, activity.backStackDepth)

        activity.onBackPressed()
        idle()
        assertTrue(top(activity) is SettingsFragment)
        assertEquals("Settings", activity.title.toString())
        assertEquals(1, activity.backStackDepth)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun eachScreenHidesTheOnesBelowAndADoubleTapAddsOneScreen() {
        val activity = launch()
        val general = row(activity, "General")
        general.performClick()
        idle()
        // The row view captured before the first click is clicked again once General is open; the
        // count shows this second click adds no second General screen.
        general.performClick()
        idle()
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is GeneralSettingsFragment })
        // An opaque background (alpha 255) keeps the screens underneath from showing through.
        assertEquals(255, (top(activity).requireView().background as ColorDrawable).alpha)
        activity.onBackPressed()
        idle()

        row(activity, "Display").performClick()
        idle()
        assertTrue(top(activity) is PreferenceFragment)
        assertEquals("Display", activity.title.toString())
        assertEquals(255, (top(activity).requireView().background as ColorDrawable).alpha)
    }

    @Test
    fun upArrowLeavesPrivacyAndTheRootScreenThenFinishes() {
        val activity = launch()
        row(activity, "Privacy").performClick()
        idle()
        assertEquals("Privacy", activity.title.toString())
        // android.R.id.home is the id the action bar's up arrow reports: the first press leaves
        // Privacy, and the second, on the root, finishes the activity.
        activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        idle()
        assertEquals("Settings", activity.title.toString())
        activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun privacySwitchShowsAndWritesTheClearCookiesOnExitFlag() {
        // The flag starts off in the test application's preferences.
        assertFalse(stored().clearCookiesExit)
        val activity = launch()
        row(activity, "Privacy").performClick()
        idle()
        val title = activity.getString(R.string.setting_clear_cookies_exit)
        assertFalse(switchOf(row(activity, title)).isChecked)

        // Clicking the row flips the stored flag, and the switch follows it.
        row(activity, title).performClick()
        idle()
        assertTrue(stored().clearCookiesExit)
        assertTrue(switchOf(row(activity, title)).isChecked)

        row(activity, title).performClick()
        idle()
        assertFalse(stored().clearCookiesExit)

        // The switch itself reports its flip too.
        switchOf(row(activity, title)).performClick()
        idle()
        assertTrue(stored().clearCookiesExit)
    }

    @Test
    fun switchesShowTheStoredValues() {
        // Stored before launch, so the switches must read these values when their screens are
        // built.
        stored().saveTabsEnabled = false
        stored().blockImagesEnabled = true
        val activity = launch()
        row(activity, "General").performClick()
        idle()
        assertFalse(switchOf(row(activity, activity.getString(R.string.setting_save_tabs))).isChecked)
        assertTrue(switchOf(row(activity, activity.getString(R.string.setting_block_images))).isChecked)
    }

    @Test
    fun withdrawConsentStartsTheWithdrawalAndItsOkClosesSettingsWithOk() {
        val activity = launch()
        row(activity, "Privacy").performClick()
        idle()
        row(activity, activity.getString(R.string.setting_withdraw_consent)).performClick()
        // The withdrawal screen is started for a result whose request code comes from
        // ConsentChecker; receiveResult then delivers its answer to the activity.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertNotNull(started)
        assertEquals(WithdrawAgreementActivity::class.java.name, started.intent.component!!.className)
        assertEquals(ConsentChecker.getWithdrawalResultCode(), started.requestCode)

        // RESULT_OK from the withdrawal finishes settings and sets RESULT_OK as the activity's own
        // result.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun withdrawalCancelledKeepsSettingsOpen() {
        val activity = launch()
        row(activity, "Privacy").performClick()
        idle()
        row(activity, activity.getString(R.string.setting_withdraw_consent)).performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun pageSwitchesTakeEffectOnTabsOpenedAfterwards() {
        // Opens the history store before MainActivity starts, so page visits can be recorded.
        history()
        val main = launchMain()
        val settings = launch()
        flip(settings, "Display", R.string.setting_text_reflow, R.string.setting_invert_colors)
        flip(settings, "Privacy", R.string.setting_save_passwords, R.string.setting_do_not_track, R.string.setting_remove_identifying_headers)
        // The view of the tab created at launch, before any switch was flipped.
        val before = main.getTabsManager().currentTab()!!.webView!!
        // The address is opened through the page so that the current tab read next has a view
        // configured after the switches changed.
        main.tabPagerAdapter.page.navigate(1, "http://example.com/")
        idle()

        val view = main.getTabsManager().currentTab()!!.webView!!
        assertEquals(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING, view.settings.layoutAlgorithm)
        assertFalse(view.settings.saveFormData)
        // Holds the headers passed with the view's last load; all three privacy headers must be
        // present.
        assertEquals(mapOf("DNT" to "1", "X-Requested-With" to "", "X-Wap-Profile" to ""), shadowOf(view).lastAdditionalHttpHeaders)
        // The page is drawn through its layer's paint: opaque white comes out black, black white.
        assertEquals(View.LAYER_TYPE_HARDWARE, view.layerType)
        val matrix = ColorMatrix()
        (ReflectionHelpers.getField<Paint>(view, "mLayerPaint").colorFilter as ColorMatrixColorFilter).getColorMatrix(matrix)
        val m = matrix.array
        // Applies the matrix's colour rows to a grey of value c with full alpha: for each of red,
        // green and blue it sums the three colour terms times c, the alpha term times 255 and the
        // offset. With the inverting matrix, c = 255 gives -255 + 255 = 0 per channel, and c = 0
        // gives 0 + 255 = 255.
        val drawn = { c: Float -> (0..2).map { r -> (0..2).map { m[r * 5 + it] * c }.sum() + m[r * 5 + 3] * 255 + m[r * 5 + 4] } }
        assertEquals(listOf(0f, 0f, 0f), drawn(255f))
        assertEquals(listOf(255f, 255f, 255f), drawn(0f))
        // The tab that was open keeps what it had.
        assertEquals(WebSettings.LayoutAlgorithm.NORMAL, before.settings.layoutAlgorithm)
        assertEquals(View.LAYER_TYPE_NONE, before.layerType)
    }

    @Test
    fun fullScreenShowIconsAndSuggestionsTakeEffectOnTheNextStart() {
        // The recorded visit gives the home list a row titled Kotlin whose icon can be checked;
        // blockingAwait waits for the write.
        history().recordVisit(RuntimeEnvironment.getApplication(), "https://kotlinlang.org/", "Kotlin", System.currentTimeMillis()).blockingAwait()
        val settings = launch()
        // null keeps the root screen, where these two switches are; show icons is on the Display
        // screen.
        flip(settings, null, R.string.setting_full_screen, R.string.setting_search_suggestions)
        flip(settings, "Display", R.string.setting_show_icons)
        // Started only after the switches flip, since these settings are checked on a browser
        // started afterwards.
        val main = launchMain()

        assertTrue(main.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)
        val home = row(main.tabPagerAdapter.embeddedHistory.recentlyVisitedRecyclerView, R.id.tab_title_tv, "Kotlin")
        assertEquals(View.GONE, home.findViewById<View>(R.id.faviconTab).visibility)
        val field = main.tabPagerAdapter.page.scrollableSearchView.resizableSearchView.closeableEditText.editText
        field.requestFocus()
        // With suggestions off, even a prefix of a recorded title yields an empty suggestion list
        // that is not visible.
        field.setText("Kotl")
        idle()
        val suggestions = main.tabPagerAdapter.page.suggestionResultsList
        assertEquals(0, (suggestions.findViewById<RecyclerView>(R.id.suggestion_list).adapter as SuggestionAdapter).itemCount)
        assertTrue(suggestions.visibility != View.VISIBLE)
    }

    /**
     * Writes the opposite of the stored value through setter and checks a fresh read, then writes
     * the original back so later checks start from it; the property name labels a failing
     * assertion.
     */
    private fun checkWrites(setter: (Boolean) -> Any?, property: KMutableProperty1<UserPreferences, Boolean>) {
        val prefs = stored()
        val before = property.get(prefs)
        setter(!before)
        assertEquals(property.name, !before, property.get(stored()))
        setter(before)
        assertEquals(property.name, before, property.get(stored()))
    }

    @Test
    fun eachSetterWritesThePropertyItsPositionNames() {
        // Each setter class takes an index and a screen, and the list order pins which preference
        // each index writes; for example index 1 of PreferenceToggleAction on the root writes
        // searchSuggestionsEnabled.
        val root = SettingsFragment()
        listOf(UserPreferences::javaScriptEnabled, UserPreferences::searchSuggestionsEnabled, UserPreferences::fullScreenEnabled)
            .forEachIndexed { i, p -> checkWrites({ PreferenceToggleAction(i, root).invoke(it) }, p) }

        val general = GeneralSettingsFragment()
        listOf(UserPreferences::saveTabsEnabled, UserPreferences::blockImagesEnabled, UserPreferences::blockPopupsEnabled)
            .forEachIndexed { i, p -> checkWrites({ PreferenceToggleSetter(i, general).invoke(it) }, p) }

        val privacy = PrivacyFragment()
        // Privacy indexes 0 to 8, in list order.
        listOf(UserPreferences::clearHistoryExit, UserPreferences::clearTabCacheExit, UserPreferences::doNotTrackEnabled,
            UserPreferences::removeIdentifyingHeadersEnabled, UserPreferences::savePasswordsEnabled, UserPreferences::clearCookiesExit,
            UserPreferences::cookiesEnabled, UserPreferences::locationEnabled, UserPreferences::clearCacheExit)
            .forEachIndexed { i, p -> checkWrites({ PreferenceFlagSetter(i, privacy).invoke(it) }, p) }

        val display = PreferenceFragment()
        listOf(UserPreferences::overviewModeEnabled, UserPreferences::textReflowEnabled, UserPreferences::invertColorsEnabled,
            UserPreferences::useWideViewPortEnabled, UserPreferences::showIcons)
            .forEachIndexed { i, p -> checkWrites({ SettingsToggleSetter(i, display).invoke(it) }, p) }
    }

    @Test
    fun setterIndexesOutsideTheirScreenThrow() {
        // Index 9 is past the nine privacy entries and 3 is past the root's three; both throw
        // NullPointerException.
        assertThrows(NullPointerException::class.java) { PreferenceFlagSetter(9, PrivacyFragment()).invoke(true) }
        assertThrows(NullPointerException::class.java) { PreferenceToggleAction(3, SettingsFragment()).invoke(true) }
    }
}
