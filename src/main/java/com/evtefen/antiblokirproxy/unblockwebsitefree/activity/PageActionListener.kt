package com.evtefen.antiblokirproxy.unblockwebsitefree.activity

/**
 * What the browser page reports to MainActivity about its tabs: a tab closed or switched (the
 * bottom bar's count and the no-tabs dialog follow) and a page that wants the browser page shown.
 */
class PageActionListener(private val activity: MainActivity) {


    /** A tab was opened or chosen: the browser page comes to the front. */
    fun onTabSelected() {
        activity.dismissDialog()
        activity.showBrowserPage()
    }
}
