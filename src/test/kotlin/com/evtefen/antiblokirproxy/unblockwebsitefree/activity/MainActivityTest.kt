/*
 * Drives MainActivity through its launched UI under Robolectric. launch() runs setup() and then
 * idles the main looper for one simulated second, and the tests act through clicks, editor
 * actions, back presses, new intents and lifecycle calls. setUp moves RxJava IO work onto the
 * calling thread and reopens the HistoryManager singleton on this test's application, so history
 * writes have finished before the asserts run. Page loads are simulated on the shadow WebView:
 * submit() fires the load callbacks and pushes the loaded URL into the back/forward list. Saved
 * tabs are checked through the file that TabsManager writes in filesDir.
 */
package com.evtefen.antiblokirproxy.unblockwebsitefree.activity

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.evtefen.antiblokirproxy.unblockwebsitefree.BrowserApp
import com.evtefen.antiblokirproxy.unblockwebsitefree.dialog.TabsDialog
import com.google.android.material.tabs.TabLayout
import app.browser.core.main.view.ads.NativeAdListener
import app.history.HistoryManager
import com.google.android.gms.ads.formats.NativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAd
import app.proxy.dialog.NoTabsDialog
import com.evtefen.antiblokirproxy.unblockwebsitefree.R
import com.evtefen.antiblokirproxy.unblockwebsitefree.browser.TabsManager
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
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration

