/*
 * Menu action listener that opens the downloads sheet and the tab menu for MainActivity.
 */
package app.main.actions

import app.dialog.TabMenuDialog
import app.menu.MenuActionListener
import app.ui.history.DownloadsFragment
import app.ui.locations.sheet.SheetDialogFragment
import com.evtefen.antiblokirproxy.unblockwebsitefree.R
import com.evtefen.antiblokirproxy.unblockwebsitefree.activity.MainActivity

class MainMenuHandler(@JvmField val activity: MainActivity) : MenuActionListener {
    override fun openDownloads() {
        // The sheet hosts a DownloadsFragment, and DownloadsOpener is run against it to load its
        // entries.
        val sheet = SheetDialogFragment.newInstance(activity.getString(R.string.action_downloads), DownloadsFragment::class.java, true)
        activity.showFragmentFrom(sheet, DownloadsOpener)
    }

    override fun showTabMenu() {
        val tabMenu = TabMenuDialog(activity, activity.userPreferences)
        // Menu mode 0 shows the tab menu with 4 as its first argument; any other mode uses 0.
        if (activity.userPreferences.menuMode == 0) {
            tabMenu.show(4, activity, null)
        } else {
            tabMenu.show(0, activity, null)
        }
        // The current page is told that the menu opened only after the dialog is shown.
        activity.tabPagerAdapter.currentPage.onMenuOpened()
    }
}
