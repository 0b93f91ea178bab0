package app.history.ui

import android.graphics.Bitmap

/**
 * One history or bookmark entry: a page's url and title, when it was last visited and how often,
 * its favicon once loaded, and for bookmarks whether the entry is a folder.
 */
data class HistoryItem(@JvmField var url: String, @JvmField var title: String) {
    /**
     * Milliseconds since the epoch. For bookmarks it is set by BookmarkDao.insert, and folders
     * list newest first by it.
     */
    @JvmField var time: Long = 0
    @JvmField var numberOfVisits: Int = 0
    @JvmField var favicon: Bitmap? = null
    @JvmField var isFolder: Boolean = false
    /** For bookmarks: the folder holding the entry ("" at the root). */
    @JvmField var folder: String = ""
    @JvmField var iconRes: Int = 0
}