/** The browser page, its tabs and the main screen, driven through MainActivity as launched. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * A getter, not a stored value, so every access reads the application Robolectric made for the
     * current test.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val savedTabs: File get() = File(app.filesDir, TabsManager.SAVED_TABS_FILE)

    @Before
    fun setUp() {
        // Trampoline runs work scheduled on Schedulers.io() inline, so database writes finish
        // before the next line of the test.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // The singleton outlives each test, so its helper is dropped before open() is called with
        // this test's application.
        HistoryManager.instance.helper = null
        HistoryManager.instance.open(app)
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    /**
     * Runs main-looper tasks that fall due within the given simulated seconds (default 1),
     * including delayed posts.
     */
    private fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun launch(intent: Intent? = null): ActivityController<MainActivity> {
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        idle()
        return controller
    }

    /** Types [text] into the address bar and submits it with the keyboard's search key. */
    private fun submit(activity: MainActivity, text: String) {
        // The device's web engine loads each page to the end (the tab's clients hear of it) and
        // keeps it in the tab's back/forward list.
        val webView = activity.getTabsManager().currentTab()!!.webView!!
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks()
        val editText = activity.findViewById<TextView>(R.id.edit_text)
        editText.requestFocus()
        editText.text = text
        editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // lastLoadedUrl is read after the editor action, so the entry pushed is the URL just
        // submitted. Back and forward depend on these pushed entries.
        shadowOf(webView).pushEntryToHistory(shadowOf(webView).lastLoadedUrl)
        idle()
    }

    /**
     * Null when there is no current tab or it has no web view. Otherwise this is the last URL
     * passed to the shadow's load, which the tests compare with the tab's own url.
     */
    private fun currentWebViewUrl(activity: MainActivity): String? =
        activity.getTabsManager().currentTab()?.webView?.let { shadowOf(it).lastLoadedUrl }

    private fun tabCountText(activity: MainActivity): String =
        activity.findViewById<TextView>(R.id.tabs_button).text.toString()

    @Test
    fun startsWithOneTabOnTheHomePage() {
        val activity = launch().get()
        val tabs = activity.getTabsManager()
        assertEquals(1, tabs.size())
        // The start page is reported by the about:home address, not by an empty string.
        assertEquals("about:home", tabs.currentTab()!!.url)
        assertEquals("1", tabCountText(activity))
        // home_progress is shown only when the app starts offline (see
        // offlineAtStartTheProgressStaysAndBackLeaves); when online it is GONE.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.home_progress).visibility)
        assertFalse(activity.findViewById<View>(R.id.back_button).isEnabled)
    }

    @Test
    fun submittedAddressLoadsInTheCurrentTabAndWordsGoToTheSearchUrl() {
        val activity = launch().get()
        val tab = activity.getTabsManager().currentTab()
        submit(activity, "example.com")
        assertEquals("http://example.com", currentWebViewUrl(activity))
        assertEquals(tab, activity.getTabsManager().currentTab())
        // The page loads to its end: the address field keeps its width and shows the address.
        shadowOf(tab!!.webView!!).performSuccessfulPageLoadClientCallbacks()
        idle()
        val field = activity.findViewById<TextView>(R.id.edit_text)
        assertTrue(field.width > 0)
        assertTrue(field.text.contains("example.com"))
        // The tab's web view is the page's view now (setTabView).
        assertEquals(activity.tabPagerAdapter.page.tabViewContainer, tab!!.webView!!.parent)

        submit(activity, "proxy browser")
        // Text with a space is treated as a search. The words are joined with + and appended to
        // the search URL preference, so proxy browser becomes searchUrl + proxy+browser.
        assertEquals(activity.userPreferences.searchUrl + "proxy+browser", currentWebViewUrl(activity))

        // Each finished page is recorded in the history.
        val visited = HistoryManager.instance.queryBefore(app, 10, null).blockingGet().map { it.url }
        // The history stores the address with a trailing slash, unlike the loaded URL above; the
        // list is printed as the failure message.
        assertTrue(visited.toString(), visited.contains("http://example.com/"))

        // Home shows the start page: the tab reports it, the bar drops the old address, Back is off.
        activity.findViewById<View>(R.id.home_button).performClick()
        idle()
        assertEquals("about:home", tab.url)
        // field was looked up before Home was clicked, so this checks that the same view has been
        // cleared.
        assertEquals("", field.text.toString())
        assertFalse(activity.findViewById<View>(R.id.back_button).isEnabled)
    }

    @Test
    fun backAndForwardFollowTheTabsHistory() {
        val activity = launch().get()
        submit(activity, "http://one.example/")
        submit(activity, "http://two.example/")
        val webView = activity.getTabsManager().currentTab()!!.webView!!
        // Two pushed history entries give the web view a page to go back to.
        assertTrue(activity.findViewById<View>(R.id.back_button).isEnabled)

        activity.findViewById<View>(R.id.back_button).performClick()
        idle()
        assertEquals("http://one.example/", webView.url)
        assertTrue(activity.findViewById<View>(R.id.forward_button).isEnabled)

        activity.findViewById<View>(R.id.forward_button).performClick()
        idle()
        assertEquals("http://two.example/", webView.url)
    }

    @Test
    fun newAndClosedTabsChangeTheCountAndClosingTheLastOpensTheNoTabsDialog() {
        val activity = launch().get()
        val page = activity.tabPagerAdapter.page
        // navigate with index 1 opens a new tab at that position and makes it current, as the next
        // three asserts show.
        page.navigate(1, "http://second.example/")
        idle()
        assertEquals(2, activity.getTabsManager().size())
        assertEquals("2", tabCountText(activity))
        assertEquals("http://second.example/", activity.getTabsManager().currentTab()!!.url)

        // Closing index 1 leaves one tab; closing index 0 then empties the list and shows
        // NoTabsDialog under that tag.
        page.closeTab(1)
        idle()
        assertEquals(1, activity.getTabsManager().size())
        assertEquals("1", tabCountText(activity))

        page.closeTab(0)
        idle()
        assertEquals(0, activity.getTabsManager().size())
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("NoTabsDialog") as NoTabsDialog?)

        // The dialog's "new tab" button opens a fresh tab and closes the dialog.
        val dialog = activity.supportFragmentManager.findFragmentByTag("NoTabsDialog") as NoTabsDialog
        // A native ad without a call to action fills the dialog's ad space, without a rating bar.
        NativeAdListener(dialog.advancedAdView, 0).onUnifiedNativeAdLoaded(object : UnifiedNativeAd() {
            override fun getHeadline() = "Ad"
            override fun getBody(): String? = null
            override fun getIcon(): NativeAd.Image? = null
            override fun getCallToAction(): String? = null
            override fun getStarRating(): Double? = null
            override fun destroy() {}
        })
        assertEquals(View.GONE, dialog.advancedAdView.findViewById<View>(R.id.ad_rating_bar).visibility)
        // The dialog's action is invoked directly, not through a click on its button.
        dialog.newTabAction!!.invoke()
        idle()
        assertEquals(1, activity.getTabsManager().size())
        // The tag lookup returns null once the dialog is dismissed and its fragment transaction
        // has run during idle().
        assertNull(activity.supportFragmentManager.findFragmentByTag("NoTabsDialog"))
    }

    @Test
    fun theTabsButtonOpensTheTabsDialogWhichSwitchesAndClosesTabs() {
        val activity = launch().get()
        submit(activity, "http://first.example/")
        activity.tabPagerAdapter.page.navigate(1, "http://second.example/")
        idle()
        activity.findViewById<View>(R.id.tab_button_layout).performClick()
        idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("TabsDialog") as TabsDialog
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.tabs_list)
        // The list is measured and laid out by hand at 1000x1000, so both rows are bound and
        // findViewHolderForAdapterPosition can return their holders.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        assertEquals(2, list.adapter!!.itemCount)

        // Closing the second tab leaves one; choosing the first makes it current.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.tab_close).performClick()
        idle()
        assertEquals(1, activity.getTabsManager().size())
        assertEquals("1", tabCountText(activity))
        // After the close, the first tab's row is still at position 0.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        assertEquals("http://first.example/", activity.getTabsManager().currentTab()!!.url)
    }

    @Test
    fun backGoesBackThenClosesTheTabThenLeaves() {
        val activity = launch().get()
        submit(activity, "http://one.example/")
        submit(activity, "http://two.example/")
        // The new third tab has no back history, which sets up the back-press order below: close
        // the tab, go back, then leave.
        activity.tabPagerAdapter.page.navigate(1, "http://other.example/")
        idle()
        assertEquals(2, activity.getTabsManager().size())

        activity.onBackPressed() // the new tab has no history: it is closed
        idle()
        assertEquals(1, activity.getTabsManager().size())
        assertEquals("http://two.example/", activity.getTabsManager().currentTab()!!.url)

        activity.onBackPressed() // the remaining tab goes back
        idle()
        assertEquals("http://one.example/", activity.getTabsManager().currentTab()!!.url)
        assertFalse(activity.isFinishing)

        activity.onBackPressed() // the last tab cannot go back: the app leaves
        // No idle is needed because finish() sets isFinishing at once.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun offlineAtStartTheProgressStaysAndBackLeaves() {
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes the activity start in its offline state.
        @Suppress("DEPRECATION")
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val activity = launch().get()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.home_progress).visibility)
        // While offline no adapter is set on the pager, so no tab page is built.
        assertNull(activity.findViewById<ViewPager>(R.id.view_pager).adapter)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theSessionEndClearsTheHistoryWhenTheSettingsSaySo() {
        val controller = launch()
        submit(controller.get(), "http://visited.example/")
        // One page was loaded, so there is one history row.
        assertEquals(1, HistoryManager.instance.queryBefore(app, 10, null).blockingGet().size)
        controller.get().userPreferences.clearHistoryExit = true
        // The setting is changed after the visit and before destroy, because the history is
        // cleared when the activity is destroyed.
        controller.pause().stop().destroy()
        assertEquals(0, HistoryManager.instance.queryBefore(app, 10, null).blockingGet().size)
    }

    @Test
    fun theDarkThemeRecoloursTheBars() {
        // Set on the shared preferences before launch, because the theme is applied while the
        // activity is created; the asserts below check that mode 1 gives the dark colours.
        BrowserApp.appComponent.userPreferencesProvider.get().themeMode = 1
        val activity = launch().get()
        val background = activity.findViewById<View>(R.id.toolbar_background).background as ColorDrawable
        assertEquals(ContextCompat.getColor(activity, R.color.dark_secondary_background), background.color)
        val tabs = activity.findViewById<TabLayout>(R.id.tabs_layout)
        assertEquals(ContextCompat.getColor(activity, R.color.white_50_opacity), tabs.tabTextColors!!.defaultColor)
        // A non-null colour filter on the menu icon shows that it was tinted.
        assertNotNull((activity.findViewById<ImageView>(R.id.more_button)).colorFilter)
    }

    @Test
    fun aViewIntentOpensItsUrlInANewTab() {
        val controller = launch()
        val activity = controller.get()
        val view = Intent(Intent.ACTION_VIEW, Uri.parse("http://linked.example/page"))
        // newIntent delivers the VIEW intent to the running activity, which adds a second tab
        // beside the home tab and loads the link there.
        controller.newIntent(view)
        idle()
        assertEquals(2, activity.getTabsManager().size())
        assertEquals("http://linked.example/page", currentWebViewUrl(activity))
    }

    @Test
    fun aLinkThatStartsTheAppOpensInATabOfItsOwn() {
        // When the activity is started with a VIEW intent, its first tab is the link and not the
        // home page.
        val activity = launch(Intent(Intent.ACTION_VIEW, Uri.parse("http://start.example/"))).get()
        assertEquals("http://start.example/", activity.getTabsManager().currentTab()!!.url)
        assertEquals("http://start.example/", currentWebViewUrl(activity))
    }

    @Test
    fun savedTabsComeBackAfterARestart() {
        val first = launch()
        submit(first.get(), "http://kept.example/")
        first.get().tabPagerAdapter.page.navigate(1, "http://also.example/")
        idle()
        // Tabs are written to the saved-tabs file during pause, stop and destroy; the file must
        // exist before the second launch reads it.
        first.pause().stop().destroy()
        assertTrue(savedTabs.exists())

        val second = launch().get()
        val urls = second.getTabsManager().tabList.map { it.url }
        // Order is kept: the tab at index 0 comes back first.
        assertEquals(listOf("http://kept.example/", "http://also.example/"), urls)
    }

    @Test
    fun turningTheScreenWithAPageOpenRestartsOnTheSameTab() {
        val controller = launch()
        submit(controller.get(), "example.com")
        val landscape = Configuration(app.resources.configuration)
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE
        // Landscape differs from the starting configuration, so a real configuration change takes
        // place.
        controller.configurationChange(landscape)
        idle()
        // A restored state restarts the activity; the new one reads the saved tab back.
        val restart = shadowOf(controller.get()).nextStartedActivity
        assertTrue(controller.get().isFinishing)
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        val activity = launch(restart).get()
        // Only the submitted page's tab comes back, and the tab count label agrees with it.
        assertEquals(listOf("http://example.com"), activity.getTabsManager().tabList.map { it.url })
        assertEquals("1", tabCountText(activity))
    }

    @Test
    fun thePanicIntentDeletesTheSavedTabs() {
        val first = launch()
        first.pause().stop().destroy()
        assertTrue(savedTabs.exists())

        val panic = Intent("info.guardianproject.panic.action.TRIGGER")
        // Only create() is run, because the tabs are deleted and the exit happens there. trapExit
        // turns System.exit into a thrown SecurityException, so the test JVM keeps running.
        val exit = trapExit { Robolectric.buildActivity(MainActivity::class.java, panic).create() }
        // The activity exits with status 1 after handling the trigger.
        assertEquals(1, exit)
        assertFalse(savedTabs.exists())
    }

    /** Runs [block], trapping System.exit; returns the exit status, or null when there was none. */
    @Suppress("DEPRECATION", "removal")
    private fun trapExit(block: () -> Unit): Int? {
        // Kept so that finally can put it back, even when block throws.
        val previous = System.getSecurityManager()
        var status: Int? = null
        System.setSecurityManager(object : SecurityManager() {
            override fun checkExit(code: Int) {
                status = code
                // The status is recorded first; the throw then stops System.exit from ending the
                // JVM.
                throw SecurityException("exit $code")
            }

            // Every other permission check is allowed, so installing this manager affects only
            // exit.
            override fun checkPermission(perm: java.security.Permission?) {}
        })
        try {
            block()
        } catch (e: SecurityException) {
        } finally {
            System.setSecurityManager(previous)
        }
        // null means block returned without calling System.exit.
        return status
    }
}
