package app.proxy.dialog

import com.evtefen.antiblokirproxy.unblockwebsitefree.model.ProxyLocation

/**
 * A intermediate lambda that simply delegates the passed location data to the
 * [owner]'s [SelectLocationFragment.selectLocation] function.
 */
internal class LocationIndexCallback(
    private val owner: SelectLocationFragment, private val index:Int
) : (ProxyLocation) -> Unit {
    /**
     * Carries the index fixed at construction along with each chosen location.
     */
    override fun invoke(location: ProxyLocation) {
        owner.selectLocation(location,index)
    }
}
