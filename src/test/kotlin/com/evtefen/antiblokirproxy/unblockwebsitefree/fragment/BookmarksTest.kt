/*
 * Robolectric tests of MainActivity's bookmark features: the star button on the browser page, the
 * bookmarks pager page with folder navigation, and the bookmarks sheet dialog. Before each test,
 * setUp reopens the BookmarkDao singleton on the current test's database and makes Rx IO work run
 * on the calling thread, so inserts and queries finish in line. The helpers seed bookmarks
 * straight into the store and launch the activity. They also advance the main looper so posted
 * results reach the views before any assertion. Rows are then located by their title text among
 * the RecyclerView's laid-out children.
 */
package com.evtefen.antiblokirproxy.unblockwebsitefree.fragment

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.history.BookmarkDao
import app.history.ui.HistoryItem
import app.ui.locations.sheet.SheetDialogFragment
import com.evtefen.antiblokirproxy.unblockwebsitefree.R
import com.evtefen.antiblokirproxy.unblockwebsitefree.activity.MainActivity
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
import java.time.Duration

/** The address bar's star, the bookmarks page (page 1) with folders, the bookmarks sheet. */
@RunWith(RobolectricTestRunner::class)
class BookmarksTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val dao get() = BookmarkDao.instance

    @Before
    fun setUp() {
        // With trampoline, subscribeOn(io) work runs at once on the calling thread; tearDown
        // resets the hook so later test classes get the default schedulers again.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // The store is a process-wide singleton: reopen it on this test's database.
        dao.helper = null
        dao.open(app)
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    /**
     * Advances the main looper's clock by the given seconds (one by default), running every task
     * that falls due, including delayed posts such as adapter updates.
     */
    private fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun launchMain(): MainActivity {
        // setup() takes the activity through create, start, resume and visible, so its pager and
        // fragments exist before idling.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return activity
    }

    /**
     * The default folder "" puts the entry at the top level, as the folder test shows with "Top";
     * a folder row is itself an item with isFolder set.
     */
    private fun bookmark(url: String, title: String, folder: String = "", isFolder: Boolean = false) {
        dao.insert(HistoryItem(url, title).also { it.folder = folder; it.isFolder = isFolder })
        Thread.sleep(2) // distinct times, so "newest first" is well defined
    }

    /** Shows page 1 and returns its list, laid out. */
    private fun bookmarksPage(activity: MainActivity): RecyclerView {
        // Idling after the page switch lets the pager attach the fragment and lay out its list, so
        // the cached view lookup below finds it.
        activity.viewPager.currentItem = 1
        idle()
        return activity.tabPagerAdapter.bookmarks.findCachedViewById(R.id.bookmark_list_view) as RecyclerView
    }

    /**
     * Reads only children the RecyclerView has laid out, so rows scrolled off screen are missing;
     * children without a title view are dropped by mapNotNull.
     */
    private fun shownTitles(list: RecyclerView): List<String> = (0 until list.childCount)
        .mapNotNull { list.getChildAt(it).findViewById<TextView?>(R.id.tab_title_tv)?.text?.toString() }

    /**
     * first() throws NoSuchElementException when no laid-out row carries that title, which fails
     * the test.
     */
    private fun row(list: RecyclerView, title: String): View = (0 until list.childCount).map { list.getChildAt(it) }
        .first { it.findViewById<TextView?>(R.id.tab_title_tv)?.text == title }

    @Test
    fun starBookmarksTheLoadedPageAndPressedAgainRemovesIt() {
        val activity = launchMain()
        val tab = activity.getTabsManager().currentTab()!!
        tab.loadUrl("https://example.com/")
        val webView = tab.webView!!
        // The shadow WebView loads nothing, so the finished-page callback is sent by hand; only
        // then does the star reflect the loaded address.
        shadowOf(webView).webViewClient.onPageFinished(webView, "https://example.com/")
        idle()
        val star = activity.tabPagerAdapter.page.requireView().findViewById<CompoundButton>(R.id.bookmark_button)
        assertFalse(star.isChecked)

        star.performClick()
        idle()
        assertNotNull(dao.findByUrl("https://example.com/"))
        assertTrue(star.isChecked)
        // The bookmarks page's adapter is updated even though page 1 was never shown.
        assertEquals(listOf("https://example.com/"), activity.tabPagerAdapter.bookmarks.bookmarkAdapter!!.items.map { it.url })

        // The second press comes after switching back to page 0, and it still removes the bookmark
        // and unchecks the star.
        activity.viewPager.currentItem = 0
        idle()
        star.performClick()
        idle()
        assertNull(dao.findByUrl("https://example.com/"))
        assertFalse(star.isChecked)
    }

    @Test
    fun pageOneListsNewestFirstAndATapLoadsTheBookmarkInTheCurrentTab() {
        bookmark("https://old.com/", "Old")
        bookmark("https://new.com/", "New")
        val activity = launchMain()
        val list = bookmarksPage(activity)
        // "New" was inserted two milliseconds after "Old", so newest first puts it on top.
        assertEquals(listOf("New", "Old"), shownTitles(list))

        row(list, "Old").performClick()
        idle()
        // A tap on page 1 switches the pager back to page 0 and loads the address in the existing
        // tab.
        assertEquals(0, activity.viewPager.currentItem)
        assertEquals("https://old.com/", activity.getTabsManager().currentTab()!!.url)
    }

    @Test
    fun deleteRemovesTheBookmark() {
        bookmark("https://a.com/", "A")
        bookmark("https://b.com/", "B")
        val list = bookmarksPage(launchMain())
        // The delete button sits inside the row; the shown list updates in place without a new
        // lookup.
        row(list, "A").findViewById<View>(R.id.deleteButton).performClick()
        idle()
        assertNull(dao.findByUrl("https://a.com/"))
        assertEquals(listOf("B"), shownTitles(list))
    }

    @Test
    fun folderOpensItsEntriesAndBackReturnsToTheRoot() {
        // A folder is stored with its name as both url and title; entries point to it by that name
        // through their folder field.
        bookmark("Work", "Work", isFolder = true)
        bookmark("https://inside.com/", "Inside", folder = "Work")
        bookmark("https://top.com/", "Top")
        val activity = launchMain()
        val list = bookmarksPage(activity)
        val page = activity.tabPagerAdapter.bookmarks
        // "Inside" is hidden at the root; "Top" is newest, so it comes before the "Work" folder
        // row.
        assertEquals(listOf("Top", "Work"), shownTitles(list))

        row(list, "Work").performClick()
        idle()
        assertEquals("Work", page.uiModel.currentFolder)
        assertEquals(listOf("Inside"), shownTitles(list))

        // Back inside a folder leaves the folder but stays on page 1, as the last assertion
        // checks.
        activity.onBackPressed()
        idle()
        assertNull(page.uiModel.currentFolder)
        assertEquals(listOf("Top", "Work"), shownTitles(list))
        assertEquals(1, activity.viewPager.currentItem)
    }

    @Test
    fun bookmarksSheetListsBookmarksAndATapClosesIt() {
        bookmark("https://a.com/", "A")
        val activity = launchMain()
        activity.showBookmarks()
        idle()
        // single() fails if no sheet, or more than one, is attached.
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<SheetDialogFragment<*>>().single()
        val list = (sheet.fragment as BookmarksFragment).findCachedViewById(R.id.bookmark_list_view) as RecyclerView
        row(list, "A").performClick()
        idle()
        assertEquals("https://a.com/", activity.getTabsManager().currentTab()!!.url)
        // A tap on a sheet row loads the bookmark and dismisses the sheet dialog.
        assertTrue(activity.supportFragmentManager.fragments.none { it is SheetDialogFragment<*> })
    }
}
