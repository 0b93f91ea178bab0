/*
 * Opens a file in an app that handles its MIME type, which is guessed from the extension. The file
 * is passed as a content URI with read access. When no app can take it, a short toast says so.
 */
package app.utils

import android.content.ActivityNotFoundException
import android.content.Intent
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import com.evtefen.antiblokirproxy.unblockwebsitefree.R
import java.io.File

/**
 * Opens a downloaded file in the app the system picks for its type (ACTION_VIEW), shared through
 * the app's FileProvider.
 */
object FileOpener {

    fun open(activity: FragmentActivity, file: File) {
        val extension = file.name.substringAfterLast('.', "").lowercase()
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "*/*"
        // The authority must match the declared FileProvider. getUriForFile throws
        // IllegalArgumentException for a file outside its configured paths.
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, mimeType)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // Only the missing-app case is caught and turned into a toast.
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, R.string.message_no_app_to_open, Toast.LENGTH_SHORT).show()
        }
    }
}
