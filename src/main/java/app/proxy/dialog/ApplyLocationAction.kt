package app.proxy.dialog

import app.proxy.runtime.ProxyContextHolder
import app.proxy.runtime.ProxyRuntime
import com.evtefen.antiblokirproxy.unblockwebsitefree.model.ProxyLocation
import d.d.b.a.j.a.th

internal class ApplyLocationAction(private val owner: SelectLocationFragment) : (ProxyLocation) -> Unit {
    override fun invoke(location: ProxyLocation) {
        // Any failure is printed and swallowed, so the location is left pending.
        try {
            owner.activity?.applicationContext!!.also {
                // The location is stored first so the engine sees it when given the context.
                ProxyRuntime.pendingLocation = location
                ProxyRuntime.engine?.also { engine ->
                    (engine as th).a(ProxyContextHolder(it))

                    // Only starts the engine when it is not already running.
                    if (!ProxyRuntime.started) {
                        (ProxyRuntime.engine!! as th).a()
                    }
                }

            }
        } catch (e:Exception) {
            e.printStackTrace()
        }
    }
}
