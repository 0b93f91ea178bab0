package com.evtefen.antiblokirproxy.unblockwebsitefree.activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.evtefen.antiblokirproxy.unblockwebsitefree.R
import com.evtefen.antiblokirproxy.unblockwebsitefree.fragment.BookmarksFragment
import com.evtefen.antiblokirproxy.unblockwebsitefree.fragment.BrowserFragment
import com.evtefen.antiblokirproxy.unblockwebsitefree.fragment.history.EmbeddedHistoryFragment

/**
 * MainActivity's pages: 0 the browser [page] (tabs, address bar and the start page, whose recently
 * visited list is [embeddedHistory]), 1 the [bookmarks]; the titles label the tab strip.
 */
class TabPagerAdapter(private val activity: MainActivity, fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Lets Java read page as a plain field.
     */
    @JvmField
    val page = BrowserFragment()

    val bookmarks = BookmarksFragment()

    /** The start page's recently visited list, shown inside the browser page. */
    val embeddedHistory = EmbeddedHistoryFragment()

    /** The browser page (MainMenuHandler's name for it). */
    val currentPage: BrowserFragment
        get() = page

    init {
        // The browser page holds the recently visited list; it is handed over once, as both are
        // created with the adapter.
        page.embeddedHistoryFragment = embeddedHistory
    }

    /**
     * Two pages only: position 0 is the browser, and any other position gives the bookmarks.
     */
    override fun getCount(): Int = 2

    override fun getItem(position: Int): Fragment = if (position == 0) page else bookmarks

    override fun getPageTitle(position: Int): CharSequence =
        activity.getString(if (position == 0) R.string.action_browser else R.string.action_bookmarks)

    /** Passes the theme on to the browser page. */
    fun setDarkTheme(darkTheme: Boolean) {
        page.setDarkTheme(darkTheme)
    }
}
