/*
 * Shows tabIndex on the bottom navigation bar, then opens the no-tabs dialog when it is 0 and
 * dismisses the dialog otherwise.
 */
package app.main.actions

import com.evtefen.antiblokirproxy.unblockwebsitefree.activity.MainActivity

class TabSelectionTask(private val activity: MainActivity, private val tabIndex: Int) : Runnable {
    override fun run() {
        activity.bottomNavigationBar.setTabNumber(tabIndex)
        if (tabIndex == 0) {
            activity.showNoTabsDialog()
        } else {
            activity.dismissDialog()
        }
    }
}
