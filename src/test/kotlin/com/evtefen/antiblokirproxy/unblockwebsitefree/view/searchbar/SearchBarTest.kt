/*
 * Robolectric tests of the browser page's address bar and the home page lists, on a fixed
 * 360x640dp xxhdpi screen. They cover history suggestions while typing, words versus addresses on
 * submit, what the compact bar shows for each urlBoxContentChoice, and the bar's height before and
 * after any history. They also cover the recently visited list's paging, ad rows and most-visited
 * grid. Before each test, setUp reopens the HistoryManager singleton on a fresh database and runs
 * Rx IO work in line. visit() stores history before the activity launches, and idle() then lets
 * the results posted to the main looper reach the adapters.
 */
package com.evtefen.antiblokirproxy.unblockwebsitefree.view.searchbar

import android.app.Application
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.history.HistoryManager
import app.history.ui.HistoryItem
import app.home.list.RecentlyVisitedAdapter
import app.home.list.SuggestionAdapter
import app.utils.DisplayUtils
import com.evtefen.antiblokirproxy.unblockwebsitefree.R
import com.evtefen.antiblokirproxy.unblockwebsitefree.activity.MainActivity
import com.evtefen.antiblokirproxy.unblockwebsitefree.fragment.BrowserFragment
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The address bar, its suggestions, and the home page's recently and frequently visited lists. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class SearchBarTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val history get() = HistoryManager.instance

    @Before
    fun setUp() {
        // Database work runs in line; results still come back through the main looper.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // The store is a process-wide singleton: reopen it on this test's database.
        history.helper = null
        history.open(app)
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    /**
     * Runs every main-looper task due within the given seconds (default one), so posted query
     * results and UI changes land before assertions.
     */
    private fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun launchMain(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return activity
    }

    /**
     * blockingAwait waits until the Completable has finished, so the visit is stored before the
     * next step; with the trampoline hook the write has already run in line.
     */
    private fun visit(url: String, title: String, time: Long) =
        history.recordVisit(app, url, title, time).blockingAwait()

    private fun page(activity: MainActivity): BrowserFragment = activity.tabPagerAdapter.page

    private fun field(activity: MainActivity): EditText =
        page(activity).scrollableSearchView.resizableSearchView.closeableEditText.editText

    /**
     * Throws if the tab manager has no current tab.
     */
    private fun currentUrl(activity: MainActivity) = activity.getTabsManager().currentTab()!!.url

    private fun titleOf(row: View): String? = row.findViewById<TextView?>(R.id.tab_title_tv)?.text?.toString()

    /**
     * The home page's list of recent visits, which also carries the frequently visited grid and
     * any ad rows.
     */
    private fun homeList(activity: MainActivity): RecyclerView =
        activity.tabPagerAdapter.embeddedHistory.recentlyVisitedRecyclerView

    @Test
    fun typingAPrefixOfAVisitedTitleListsItATapLoadsItAndAnEmptyEntryClearsTheList() {
        val activity = launchMain()
        val now = System.currentTimeMillis()
        // Explicit times two and one seconds in the past fix the order of the visits regardless of
        // how fast they are written.
        visit("https://kotlinlang.org/docs/", "Kotlin Docs", now - 2000)
        visit("https://example.com/", "Example", now - 1000)
        // The engine loads the start page, then a typed address, to their ends: a tap on the
        // field still reaches it.
        val field = field(activity)
        val webView = activity.getTabsManager().currentTab()!!.webView!!
        // The shadow WebView loads nothing; this call runs the client callbacks of a successful
        // load so the tab counts as finished.
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks()
        field.requestFocus()
        field.setText("wikipedia.org")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks()
        idle()
        // Finds the field's window position so that a down and up pair at its centre goes through
        // the root view's real touch dispatch, not a direct focus call.
        val at = IntArray(2).also(field::getLocationInWindow)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // obtain(downTime 0, eventTime 0, action, x, y, metaState 0) builds each event at the
            // field's centre.
            field.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + field.width / 2f, at[1] + field.height / 2f, 0))
        }
        assertTrue(field.hasFocus())
        // "Kotl" is a prefix of "Kotlin Docs" only, so exactly one suggestion is expected.
        field.setText("Kotl")
        idle()

        val suggestions = page(activity).suggestionResultsList
        val list = suggestions.findViewById<RecyclerView>(R.id.suggestion_list)
        val adapter = list.adapter as SuggestionAdapter
        assertEquals(listOf("Kotlin Docs"), adapter.items.map { it.title })
        assertEquals(View.VISIBLE, suggestions.visibility)

        // The list is measured and laid out by hand to get a child row to click; 1080 by 1920
        // pixels is the 360 by 640dp screen at xxhdpi's density of 3.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        val row = list.getChildAt(0)
        assertEquals("Kotlin Docs", row.findViewById<TextView>(R.id.suggestion_text).text.toString())
        row.performClick()
        idle()
        assertEquals("https://kotlinlang.org/docs/", currentUrl(activity))

        // The field is focused again after the load, before typing the next prefix.
        field.requestFocus()
        field.setText("Exam")
        idle()
        assertEquals(listOf("Example"), adapter.items.map { it.title })
        // Clearing the text empties the suggestion adapter, not just the visible rows.
        field.setText("")
        idle()
        assertEquals(0, adapter.itemCount)
    }

    @Test
    fun theEmptyStartPageCentresTheBarAndAfterAVisitHomeShowsItAtTheTop() {
        val activity = launchMain()
        val bar = page(activity).scrollableSearchView.resizableSearchView
        // Heights are compared in pixels through the same conversion, so the expected values
        // follow the configured density.
        assertEquals(DisplayUtils.dpToPx(246f), bar.layoutParams.height)
        // A page opened without the bar, as from a link, is recorded; Home then has history.
        val tab = activity.getTabsManager().currentTab()!!
        tab.loadUrl("https://example.com/")
        idle()
        shadowOf(tab.webView!!).webViewClient.onPageFinished(tab.webView!!, "https://example.com/")
        idle()
        // After one recorded visit, Home shows history and the bar shrinks to 64dp.
        activity.findViewById<View>(R.id.home_button).performClick()
        idle()
        assertEquals(DisplayUtils.dpToPx(64f), bar.layoutParams.height)
    }

    @Test
    fun submittedWordsLoadTheSearchUrlAndAnAddressLoadsAsItIs() {
        val activity = launchMain()
        val field = field(activity)
        field.requestFocus()
        field.setText("proxy browser")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idle()
        // Words go to the search URL with spaces as '+': "proxy browser" gives searchUrl +
        // "proxy+browser".
        assertEquals(page(activity).userPreferences.searchUrl + "proxy+browser", currentUrl(activity))

        field.requestFocus()
        field.setText("https://example.org/path?q=1")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idle()
        // A full address with path and query is loaded unchanged, with no search prefix added.
        assertEquals("https://example.org/path?q=1", currentUrl(activity))
    }

    @Test
    fun theAddressBarShowsTheDomainTheAddressOrTheTitleAsSet() {
        val activity = launchMain()
        val bar = page(activity).scrollableSearchView
        val preferences = page(activity).userPreferences
        val shown = { bar.compactLinkTextView.text.toString() }

        preferences.urlBoxContentChoice = 0
        bar.setUrl("https://www.example.com/a/b", "Example Page", false)
        assertEquals("example.com", shown())
        assertEquals("example.com", field(activity).text.toString())

        // Choice 1 shows the full address; choice 2 shows the page title.
        preferences.urlBoxContentChoice = 1
        bar.setUrl("https://www.example.com/c", "Example Page", false)
        assertEquals("https://www.example.com/c", shown())

        preferences.urlBoxContentChoice = 2
        bar.setUrl("https://www.example.com/d", "Example Page", false)
        assertEquals("Example Page", shown())
        // Without a title the address stands in.
        bar.setUrl("https://www.example.com/e", "", false)
        assertEquals("https://www.example.com/e", shown())
        // The start page shows nothing.
        bar.setUrl("about:home", null, false)
        assertEquals("", shown())
    }

    @Test
    fun theHomePageListsTheLatestVisitsNewestFirstAndLoadsTheNextPageOnScroll() {
        // Twenty-five visits one second apart: "Page 0" is oldest and "Page 24" newest, so the
        // first page of ten holds 24 down to 15.
        val start = System.currentTimeMillis() - 100_000
        for (i in 0 until 25) {
            visit("https://site$i.com/", "Page $i", start + i * 1000L)
        }
        val activity = launchMain()
        val list = homeList(activity)
        val adapter = list.adapter as RecentlyVisitedAdapter
        assertEquals((24 downTo 15).map { "Page $it" }, adapter.items.map { it.title })
        val shown = (0 until list.childCount).mapNotNull { titleOf(list.getChildAt(it)) }
        assertTrue(shown.isNotEmpty())
        // Only the laid-out rows are visible, so they are compared with the same number of leading
        // titles.
        assertEquals((24 downTo 15).map { "Page $it" }.take(shown.size), shown)

        // Reaching the end of the list loads the next ten.
        list.scrollToPosition(adapter.itemCount - 1)
        idle()
        // One scroll to the end appends the next ten, giving 24 down to 5.
        assertEquals((24 downTo 5).map { "Page $it" }, adapter.items.map { it.title })
        val removed = ArrayList<Int>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { removed += positionStart }
        })
        // The last position holds the load-more footer; the observer registered above records
        // where removals start.
        val footer = adapter.itemCount - 1
        list.scrollToPosition(footer)
        idle()
        // The third load returns only five visits (4 to 0), fewer than ten, which ends paging.
        assertEquals((24 downTo 0).map { "Page $it" }, adapter.items.map { it.title })
        // The last page was short, so the load-more footer is reported removed.
        assertEquals(listOf(footer), removed)
    }

    @Test
    fun adRowsNeitherHideNorRepeatItems() {
        val activity = launchMain()
        for (count in listOf(3, 10, 11, 20, 23)) {
            val items = ArrayList((0 until count).map { HistoryItem("https://s$it.com/", "S$it") })
            val adapter = RecentlyVisitedAdapter(activity, items, false, true, { _, _ -> }, { }, { })
            val types = (0 until adapter.itemCount).map { adapter.getItemViewType(it) }
            assertEquals(listOf(4, 3), types.take(2))
            assertEquals(2, types.last())
            // Mapping each item row back through toItemPosition must give 0 to count-1 once each
            // and in order, so no item is hidden or repeated.
            val shownItems = types.indices.filter { types[it] == 0 }.map { adapter.toItemPosition(it) }
            assertEquals("items for $count", (0 until count).toList(), shownItems)
            val ads = types.count { it == 1 }
            // Lists below ten items get no ad rows; otherwise the count must match
            // adCountFor(count).
            assertEquals(if (count >= 10) adapter.adCountFor(count) else 0, ads)
        }
    }

    @Test
    fun theFrequentGridShowsOneSitePerHostMostVisitedFirst() {
        val now = System.currentTimeMillis()
        visit("https://b.com/", "B", now - 5000)
        visit("https://a.com/one", "A one", now - 4000)
        visit("https://a.com/two", "A two", now - 3000)
        visit("https://a.com/two", "A two", now - 2000)
        visit("https://www.a.com/three", "A three", now - 1000)
        val activity = launchMain()
        val adapter = homeList(activity).adapter as RecentlyVisitedAdapter
        // frequentlyVisitedView!! fails if the adapter has not created the grid header.
        val grid = adapter.frequentlyVisitedView!!.findViewById<RecyclerView>(R.id.frequently_visited_recyclerview)
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        grid.layout(0, 0, 1080, grid.measuredHeight)
        val titles = (0 until grid.childCount).map {
            grid.getChildAt(it).findViewById<TextView>(R.id.link_title).text.toString()
        }
        // The grid has ten cells here; after the two hosts, the remaining eight show the empty
        // string resource.
        assertEquals(10, titles.size)
        assertEquals(listOf("A two", "B"), titles.take(2))
        assertTrue(titles.drop(2).all { it == app.getString(R.string.empty) })
    }
}
