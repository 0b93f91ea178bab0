/*
 * Forwards a click on a location's premium button to the adapter's onPremiumClicked callback for
 * that location.
 */
package app.home.list

import android.view.View
import com.evtefen.antiblokirproxy.unblockwebsitefree.model.ProxyLocation

class PremiumClickListener(private val adapter: ProxyLocationAdapter, private val location: ProxyLocation) :
        View.OnClickListener{
    override fun onClick(v: View?) {
        adapter.onPremiumClicked(location)
    }
}
