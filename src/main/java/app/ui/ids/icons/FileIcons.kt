/*
 * Maps a download's file name to a drawable by its lowercased extension. Unknown extensions get
 * the generic file icon.
 */
package app.ui.ids.icons

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.evtefen.antiblokirproxy.unblockwebsitefree.R

/**
 * Picks a download's icon from the extension of its file name.
 */
object FileIcons {

    fun forTitle(context: Context, title: String): Drawable? {
        // Takes the text after the last dot, or "" when there is none. "Photo.JPG" gives "jpg",
        // "a.tar.gz" gives "gz", and "README" gives "", which falls to the generic icon.
        val extension = title.substringAfterLast('.', "").lowercase()
        val res = when (extension) {
            "jpg", "jpeg", "png", "gif", "webp", "bmp", "svg" -> R.drawable.ic_file_image
            "mp4", "mkv", "webm", "3gp", "avi", "mov" -> R.drawable.ic_file_video
            "mp3", "wav", "ogg", "m4a", "aac", "flac" -> R.drawable.ic_file_audio
            "zip", "rar", "7z", "tar", "gz", "apk" -> R.drawable.ic_file_archive
            "pdf", "doc", "docx", "txt", "xls", "xlsx", "ppt", "pptx", "html", "htm" -> R.drawable.ic_file_document
            else -> R.drawable.ic_file_generic
        }
        // The result is nullable, as ContextCompat.getDrawable is.
        return ContextCompat.getDrawable(context, res)
    }
}
