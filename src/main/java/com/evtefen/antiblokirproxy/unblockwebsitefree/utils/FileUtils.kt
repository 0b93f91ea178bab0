package com.evtefen.antiblokirproxy.unblockwebsitefree.utils

import android.app.Application
import android.os.Bundle
import android.os.Parcel
import java.io.File

/**
 * The saved tabs file: a Bundle written as a Parcel in the app's files folder.
 */
object FileUtils {

    /** Deletes the saved tabs file [name] (the panic wipe). */
    @JvmStatic
    fun clearSavedTabs(app: Application, name: String) {
        val file = File(app.filesDir, name)
        if (file.exists()) {
            file.delete()
        }
    }

    /** Writes [bundle] to the file [name], replacing what was there. */
    @JvmStatic
    fun writeBundleToStorage(app: Application, bundle: Bundle, name: String) {
        val parcel = Parcel.obtain()
        try {
            bundle.writeToParcel(parcel, 0)
            // writeBytes replaces the whole file, so a shorter save leaves no tail of an older,
            // longer one behind.
            File(app.filesDir, name).writeBytes(parcel.marshall())
        } finally {
            // Recycled in finally so the pooled parcel goes back even when writing the bundle
            // throws.
            parcel.recycle()
        }
    }

    /** The Bundle saved in the file [name], or null when there is none or it cannot be read. */
    @JvmStatic
    fun readBundleFromStorage(app: Application, name: String): Bundle? {
        val file = File(app.filesDir, name)
        if (!file.exists()) {
            return null
        }
        val parcel = Parcel.obtain()
        return try {
            val bytes = file.readBytes()
            parcel.unmarshall(bytes, 0, bytes.size)
            // unmarshall leaves the position at the end of the data; without rewinding to 0,
            // readBundle would find nothing to read.
            parcel.setDataPosition(0)
            parcel.readBundle(FileUtils::class.java.classLoader)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            parcel.recycle()
        }
    }
}
