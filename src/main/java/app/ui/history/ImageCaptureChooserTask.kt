/*
 * After a permission is granted, opens a chooser that offers a camera capture next to a general
 * file picker for a WebView file request. The camera intent writes to a new temporary JPEG in the
 * public Pictures directory, shared through a FileProvider Uri. photoPath records that file on the
 * fragment. If the temp file or Uri cannot be made, the chooser offers only the file picker.
 */
package app.ui.history

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.webkit.ValueCallback
import androidx.core.content.FileProvider
import app.permissions.PermissionTask
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import com.evtefen.antiblokirproxy.unblockwebsitefree.fragment.BrowserFragment

class ImageCaptureChooserTask(private val fragment: BrowserFragment,
                              private val callback: ValueCallback<Array<Uri>>?
) : PermissionTask() {

    override fun onGranted() {
        fragment.run {
            // Any pending callback is first answered with null, so an earlier request is closed
            // before this one takes its place.
            fileCallback?.onReceiveValue(null)
            fileCallback = callback

            var captureIntents: Array<Intent> = arrayOf()
            try {
                val imageCapture = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                imageCapture.putExtra("PhotoPath", photoPath)

                // Create a temp file for the photo if possible
                val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
                val filename = "JPEG_" + timeStamp + "_"
                val storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                // createTempFile adds a random number between the prefix and ".jpg", so captures
                // within the same second still get distinct names.
                val photoFile = File.createTempFile(filename, ".jpg", storageDir)
                photoPath = "file:${photoFile.absolutePath}"

                // Shared through the FileProvider: a file: Uri may not leave the app.
                val uri = FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".fileprovider", photoFile)
                imageCapture.putExtra(MediaStore.EXTRA_OUTPUT, uri)

                // Set only after the file and Uri succeed. On IOException the array stays empty.
                captureIntents = arrayOf(imageCapture)
            } catch (ignored: IOException) {
            }

            val chooser = Intent(Intent.ACTION_CHOOSER)
            val contentSelectionIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "*/*"
            }
            chooser.apply {
                putExtra(Intent.EXTRA_INTENT, contentSelectionIntent)
                putExtra(Intent.EXTRA_TITLE, "Image Chooser")
                // EXTRA_INITIAL_INTENTS adds the camera option next to the content picker.
                putExtra(Intent.EXTRA_INITIAL_INTENTS, captureIntents)
            }

            fragment.startActivityForResult(chooser, 1111, null)
        }
    }

    override fun onDenied(permission: String) {
        // not implemented
    }
}
