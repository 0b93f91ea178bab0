/*
 * Drives the browser's history feature under Robolectric, end to end. Visits are recorded either
 * through the tab web view's page-finished callback or directly through
 * HistoryManager.recordVisit. They are then checked two ways: with raw SQL against the history
 * table, and through the history sheet's RecyclerView and its long-press menu. Each test reopens
 * the shared store in setUp and launches MainActivity. After every action it calls idle(), so work
 * posted to the main looper has landed before anything is asserted. The sheet helpers find the one
 * SheetDialogFragment, its HistoryRecyclerFragment, and rows by their title text.
 */
package app.history

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.history.ui.HistoryRecyclerFragment
import app.search.list.HistoryAdapter
import app.ui.locations.sheet.SheetDialogFragment
import com.evtefen.antiblokirproxy.unblockwebsitefree.R
import com.evtefen.antiblokirproxy.unblockwebsitefree.activity.MainActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Visits recorded, the history sheet (days, paging, empty state), its item menu, clearing. */
@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    /**
     * A getter rather than a stored value, because Robolectric builds a fresh Application for each
     * test.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Read through a getter, so every use sees HistoryManager.instance as it is at that moment.
     */
    private val history get() = HistoryManager.instance
    /**
     * Set by launchMain. Only the clear-on-exit test uses it afterwards, to drive the activity
     * through pause, stop and destroy.
     */
    private lateinit var controller: ActivityController<MainActivity>

    @Before
    fun setUp() {
        // Database work runs in line; results still come back through the main looper.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // The store is a process-wide singleton: reopen it on this test's database.
        history.helper = null
        history.open(app)
    }

    /**
     * Undoes the io scheduler override, so later test classes get the normal schedulers.
     */
    @After
    fun tearDown() = RxJavaPlugins.reset()

    /**
     * Advances the main looper's clock by the given seconds (1 by default) and runs every task due
     * by then, delayed ones included.
     */
    private fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun launchMain(): MainActivity {
        // setup() takes the activity through create, start and resume to visible; idle() then lets
        // startup work posted to the looper finish.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        return controller.get()
    }

    /**
     * blockingAwait returns only once the insert has completed, so the rows exist before any sheet
     * is opened.
     */
    private fun visit(url: String, title: String, time: Long) =
        history.recordVisit(app, url, title, time).blockingAwait()

    /**
     * Reads the table directly, newest time first, as (url, numberOfVisits) pairs; use closes the
     * cursor once the rows are copied.
     */
    private fun rows(): List<Pair<String, Int>> =
        history.database.rawQuery("SELECT url, numberOfVisits FROM history ORDER BY time DESC", null).use {
            val rows = ArrayList<Pair<String, Int>>()
            while (it.moveToNext()) rows += it.getString(0) to it.getInt(1)
            rows
        }

    /** Opens the history sheet as the menu does and returns its list fragment. */
    private fun openSheet(activity: MainActivity): HistoryRecyclerFragment {
        activity.showHistory()
        idle()
        // single() fails the test if no sheet, or more than one, is attached to the activity.
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<SheetDialogFragment<*>>().single()
        return sheet.fragment as HistoryRecyclerFragment
    }

    /**
     * Depth-first walk in child order that collects the text of visible TextViews. The first entry
     * is therefore the topmost text. Only each TextView's own visibility is checked, not that of
     * its parents.
     */
    private fun texts(view: View): List<String> = when {
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.visibility == View.VISIBLE -> listOf(view.text.toString())
        else -> emptyList()
    }

    /**
     * Reads the adapter's loaded data rather than its views. It therefore sees entries that are
     * loaded but not laid out, flattening the day groups in map order.
     */
    private fun loadedTitles(list: RecyclerView): List<String> =
        (list.adapter as HistoryAdapter).groups.values.flatten().map { it.title }

    /**
     * Only rows currently laid out as children can be found; first throws if no child's
     * tab_title_tv holds that title.
     */
    private fun row(list: RecyclerView, title: String): View = (0 until list.childCount).map { list.getChildAt(it) }
        .first { it.findViewById<TextView?>(R.id.tab_title_tv)?.text == title }

    /** Long-presses the row of [title] and picks [entry] of its menu. */
    private fun pickFromMenu(list: RecyclerView, title: String, entry: String) {
        row(list, title).performLongClick()
        idle()
        // The long press must show an AlertDialog; the cast fails the test otherwise.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val menu = dialog.findViewById<ListView>(R.id.dialog_list)!!
        // The entry is matched by equality between the adapter item and the label string, so the
        // menu's items must compare equal to plain text.
        val position = (0 until menu.adapter.count).first { menu.adapter.getItem(it) == entry }
        // performItemClick wants a view, a position and an id, so the row view is built from the
        // adapter for that same position.
        menu.performItemClick(menu.adapter.getView(position, null, menu), position, position.toLong())
        idle()
    }

    @Test
    fun finishedPagesAreRecordedOncePerUrlAndSpecialPagesNot() {
        val activity = launchMain()
        val webView = activity.getTabsManager().currentTab()!!.webView!!
        val client = shadowOf(webView).webViewClient
        // A different host, which must stay a separate row.
        client.onPageFinished(webView, "https://shop.example.com/page")
        idle()
        client.onPageFinished(webView, "https://example.com/page")
        idle()
        // The same page under another scheme and with "www." counts as one more visit.
        client.onPageFinished(webView, "http://www.example.com/page")
        client.onPageFinished(webView, "about:blank")
        idle()
        // The url is the sort key, so the assertion does not depend on time. It expects a trailing
        // slash on each url, the merged row stored in its last-finished form with 2 visits, and no
        // row for about:blank.
        assertEquals(listOf("http://www.example.com/page/" to 2, "https://shop.example.com/page/" to 1), rows().sortedBy { it.first })
    }

    @Test
    fun sheetGroupsTodayNewestFirstAndLoadsTheEleventhOnScroll() {
        val now = System.currentTimeMillis()
        // Times run from 11 minutes ago for Site 1 to 1 minute ago for Site 11: for i = 11, (12 -
        // 11) * 60 000 ms is one minute, so Site 11 is the newest.
        for (i in 1..11) visit("https://site$i.com/", "Site $i", now - (12 - i) * 60_000L)
        val list = openSheet(launchMain()).recentlyVisitedRecyclerView
        // The first visible text must be the day header, above any row.
        assertEquals("Today", texts(list).first())
        val titles = (0 until list.childCount)
            .mapNotNull { list.getChildAt(it).findViewById<TextView?>(R.id.tab_title_tv)?.text?.toString() }
        assertEquals(listOf("Site 11", "Site 10"), titles.take(2))
        // Site 1, the oldest, is not in the first page loaded.
        assertFalse(loadedTitles(list).contains("Site 1"))

        // Records where each removal starts, to prove the progress row is taken out once loading
        // ends.
        val removed = ArrayList<Int>()
        list.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { removed += positionStart }
        })
        // The last adapter position is the progress row; scrolling to it triggers loading of the
        // next page.
        val progressRow = list.adapter!!.itemCount - 1
        list.scrollToPosition(progressRow)
        idle()
        assertTrue(loadedTitles(list).contains("Site 1"))
        assertEquals(11, loadedTitles(list).size)
        // The last page was short, so the progress row is reported removed.
        assertEquals(listOf(progressRow), removed)
    }

    @Test
    fun emptyHistoryShowsTheEmptyState() {
        val fragment = openSheet(launchMain())
        assertEquals(View.VISIBLE, fragment.noHistoryLayout.visibility)
        assertEquals(View.GONE, fragment.recentlyVisitedRecyclerView.visibility)
    }

    @Test
    fun removeFromHistoryDeletesTheRowAndReloadsTheList() {
        val now = System.currentTimeMillis()
        visit("https://a.com/", "A", now - 2000)
        visit("https://b.com/", "B", now - 1000)
        val list = openSheet(launchMain()).recentlyVisitedRecyclerView
        // A is the older entry. Removing it leaves B alone both in the table and, after the
        // reload, in the loaded titles.
        pickFromMenu(list, "A", "Remove from history")
        assertEquals(listOf("https://b.com/" to 1), rows())
        assertEquals(listOf("B"), loadedTitles(list))
    }

    @Test
    fun copyLinkPutsTheUrlOnTheClipboard() {
        visit("https://a.com/", "A", System.currentTimeMillis())
        val list = openSheet(launchMain()).recentlyVisitedRecyclerView
        pickFromMenu(list, "A", "Copy link")
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip's first item must hold exactly the entry's url.
        assertEquals("https://a.com/", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun tapOpensTheEntryInTheCurrentTabAndClosesTheSheet() {
        visit("https://a.com/", "A", System.currentTimeMillis())
        val activity = launchMain()
        val list = openSheet(activity).recentlyVisitedRecyclerView
        // A plain tap opens the url in the current tab, not a new one, and must also dismiss the
        // sheet.
        row(list, "A").performClick()
        idle()
        assertEquals("https://a.com/", activity.getTabsManager().currentTab()!!.url)
        assertTrue(activity.supportFragmentManager.fragments.none { it is SheetDialogFragment<*> })
    }

    @Test
    fun clearHistoryOnExitEmptiesTheTable() {
        visit("https://a.com/", "A", System.currentTimeMillis())
        val activity = launchMain()
        // The flag is set on the running activity's preferences before the lifecycle is driven to
        // destroy, the point where the table is expected to be emptied.
        activity.userPreferences.clearHistoryExit = true
        controller.pause().stop().destroy()
        idle()
        assertEquals(emptyList<Pair<String, Int>>(), rows())
    }
}
