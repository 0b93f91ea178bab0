/*
 * On each broadcast, selects the current proxy location in the owner's adapter and refreshes the
 * list.
 */
package app.proxy.dialog

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

internal class LocationChangeReceiver(
    private val owner: SelectLocationFragment
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // The broadcast is ignored while the owner has no adapter; a null current location leaves
        // the selection unchanged.
        owner.locationsAdapter ?: return

        owner.proxyUtils.getCurrentLocation(owner.context)?.also {
            owner.requireLocationsAdapter().selectedLocation = it
            owner.requireLocationsAdapter().refresh()
        }

    }
}
