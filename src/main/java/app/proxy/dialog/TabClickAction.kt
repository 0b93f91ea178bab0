/*
 * Handles a tap on a tab in the tabs dialog. If the tapped tab is not the current one, the browser
 * either navigates or clears the page, depending on whether the tab's URL passes UrlUtils.isSafe,
 * and the tab session then selects that index. The dialog closes on every tap.
 */
package app.proxy.dialog

import androidx.recyclerview.widget.LinearLayoutManager
import app.data.TabList
import com.evtefen.antiblokirproxy.unblockwebsitefree.dialog.TabsDialog
import com.evtefen.antiblokirproxy.unblockwebsitefree.fragment.BrowserFragment
import project.browser.core.main.utils.UrlUtils

class TabClickAction(
    private val owner: TabsDialog,
    tabs: TabList,
    manager: LinearLayoutManager
) : (Int) -> Unit {
    override fun invoke(tabIndex: Int) {
        owner.callback?.let { callback ->
            val browser = callback as BrowserFragment
            val tab = browser.tabsManager.tabAt(tabIndex)
            if (tab != browser.tabsManager.currentTab()) {
                tab?.let {
                    // A tab with no WebView or no URL counts as unsafe, so the page is cleared.
                    val isSafeUrl = it.webView?.url?.let { url -> UrlUtils.isSafe(url) } == true
                    if (isSafeUrl) {
                        browser.navigateTo(false, true, true, false)
                    } else browser.clearPage()
                }
                browser.tabSession?.selectTab(tabIndex)
            }
        }

        // Runs even when the dialog has no callback, so a tap always closes the dialog.
        owner.onCloseClicked()
    }
}
