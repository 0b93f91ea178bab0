package project.browser.core.main.utils

import android.app.Activity
import android.content.Intent
import com.evtefen.antiblokirproxy.unblockwebsitefree.R

/** Shares a page through the system chooser. */
object ShareUtils {

    /** Offers [url] (with [title] as the subject when known) to the apps that take plain text. */
    @JvmStatic
    fun share(activity: Activity, url: String, title: String?) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, url)
        // Without a title no subject extra is sent, rather than an empty one.
        if (title != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title)
        }
        // The chooser makes the user pick an app each time instead of using a default. Its title
        // comes from action_share.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.action_share)))
    }
}
