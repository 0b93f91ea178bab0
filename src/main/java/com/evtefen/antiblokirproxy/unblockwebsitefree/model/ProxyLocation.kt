/*
 * Holds one proxy endpoint whose lock runs on a ten-minute clock kept in shared preferences, with
 * the host as key. getLockTimeLeft and isLockActive both read that stored millisecond timestamp
 * through PreferenceHolder, so the preferences must be set before either is called. Parceling
 * carries category, priority, host and port, but not locked.
 */
package com.evtefen.antiblokirproxy.unblockwebsitefree.model

import android.os.Parcel
import android.os.Parcelable
import app.ui.ids.parcel.ProxyLocationCreator
import app.ui.ids.prefs.PreferenceHolder

/**
 * Two locations are equal when host, port, priority and locked match; category is left out of
 * equality and of the hash.
 */
data class ProxyLocation(
        var category: Int,
        var priority: Int,
        var host: String,
        var port: String,
        val locked: Boolean) : Parcelable {

    override fun equals(other: Any?): Boolean {
        // The safe cast gives null for anything that is not a ProxyLocation, so every comparison
        // then fails and the result is false.
        return this.host == (other as? ProxyLocation)?.host &&
                this.port == (other as? ProxyLocation)?.port &&
                this.priority == (other as? ProxyLocation)?.priority &&
                this.locked == (other as? ProxyLocation)?.locked
    }


    override fun hashCode(): Int {
        // Built from the same four fields as equals, so equal locations hash alike whatever their
        // category.
        var result = priority.hashCode()
        result = 31 * result + host.hashCode()
        result = 31 * result + port.hashCode()
        result = 31 * result + locked.hashCode()
        return result
    }

    val isLocked: Boolean
        get() = locked

    fun getLockTimeLeft(): Long {
        val lockTime = PreferenceHolder.preferences!!.getLong(host, 0L)
        var timeLeft = 0L

        if (lockTime > 0L) {
            val currentTime = System.currentTimeMillis()
            val proxyLockTimeInMs = 10 * 60 * 1000
            val timeElapsedSinceTimestamp = System.currentTimeMillis() - lockTime
            // Gives the wall-clock moment the ten minutes run out, not a duration. With 1,000,000
            // stored and now at 1,240,000, the result is 1,240,000 + 360,000 = 1,600,000, about
            // the stored time plus 600,000. With no stored time it stays 0.
            timeLeft = currentTime + (proxyLockTimeInMs - timeElapsedSinceTimestamp)
        }
        return timeLeft
    }

    /**
     * A locked location is active when it has no stored time. It is inactive for ten minutes after
     * one is stored, then active again.
     */
    fun isLockActive(): Boolean {
        if (locked) {
            val lockTime = PreferenceHolder.preferences!!.getLong(host, 0L)
            if (lockTime > 0L) {
                val timeElapsedSinceTimestamp = System.currentTimeMillis() - lockTime
                return timeElapsedSinceTimestamp >= 10 * 60 * 1000
            } else {
                return true
            }
        }
        return false
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(category)
        dest.writeInt(priority)
        dest.writeString(host)
        dest.writeString(port)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProxyLocation> = ProxyLocationCreator()

        /**
         * Reads in the order writeToParcel wrote. locked is not in the parcel, so every location
         * rebuilt here comes back locked.
         */
        fun fromParcel(parcel: Parcel) = ProxyLocation(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                true)
    }
}
