/*
 * Runs once a permission is granted. It stores the WebView file callback on the fragment and opens
 * a system chooser for any openable file. The result comes back to the fragment under request code
 * 1111.
 */
package app.ui.history

import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import app.permissions.PermissionTask
import com.evtefen.antiblokirproxy.unblockwebsitefree.R
import com.evtefen.antiblokirproxy.unblockwebsitefree.fragment.BrowserFragment

internal class FileChooserTask(private val fragment: BrowserFragment, private val callback: ValueCallback<Array<Uri>>?) : PermissionTask() {

    override fun onGranted() {
        // Saved as uploadMessage before the chooser opens, because the chosen files come back
        // later through the fragment.
        fragment.uploadMessage = callback

        // Create the file chooser intent
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            // Allows any MIME type, while CATEGORY_OPENABLE keeps results to content that can be
            // opened as a stream.
            type = "*/*"
        }
        val chooser = Intent.createChooser(intent, fragment.getString(R.string.title_file_chooser))

        // Launch the intent
        fragment.startActivityForResult(chooser, 1111, null)
    }

    /**
     * Denial has no effect.
     */
    override fun onDenied(permission: String) {
    }
}
