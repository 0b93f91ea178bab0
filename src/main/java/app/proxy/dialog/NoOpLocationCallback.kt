package app.proxy.dialog

import com.evtefen.antiblokirproxy.unblockwebsitefree.model.ProxyLocation

/**
 * A NoOp implementation of ([ProxyLocation]) -> Unit that does nothing.
 */
internal val NoOpLocationCallback: (ProxyLocation) -> Unit = {
}
