package app.ui.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.LruCache
import java.io.File
import java.io.FileOutputStream

/**
 * The favicons of visited sites, one per host: kept in memory and in the app's cache folder
 * (`favicons/<host hash>.png`), where the web view stores each icon it receives.
 * Lookups only read the cache, so they may run on the main thread.
 */
class FaviconLoader private constructor() {

    /**
     * The limit counts entries, not bytes: up to 64 icons of any size.
     */
    private val memoryCache = LruCache<String, Bitmap>(64)

    /** The cached favicon of [url]'s host, or null when none was stored. */
    fun loadFavicon(context: Context, url: String): Bitmap? {
        val key = keyOf(url) ?: return null
        memoryCache.get(key)?.let { return it }
        val file = fileOf(context, key)
        if (!file.exists()) {
            return null
        }
        // A file that fails to decode counts as no favicon and is not kept in memory.
        val bitmap = BitmapFactory.decodeFile(file.path) ?: return null
        memoryCache.put(key, bitmap)
        return bitmap
    }

    /** Stores the favicon that the page at [url] delivered. */
    fun saveFavicon(context: Context, url: String, favicon: Bitmap) {
        val key = keyOf(url) ?: return
        memoryCache.put(key, favicon)
        val file = fileOf(context, key)
        file.parentFile?.mkdirs()
        // Written on the caller's thread. PNG is lossless, so the quality value of 100 has no
        // effect.
        FileOutputStream(file).use { favicon.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun keyOf(url: String): String? {
        val host = Uri.parse(url).host ?: return null
        return host.removePrefix("www.").lowercase()
    }

    private fun fileOf(context: Context, key: String): File =
        File(File(context.cacheDir, "favicons"), "${key.hashCode()}.png")

    companion object {
        private val INSTANCE = FaviconLoader()

        @JvmStatic
        fun getInstance(): FaviconLoader = INSTANCE
    }
}
