package com.evtefen.antiblokirproxy.unblockwebsitefree.controller

/**
 * What the browser page asks of the activity while its address bar expands or collapses: the
 * bars around the page are hidden or shown, and paging between the browser and the bookmarks is
 * locked while a search is being typed.
 */
interface SearchExpandListener {
    fun hideBottomBar()

    fun showBottomBar()

    fun hideTabLayout()

    fun showTabLayout()

    /** Shows the tab strip again after it was scrolled away. */
    fun revealTabLayout()

    /**
     * Called while a search is typed, so a swipe cannot leave the browser page; unlockPaging
     * undoes it.
     */
    fun lockPaging()

    fun unlockPaging()
}
