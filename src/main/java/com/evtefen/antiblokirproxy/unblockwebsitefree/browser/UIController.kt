package com.evtefen.antiblokirproxy.unblockwebsitefree.browser

import android.view.View
import com.evtefen.antiblokirproxy.unblockwebsitefree.controller.MenuActionListener
import com.evtefen.antiblokirproxy.unblockwebsitefree.controller.SearchExpandListener

/**
 * The activity as the browser page and its tabs see it (MainActivity implements it): the tab
 * count, the current tab's view, the bottom bar's navigation buttons and the dialogs the page
 * cannot show itself.
 */
interface UIController : SearchExpandListener, MenuActionListener {
    /**
     * This activity's manager; each MainActivity has its own.
     */
    fun getTabsManager(): TabsManager

    /** The number of open tabs changed to [position] (0 opens the no-tabs dialog). */
    fun selectTab(position: Int)

    /**
     * Called after the tab strip has selected a tab (TabLayoutSetupTask).
     */
    fun refreshTabSelection()

    /** Puts the current tab's view into the page. */
    fun setTabView(view: View)

    /** Takes the current tab's view out of the page (the home page shows instead). */
    fun removeTabView()

    fun showBrowserPage()

    fun setBackButtonEnabled(enabled: Boolean)

    fun setForwardButtonEnabled(forward: Boolean)

    fun setHomeButtonEnabled(enabled: Boolean)

    fun setNetworkAvailable(enabled: Boolean)

    fun pauseCurrentTab()

    fun showBlockedLocalFileDialog(onPositiveClick: () -> Unit)

    fun updateAdapterTheme()
}
