/*
 * Opens a finished download. The file is found by the item's name inside the directory given by
 * the fragment's userPreferences.dir.
 */
package app.ui.history

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.download.db.DownloadItem
import app.utils.FileOpener
import java.io.File

internal class DownloadOpenAction(val activity: FragmentActivity, val owner: DownloadCompleteConsumer, val item: DownloadItem): (View) -> Unit {
    override fun invoke(view: View) {
        FileOpener.open(activity, File(owner.fragment.userPreferences.dir, item.name))
    }
}
