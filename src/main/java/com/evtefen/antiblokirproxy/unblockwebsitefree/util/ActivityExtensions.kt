package com.evtefen.antiblokirproxy.unblockwebsitefree.util

import android.app.Activity

/**
 * True while the activity can still show windows: it is neither finishing nor destroyed.
 */
fun Activity.isActivityAlive(): Boolean = !isFinishing && !isDestroyed
