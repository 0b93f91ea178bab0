package project.browser.core.main.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/** Link actions of the item menus. */
object ActivityLauncher {

    /** Puts [url] on the clipboard. */
    @JvmStatic
    fun copyLink(activity: Activity, url: String) {
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // "URL" is only the clip's label. The text that gets pasted is [url].
        clipboard.setPrimaryClip(ClipData.newPlainText("URL", url))
    }
}
