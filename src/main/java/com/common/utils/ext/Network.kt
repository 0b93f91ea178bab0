package com.common.utils.ext

import android.content.Context
import android.net.ConnectivityManager

/** True when the device has a connected network. */
@Suppress("DEPRECATION")
fun isOnline(context: Context): Boolean {
    // A missing connectivity service counts as offline.
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        ?: return false
    // No active network gives null, which counts as offline.
    val info = manager.activeNetworkInfo
    return info != null && info.isConnected
}
