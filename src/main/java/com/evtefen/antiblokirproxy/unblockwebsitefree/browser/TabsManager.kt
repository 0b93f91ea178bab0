package com.evtefen.antiblokirproxy.unblockwebsitefree.browser

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.browser.base.core.preferences.UserPreferences
import app.browser.base.core.view.search.SearchHistoryStore
import com.evtefen.antiblokirproxy.unblockwebsitefree.fragment.BrowserFragment
import com.evtefen.antiblokirproxy.unblockwebsitefree.utils.FileUtils
import project.browser.core.main.view.tab.BrowserTab

/**
 * The open tabs of the browser page: their order, which one is shown, saving them to a file and
 * bringing them back. Each MainActivity has a manager of its own (see TabsManagerInitializer); a
 * session's end shuts it down, and actions that arrive before its tabs are ready wait in
 * [postInitActions].
 */
class TabsManager(val app: Application) {

    private val tabs = ArrayList<BrowserTab>()

    /** The open tabs, in their order. */
    val tabList: List<BrowserTab>
        get() = tabs

    /** The tab the page shows. */
    var selectedTab: BrowserTab? = null

    /** True once the tabs of this session are set up. */
    var isInitialized = false

    /** Run once, in order, when the tabs are set up. */
    val postInitActions: MutableList<() -> Unit> = ArrayList()

    private var activity: Activity? = null

    /** The session's tabs as [shutdown] found them. */
    private var shutdownState: Bundle? = null

    /** The current tab, as Java reads it (getCurrentTab()). */
    val currentTab: BrowserTab?
        get() = selectedTab

    fun attach(activity: Activity) {
        this.activity = activity
    }

    fun attachActivity(activity: Activity) = attach(activity)

    fun currentTab(): BrowserTab? = selectedTab

    /** Find-in-page state of the current tab. */
    fun current(): SearchHistoryStore? = selectedTab?.searchModel?.searchStore

    fun size(): Int = tabs.size

    /**
     * -1 when there are no tabs.
     */
    fun last(): Int = tabs.size - 1

    /**
     * -1 when no tab is selected.
     */
    fun positionOfCurrentTab(): Int = tabs.indexOf(selectedTab)

    fun indexOfTab(tab: BrowserTab): Int = tabs.indexOf(tab)

    fun tabAt(position: Int): BrowserTab? = tabs.getOrNull(position)

    /** Opens a tab on [url] (the start page when null) at the end of the list. */
    fun newTab(activity: Activity, page: BrowserFragment, userPreferences: UserPreferences, url: String?): BrowserTab {
        val tab = BrowserTab(activity, page, userPreferences, url)
        tabs.add(tab)
        return tab
    }

    /**
     * Closes the tab at [position]. Returns true when it was the current tab, which leaves no tab
     * selected.
     */
    fun deleteTab(position: Int): Boolean {
        // An out-of-range position changes nothing and reports false.
        val tab = tabs.getOrNull(position) ?: return false
        val wasCurrent = tab == selectedTab
        tabs.removeAt(position)
        tab.isForeground = false
        tab.destroy()
        if (wasCurrent) {
            // No next tab is chosen here; the caller picks one.
            selectedTab = null
        }
        return wasCurrent
    }

    /** Makes the tab at [position] the current one. */
    fun switchToTab(position: Int): BrowserTab? {
        val tab = tabs.getOrNull(position) ?: return null
        // Only the previously selected tab leaves the foreground; switching to the same tab keeps
        // it in the foreground.
        if (tab != selectedTab) {
            selectedTab?.isForeground = false
        }
        tab.isForeground = true
        selectedTab = tab
        return tab
    }

    /**
     * Sets up the session's tabs: the saved tabs when [restoreSaved] (or none were saved, one tab
     * on the start page), and a tab on [url] when given. The last tab becomes current, then the
     * waiting [postInitActions] run.
     */
    fun initializeTabs(activity: Activity, page: BrowserFragment, userPreferences: UserPreferences,
                       restoreSaved: Boolean, url: String?) {
        attach(activity)
        // Tabs from an earlier setup are closed first. If the manager was already initialized,
        // their state is kept for saveState.
        shutdown()
        var current = -1
        if (restoreSaved) {
            FileUtils.readBundleFromStorage(app, SAVED_TABS_FILE)?.let { saved ->
                val count = saved.getInt(KEY_COUNT, 0)
                for (i in 0 until count) {
                    // A missing tab entry is skipped, so fewer tabs than the saved count can come
                    // back.
                    val tabState = saved.getBundle(KEY_TAB + i) ?: continue
                    tabs.add(BrowserTab(activity, page, userPreferences, null, tabState))
                }
                // The saved current position, or the last restored tab when none was saved. The
                // clamp below keeps a stale position in range.
                current = saved.getInt(KEY_CURRENT, tabs.size - 1)
            }
        }
        // The intent's tab goes after any restored tabs and becomes current.
        if (url != null) {
            newTab(activity, page, userPreferences, url)
            current = last()
        } else if (tabs.isEmpty()) {
            newTab(activity, page, userPreferences, null)
            current = 0
        }
        // At least one tab exists here, so last() is 0 or more and the range is valid. Example:
        // with 3 tabs, a saved 5 gives 2 and -1 gives 0.
        switchToTab(current.coerceIn(0, last()))
        isInitialized = true
        // Copied and cleared before running. An action queued while these run stays for the next
        // setup and does not change the list in use.
        val actions = ArrayList(postInitActions)
        postInitActions.clear()
        actions.forEach { it.invoke() }
    }

    /**
     * Writes the open tabs and which one is current to the saved tabs file; once the session's
     * tabs are shut down (restartActivity's clearSession runs before its onPause), the tabs as
     * they were then.
     */
    fun saveState() {
        // The shutdown snapshot wins over the current tabs, which are empty after a shutdown.
        FileUtils.writeBundleToStorage(app, shutdownState ?: state(), SAVED_TABS_FILE)
    }

    private fun state(): Bundle {
        val bundle = Bundle()
        bundle.putInt(KEY_COUNT, tabs.size)
        tabs.forEachIndexed { index, tab -> bundle.putBundle(KEY_TAB + index, tab.saveState()) }
        // -1 when no tab is current; initializeTabs then clamps it to the first tab.
        bundle.putInt(KEY_CURRENT, positionOfCurrentTab())
        return bundle
    }

    /** Closes the current page's input focus before a dialog opens over it. */
    fun prepareForDialog() {
        selectedTab?.webView?.clearFocus()
    }

    /** Closes every tab, keeping the state of the session's tabs for [saveState]. */
    fun shutdown() {
        if (isInitialized) {
            // Only an initialized session is snapshotted. The shutdown at the start of the first
            // setup keeps no empty state.
            shutdownState = state()
        }
        tabs.forEach {
            it.isForeground = false
            it.destroy()
        }
        tabs.clear()
        selectedTab = null
    }

    companion object {
        /** The saved tabs file (MainActivity's FILE). */
        const val SAVED_TABS_FILE = "SAVED_TABS.parcel"
        private const val KEY_COUNT = "TAB_COUNT"
        private const val KEY_TAB = "TAB_"
        private const val KEY_CURRENT = "CURRENT_TAB"
    }
}
