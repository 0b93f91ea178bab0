package com.evtefen.antiblokirproxy.unblockwebsitefree.activity

/**
 * What the browser page reports to MainActivity about its tabs: a tab opened or chosen closes the
 * no-tabs dialog and brings the browser page to the front.
 */
class PageActionListener(private val activity: MainActivity) {

    /** A tab was opened or chosen: the browser page comes to the front. */
    fun onTabSelected() {
        // The dialog is closed first, so it does not stay over the browser page.
        activity.dismissDialog()
        activity.showBrowserPage()
    }
}
