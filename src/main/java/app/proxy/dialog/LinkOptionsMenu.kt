/*
 * Builds list dialogs of actions for a link URL. showLinkOptions offers five items, including an
 * image download through DownloadHandler; showLinkMenu offers four. Both cast uiController to
 * BrowserFragment and call tabsManager.prepareForDialog() before showing, so any other
 * BrowserCallback implementation throws ClassCastException. Item actions use codes 0 to 3 and the
 * cancel action uses code 4, with the controller or activity and the URL passed alongside.
 */
package app.proxy.dialog

import android.app.Activity
import com.evtefen.antiblokirproxy.unblockwebsitefree.fragment.BrowserFragment
import app.proxy.controller.BrowserCallback
import app.proxy.download.DownloadHandler
import app.browser.base.core.preferences.UserPreferences
import com.evtefen.antiblokirproxy.unblockwebsitefree.util.isActivityAlive
import unnamed.ActivityAction
import unnamed.BrowserActionTask

class LinkOptionsMenu(val userPreferences: UserPreferences, val downloadHandler: DownloadHandler) {

    /**
     * Unlike showLinkMenu, this does not check isActivityAlive itself. prepareForDialog() runs
     * even when showListDialog later returns without showing anything.
     */
    fun showLinkOptions(activity: Activity, uiController: BrowserCallback, url: String, userAgent: String) {
        (uiController as BrowserFragment).tabsManager.prepareForDialog()
        // Open-in-tab items receive uiController; share and copy receive activity. The download
        // item calls downloadHandler with disposition "attachment", MIME type "image/jpeg" and an
        // empty final argument.
        val items = arrayOf<DialogItem>(
            DialogItem(
                com.evtefen.antiblokirproxy.unblockwebsitefree.R.string.dialog_open_new_tab,
                onClick = BrowserActionTask(0, uiController, url)
            ),
            DialogItem(
                com.evtefen.antiblokirproxy.unblockwebsitefree.R.string.dialog_open_background_tab,
                onClick = BrowserActionTask(1, uiController, url)
            ),
            DialogItem(
                com.evtefen.antiblokirproxy.unblockwebsitefree.R.string.action_share,
                onClick = BrowserActionTask(2, activity, url)
            ),
            DialogItem(
                com.evtefen.antiblokirproxy.unblockwebsitefree.R.string.dialog_copy_link,
                onClick = BrowserActionTask(3, activity, url)
            ),
            DialogItem(
                com.evtefen.antiblokirproxy.unblockwebsitefree.R.string.dialog_download_image,
                onClick = {
                    downloadHandler.download(
                        activity,
                        uiController,
                        userPreferences,
                        url,
                        userAgent,
                        "attachment",
                        "image/jpeg",
                        ""
                    )
                })
        )
        showListDialog(
            activity = activity,
            title = url.replace("http://", ""),
            items = items,
            onCancel = BrowserActionTask(4, uiController, activity)
        )
    }

    /**
     * Same as showLinkOptions without the download entry, using ActivityAction as the callback
     * type.
     */
    fun showLinkMenu(activity: Activity, uiController: BrowserCallback, url: String) {
        // Returns before prepareForDialog() when the activity is gone, so no tab preparation
        // happens for a dialog that cannot be shown.
        if (activity.isActivityAlive()) {
            (uiController as BrowserFragment).tabsManager.prepareForDialog()
            val items = arrayOf<DialogItem>(
                DialogItem(
                    com.evtefen.antiblokirproxy.unblockwebsitefree.R.string.dialog_open_new_tab,
                    onClick = ActivityAction(0, uiController, url)
                ),
                DialogItem(
                    com.evtefen.antiblokirproxy.unblockwebsitefree.R.string.dialog_open_background_tab,
                    onClick = ActivityAction(1, uiController, url)
                ),
                DialogItem(
                    com.evtefen.antiblokirproxy.unblockwebsitefree.R.string.action_share,
                    onClick = ActivityAction(2, activity, url)
                ),
                DialogItem(
                    com.evtefen.antiblokirproxy.unblockwebsitefree.R.string.dialog_copy_link,
                    onClick = ActivityAction(3, activity, url)
                )
            )
            // Here the full URL, scheme included, is used as the title.
            showListDialog(
                activity = activity,
                title = url,
                items = items,
                onCancel = ActivityAction(4, uiController, activity)
            )
        }
    }
}
