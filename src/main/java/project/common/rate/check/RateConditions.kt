package project.common.rate.check

import android.app.Activity
import com.common.utils.ext.isOnline
import com.google.android.gms.common.wrappers.InstantApps

/**
 * When the rate dialog may be offered: the same conditions as MainActivity's automatic prompt,
 * online (the store page needs the network) and not running as an instant app.
 */
object RateConditions {
    /**
     * Offline, or running as an instant app, the dialog is never offered.
     */
    @JvmStatic
    fun shouldShowRate(activity: Activity): Boolean =
        isOnline(activity) && !InstantApps.isInstantApp(activity)
}
