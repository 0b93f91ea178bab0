package app.browser.base.core.ui.settings

import android.app.Activity
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.browser.base.core.preferences.UserPreferences
import com.algosimbah.consentagreementlibrary.ConsentChecker
import com.algosimbah.consentagreementlibrary.activity.WithdrawAgreementActivity
import com.evtefen.antiblokirproxy.unblockwebsitefree.R
import com.evtefen.antiblokirproxy.unblockwebsitefree.activity.SettingsActivity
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
import unnamed.PreferenceFlagSetter
import unnamed.PreferenceToggleAction
import unnamed.PreferenceToggleSetter
import unnamed.SettingsToggleSetter
import java.time.Duration
import kotlin.reflect.KMutableProperty1

/** The settings screens, their switches and the consent withdrawal entry. */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private fun stored() = UserPreferences(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()))

    private fun launch(): SettingsActivity {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        idle()
        return activity
    }

    private fun top(activity: SettingsActivity): TitledFragment =
        activity.supportFragmentManager.fragments.filterIsInstance<TitledFragment>().last()

    /** The row of the shown screen whose title is [title]. */
    private fun row(activity: SettingsActivity, title: String): View {
        val list: RecyclerView = top(activity).listView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(android.R.id.title)?.text?.toString() == title }
    }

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
        assertEquals(2, activity.backStackDepth)

        activity.onBackPressed()
        idle()
        assertTrue(top(activity) is SettingsFragment)
        assertEquals("Settings", activity.title.toString())
        assertEquals(1, activity.backStackDepth)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun upArrowLeavesPrivacyAndTheRootScreenThenFinishes() {
        val activity = launch()
        row(activity, "Privacy").performClick()
        idle()
        assertEquals("Privacy", activity.title.toString())
        activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        idle()
        assertEquals("Settings", activity.title.toString())
        activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun privacySwitchShowsAndWritesTheClearCookiesOnExitFlag() {
        assertFalse(stored().clearCookiesExit)
        val activity = launch()
        row(activity, "Privacy").performClick()
        idle()
        val title = activity.getString(R.string.setting_clear_cookies_exit)
        assertFalse(switchOf(row(activity, title)).isChecked)

        row(activity, title).performClick()
        idle()
        assertTrue(stored().clearCookiesExit)
        assertTrue(switchOf(row(activity, title)).isChecked)

        row(activity, title).performClick()
        idle()
        assertFalse(stored().clearCookiesExit)
    }

    @Test
    fun switchesShowTheStoredValues() {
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
        val started = shadowOf(activity).nextStartedActivityForResult
        assertNotNull(started)
        assertEquals(WithdrawAgreementActivity::class.java.name, started.intent.component!!.className)
        assertEquals(ConsentChecker.getWithdrawalResultCode(), started.requestCode)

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
        val root = SettingsFragment()
        listOf(UserPreferences::javaScriptEnabled, UserPreferences::searchSuggestionsEnabled, UserPreferences::fullScreenEnabled)
            .forEachIndexed { i, p -> checkWrites({ PreferenceToggleAction(i, root).invoke(it) }, p) }

        val general = GeneralSettingsFragment()
        listOf(UserPreferences::saveTabsEnabled, UserPreferences::blockImagesEnabled, UserPreferences::blockPopupsEnabled)
            .forEachIndexed { i, p -> checkWrites({ PreferenceToggleSetter(i, general).invoke(it) }, p) }

        val privacy = PrivacyFragment()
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
        assertThrows(NullPointerException::class.java) { PreferenceFlagSetter(9, PrivacyFragment()).invoke(true) }
        assertThrows(NullPointerException::class.java) { PreferenceToggleAction(3, SettingsFragment()).invoke(true) }
    }
}
