package app.data

import project.browser.core.main.view.tab.BrowserTab

/**
 * The tabs that the tabs dialog lists, in their order.
 */
class TabList(val tabs: List<BrowserTab>) {
    val size: Int
        get() = tabs.size

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 until size.
     */
    operator fun get(index: Int): BrowserTab = tabs[index]
}
