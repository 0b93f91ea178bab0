package com.evtefen.antiblokirproxy.unblockwebsitefree.browser

import android.app.Activity
import android.content.Intent
import app.browser.base.core.preferences.UserPreferences
import com.evtefen.antiblokirproxy.unblockwebsitefree.fragment.BrowserFragment
import project.browser.core.main.utils.UrlUtils
import project.browser.core.main.view.tab.BrowserTab

/**
 * The browser page's tab logic: opens, closes and switches tabs in the [tabsManager] and shows the
 * result on the page and in the activity (tab count, current tab's view, navigation buttons).
 */
class BrowserPresenter(
    private val activity: Activity,
    private val page: BrowserFragment,
    val tabsManager: TabsManager,
    private val userPreferences: UserPreferences
) {

    /** The tabs, by position. */
    val tabsModel: TabsManager
        get() = tabsManager

    private val uiController: UIController?
        get() = activity as? UIController

    /**
     * Sets up the tabs once per session: saved tabs come back when saving tabs is on, and a VIEW
     * intent's address opens in a tab of its own.
     */
    fun setupTabs(intent: Intent?) {
        // Later calls only show the current tab again; the intent is not read then and no tabs are
        // rebuilt.
        if (tabsManager.isInitialized) {
            showTab(tabsManager.selectedTab)
            return
        }
        // Only a VIEW intent's address opens a tab; any other action starts from the saved tabs or
        // the start page.
        val url = if (intent?.action == Intent.ACTION_VIEW) intent.dataString else null
        tabsManager.initializeTabs(activity, page, userPreferences, userPreferences.saveTabsEnabled, url)
        showTab(tabsManager.selectedTab)
    }

    /** Opens the address of a VIEW intent (a link from another app) in a new tab. */
    fun onNewIntent(intent: Intent?) {
        if (intent?.action != Intent.ACTION_VIEW) return
        val url = intent.dataString ?: return
        newTab(url, true)
    }

    /** Opens a tab on [url] (the start page when null); [show] makes it the current tab. */
    fun newTab(url: String?, show: Boolean): BrowserTab {
        val tab = tabsManager.newTab(activity, page, userPreferences, url)
        // The first tab is always shown, even when show is false, since nothing else would be on
        // the page.
        if (show || tabsManager.size() == 1) {
            tabChanged(tabsManager.last())
        } else {
            // Background tab: only the tab count is updated.
            uiController?.selectTab(tabsManager.size())
        }
        return tab
    }

    /** Makes the tab at [position] current and shows it. */
    fun tabChanged(position: Int) {
        val tab = tabsManager.switchToTab(position) ?: return
        showTab(tab)
    }

    /** Switches to the tab at [position] (the tabs dialog). */
    fun selectTab(position: Int) = tabChanged(position)

    /** Closes the tab at [position]; when it was current, the tab before it (or the next) is shown. */
    fun deleteTab(position: Int) {
        // deleteTab clears the selection when the closed tab was current, so a new current tab is
        // chosen below.
        val wasCurrent = tabsManager.deleteTab(position)
        // No tabs left: the page empties and a count of 0 opens the no-tabs dialog.
        if (tabsManager.size() == 0) {
            uiController?.removeTabView()
            page.onTabShown(null)
            uiController?.selectTab(0)
            return
        }
        if (wasCurrent) {
            // Example: closing the current tab at position 3 of 5 shows position 2; closing
            // position 0 shows the new position 0.
            tabChanged((position - 1).coerceAtLeast(0).coerceAtMost(tabsManager.last()))
        } else {
            uiController?.selectTab(tabsManager.size())
        }
    }

    /** Closes every tab, leaving the no-tabs dialog. */
    fun closeAllTabs() {
        // Deletes from the end so the remaining positions do not shift; each pass removes one tab
        // until none are left.
        while (tabsManager.size() > 0) {
            deleteTab(tabsManager.last())
        }
    }

    /** Loads [url] in the current tab, opening a tab when there is none. */
    fun loadUrlInCurrentView(url: String) {
        val tab = tabsManager.currentTab()
        if (tab == null) {
            newTab(url, true)
            return
        }
        tab.loadUrl(url)
        showTab(tab)
    }

    /** Shows [tab] on the page: its web view, or the start page; then the count and the buttons. */
    private fun showTab(tab: BrowserTab?) {
        val controller = uiController
        if (tab != null) {
            tab.isForeground = true
            val view = tab.webView
            // A home URL shows the page's own start content instead of a web view.
            if (view != null && !UrlUtils.isHomeUrl(tab.url)) {
                controller?.setTabView(view)
            } else {
                controller?.removeTabView()
            }
            tab.onResume()
        } else {
            controller?.removeTabView()
        }
        page.onTabShown(tab)
        // selectTab is passed the tab count, not a position.
        controller?.selectTab(tabsManager.size())
        tab?.notifyNavigationState()
    }
}
