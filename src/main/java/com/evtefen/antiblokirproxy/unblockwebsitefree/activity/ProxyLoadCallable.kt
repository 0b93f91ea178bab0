/*
 * Adapts a Kotlin function that returns locations to java.util.concurrent.Callable.
 */
package com.evtefen.antiblokirproxy.unblockwebsitefree.activity

import com.evtefen.antiblokirproxy.unblockwebsitefree.model.ProxyLocation
import java.util.concurrent.Callable

/** Lets [load] be given to Single.fromCallable. */
class ProxyLoadCallable(private val load: () -> List<ProxyLocation>) : Callable<List<ProxyLocation>> {
    /**
     * Every call runs load afresh, and no result is kept.
     */
    override fun call(): List<ProxyLocation> = load()
}
