/*
 * Exercises the more-options sheet opened from the bottom bar's more_button. Each test presses one
 * button of the FragmentHost stored under the "MoreOptionsDialog" tag, then checks the intents
 * started, dialogs shown, preferences changed or web view calls made. Find-in-page calls are
 * captured by the FindRecordingWebView shadow into one shared list. start() clears that list
 * before building each activity, so a test sees only its own calls. The last two tests call
 * showListDialog and showConfirmDialog directly.
 */
package app.proxy.dialog

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.ui.history.DownloadsFragment
import app.ui.locations.sheet.SheetDialogFragment
import com.evtefen.antiblokirproxy.unblockwebsitefree.R
import com.evtefen.antiblokirproxy.unblockwebsitefree.activity.MainActivity
import com.evtefen.antiblokirproxy.unblockwebsitefree.activity.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWebView
import java.time.Duration

/** Records the find-in-page calls that reach a web view. */
@Implements(WebView::class)
class FindRecordingWebView : ShadowWebView() {
    @Implementation
    protected fun findAllAsync(find: String) {
        calls.add("findAll:$find")
    }

    @Implementation
    protected fun findNext(forward: Boolean) {
        calls.add("findNext:$forward")
    }

    @Implementation
    protected fun clearMatches() {
        calls.add("clear")
    }

    companion object {
        /**
         * Shared by every shadowed web view in the process. Its order is the order of calls, and
         * start() empties it.
         */
        val calls = ArrayList<String>()
    }
}

