package app.proxy.dialog

import com.evtefen.antiblokirproxy.unblockwebsitefree.model.ProxyLocation

/**
 * A intermediate lambda that simply delegates the passed location data to the
 * [owner]'s [SelectLocationFragment.markLocationUsed] function.
 */
internal class LocationSelectCallback(
    private val owner: SelectLocationFragment
) : (ProxyLocation) -> Unit {
    /**
     * Lets the fragment's handler be passed where a location lambda is expected.
     */
    override fun invoke(location: ProxyLocation) {
        owner.markLocationUsed(location)
    }
}
