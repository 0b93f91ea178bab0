package com.evtefen.antiblokirproxy.unblockwebsitefree.activity

import com.evtefen.antiblokirproxy.unblockwebsitefree.model.ProxyLocation
import io.reactivex.functions.Predicate

/** Drops an empty load, so nothing is set up without locations. */
class ProxyLoadedFilter private constructor() : Predicate<List<ProxyLocation>> {
    /**
     * An empty load completes without emitting, so setLocations never empties the shared list.
     */
    override fun test(locations: List<ProxyLocation>): Boolean = locations.isNotEmpty()

    companion object {
        // It holds no state, so one shared instance serves every use.
        @JvmField
        val instance = ProxyLoadedFilter()
    }
}
