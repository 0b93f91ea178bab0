/*
 * Refreshes the adapter every second and reposts itself until the fragment view is gone.
 */
package app.proxy.dialog

internal class PulseRunnable(private val owner: SelectLocationFragment) : Runnable {
    override fun run() {
        owner.requireLocationsAdapter().refresh()
        owner.view?.also {
            it.postDelayed(this, 1000L)
        }
    }
}
