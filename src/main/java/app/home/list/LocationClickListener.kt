/*
 * Forwards a click on a proxy location row to the adapter's onLocationClicked callback for that
 * location.
 */
package app.home.list

import android.view.View
import com.evtefen.antiblokirproxy.unblockwebsitefree.model.ProxyLocation

class LocationClickListener (private val adapter: ProxyLocationAdapter, private val location: ProxyLocation) :
        View.OnClickListener{
    override fun onClick(v: View?) {
        adapter.onLocationClicked(location)
    }
}