/** The more-options sheet, each button through MainMenuClickListener as the sheet wires it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FindRecordingWebView::class])
class MoreOptionsMenuTest {

    /**
     * Kept so the night test can pause, stop and destroy the first activity at the right moments.
     */
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity

    private fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Before
    fun start() {
        // Cleared before the activity is built, so calls made during startup also count for this
        // test.
        FindRecordingWebView.calls.clear()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        idle()
    }

    /** Opens the sheet the way the bottom bar's menu button does. */
    private fun openSheet(): FragmentHost {
        activity.findViewById<View>(R.id.more_button).performClick()
        idle()
        // The cast fails the test if no FragmentHost was added under that tag.
        return activity.supportFragmentManager.findFragmentByTag("MoreOptionsDialog") as FragmentHost
    }

    private fun openPage(url: String) {
        activity.getTabsManager().currentTab()!!.loadUrl(url)
        idle()
    }

    /**
     * Reads the title argument of the one open SheetDialogFragment; singleOrNull gives null when
     * none or several are attached.
     */
    private fun sheetTitle(): String? =
        activity.supportFragmentManager.fragments.filterIsInstance<SheetDialogFragment<*>>()
            .singleOrNull()?.arguments?.getString("DialogTitleIntentExtra")

    @Test
    fun settingsStartsSettingsForResult2222AndClosesTheSheet() {
        openSheet().settingsButton.performClick()
        idle()
        // Takes the recorded start-for-result, which carries both the intent and the request code.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SettingsActivity::class.java.name, started.intent.component!!.className)
        assertEquals(2222, started.requestCode)
        // The settings button must also remove the sheet from the fragment manager.
        assertNull(activity.supportFragmentManager.findFragmentByTag("MoreOptionsDialog"))
    }

    @Test
    fun inviteSendsTheInvitationText() {
        openSheet().inviteFriendsButton.performClick()
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        // The expected text is three strings joined by single spaces.
        val expected = activity.getString(R.string.pre_invitation_link_title) + " " +
            activity.getString(R.string.invitation_link) + " " + activity.getString(R.string.post_invitation_link_message)
        assertEquals(expected, sent.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun shareSendsTheCurrentTabsUrl() {
        openPage("https://example.com/page")
        openSheet().shareButton.performClick()
        // Sharing goes through a chooser whose EXTRA_INTENT wraps the actual send intent.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("https://example.com/page", sent.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun findAndShareAreDisabledOnTheHomePage() {
        val sheet = openSheet()
        // No page has been loaded, so the current tab shows the home page.
        assertFalse(sheet.findButton.isEnabled)
        assertFalse(sheet.shareButton.isEnabled)
        // performClick calls the listener even on a disabled view, so this also checks that the
        // handler itself shows no query dialog.
        sheet.findButton.performClick()
        idle()
        // getLatestDialog returns the latest dialog of any kind, so the check is that the latest
        // dialog is not an AlertDialog.
        assertFalse(ShadowDialog.getLatestDialog() is AlertDialog)
    }

    @Test
    fun findShowsTheBarAndNextPreviousCloseReachTheWebView() {
        openPage("https://example.com/")
        val sheet = openSheet()
        assertTrue(sheet.findButton.isEnabled)
        sheet.findButton.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Types the query into the find dialog's edit text before confirming.
        dialog.findViewById<EditText>(R.id.dialog_edit_text)!!.setText("needle")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()

        val bar = activity.findInPageControl
        assertEquals("needle", bar.searchQuery)
        // The bar is shown by giving it a non-zero height and hidden by setting it to 0, so its
        // height is what gets checked.
        assertTrue(bar.layoutParams.height > 0)
        // The query is also kept on the current tab.
        assertEquals("needle", activity.getTabsManager().current()!!.query)
        // Exactly one findAllAsync call, with the typed query.
        assertEquals(listOf("findAll:needle"), FindRecordingWebView.calls)

        bar.findViewById<View>(R.id.button_next).performClick()
        bar.findViewById<View>(R.id.button_back).performClick()
        bar.findViewById<View>(R.id.button_quit).performClick()
        idle()
        // next maps to findNext(true), back to findNext(false) and quit to clearMatches, in the
        // order pressed.
        assertEquals(listOf("findAll:needle", "findNext:true", "findNext:false", "clear"), FindRecordingWebView.calls)
        assertEquals(0, bar.layoutParams.height)
    }

    @Test
    fun emptyFindQueryStartsNothing() {
        openPage("https://example.com/")
        openSheet().findButton.performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // An empty query must reach the web view not at all, not even as clearMatches.
        assertTrue(FindRecordingWebView.calls.isEmpty())
    }

    @Test
    fun proxyCheckBoxFollowsMenuModeAndItsClickFlipsIt() {
        val prefs = activity.userPreferences
        // Fresh preferences start at 0. The asserts below show that the box is unchecked at 0, one
        // click stores 4, and a second click returns to 0.
        assertEquals(0, prefs.menuMode)
        val sheet = openSheet()
        assertFalse(sheet.proxyButton.isChecked)
        sheet.proxyButton.performClick()
        idle()
        assertEquals(4, prefs.menuMode)
        // A newly opened sheet reads the stored mode, so the box is now checked.
        val again = openSheet()
        assertTrue(again.proxyButton.isChecked)
        again.proxyButton.performClick()
        idle()
        assertEquals(0, prefs.menuMode)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun nightFlipsTheStoredThemeAndTheBoxShowsIt() {
        // Two more tabs are opened, so the restart must bring back three tabs and which one is
        // current.
        activity.tabPagerAdapter.page.navigate(1, "https://example.org/a")
        activity.tabPagerAdapter.page.navigate(2, "https://example.net/b")
        idle()
        val opened = activity.getTabsManager().tabList.map { it.url }
        assertEquals(3, opened.size)
        val prefs = activity.userPreferences
        assertEquals(0, prefs.themeMode)
        val sheet = openSheet()
        assertFalse(sheet.nightButton.isChecked)
        sheet.nightButton.performClick()
        idle()
        // themeMode goes from 0 to 1, and the activity finishes so that a new one can start in the
        // new theme.
        assertEquals(1, prefs.themeMode)
        assertTrue(activity.isFinishing)
        // As on a device: the finishing screen pauses, the new one starts, then the old one is destroyed.
        controller.pause()
        // Built while the old activity is only paused, so the new one restores the tabs the old
        // one saved.
        val restarted = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        controller.stop().destroy()
        val tabs = restarted.getTabsManager()
        // The same urls in the same order, with the first tab navigated above as current.
        assertEquals(opened, tabs.tabList.map { it.url })
        assertEquals("https://example.org/a", tabs.currentTab()!!.url)

        // The screen as drawn: the tab strip and the bottom bar show the dark colour.
        val root = restarted.window.decorView
        // The annotation selects native graphics mode, where drawing yields real pixels; the whole
        // decor view is drawn into an ARGB bitmap.
        val screen = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(screen))
        for (id in listOf(R.id.tabs_layout, R.id.layout_navigation_bar)) {
            val at = IntArray(2)
            restarted.findViewById<View>(id).getLocationInWindow(at)
            // Samples one pixel inside each view's top-left corner, in window coordinates, and
            // expects the dark secondary background colour there.
            assertEquals(ContextCompat.getColor(restarted, R.color.dark_secondary_background), screen.getPixel(at[0] + 1, at[1] + 1))
        }
        restarted.findViewById<View>(R.id.more_button).performClick()
        idle()
        val dark = restarted.supportFragmentManager.findFragmentByTag("MoreOptionsDialog") as FragmentHost
        assertTrue(dark.nightButton.isChecked)
    }

    @Test
    fun bookmarksHistoryAndDownloadsOpenTheirSheets() {
        openSheet().bookmarksButton.performClick()
        idle()
        assertEquals(activity.getString(R.string.action_bookmarks), sheetTitle())
        // Closing between steps keeps one sheet attached, which sheetTitle's singleOrNull needs.
        closeSheets()
        openSheet().historyButton.performClick()
        idle()
        assertEquals(activity.getString(R.string.action_history), sheetTitle())
        closeSheets()
        openSheet().downloadsButton.performClick()
        idle()
        assertEquals(activity.getString(R.string.action_downloads), sheetTitle())

        // Recreated with its activity, as on a rotation, a sheet keeps its one content fragment.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        SheetDialogFragment.newInstance("Downloads", DownloadsFragment::class.java, true).show(host.get().supportFragmentManager, "sheet")
        idle()
        // recreate destroys the activity and builds a new one that restores its fragments from
        // saved state.
        host.recreate()
        idle()
        val sheet = host.get().supportFragmentManager.findFragmentByTag("sheet") as SheetDialogFragment<*>
        // After restore, the child manager must hold exactly the content fragment, not a restored
        // copy plus a newly added one.
        assertEquals(listOf(sheet.fragment), sheet.childFragmentManager.fragments)
    }

    private fun closeSheets() {
        // dismissAllowingStateLoss is used, so the dismissal does not depend on whether state was
        // already saved.
        activity.supportFragmentManager.fragments.filterIsInstance<SheetDialogFragment<*>>().forEach { it.dismissAllowingStateLoss() }
        idle()
    }

    @Test
    fun listDialogRunsTheClickedEnabledItem() {
        val clicked = ArrayList<String>()
        // The item built with false is left out of the list, which is why the adapter holds 1
        // item. The last lambda is the cancel action and must not run.
        showListDialog(activity, R.string.action_share, arrayOf(
            DialogItem(R.string.action_bookmarks, false) { clicked.add("hidden") },
            DialogItem(R.string.action_history) { clicked.add("history") }
        )) { clicked.add("cancel") }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val list = dialog.findViewById<android.widget.ListView>(R.id.dialog_list)!!
        assertEquals(1, list.adapter.count)
        // Position 0 is the only shown item; no view is passed.
        list.performItemClick(null, 0, 0)
        assertEquals(listOf("history"), clicked)
        // Picking an item must also dismiss the dialog.
        assertFalse(dialog.isShowing)
    }

    @Test
    fun dialogsAreNotShownForAFinishedActivity() {
        // A baseline count, since earlier dialogs of this test stay in the shown list.
        val shown = ShadowDialog.getShownDialogs().size
        activity.finish()
        showListDialog(activity, "title", arrayOf(DialogItem(R.string.action_history) {})) {}
        showConfirmDialog(activity, R.string.action_share, R.string.action_history, null,
            DialogItem(R.string.action_share) {}, DialogItem(R.string.action_history) {}) {}
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
    }
}
