package app.proxy.listeners

/**
 * Told by BaseProxyDialog when its sheet is shown and when it is dismissed.
 */
interface ProxyDialogListener {
    fun onDismiss()

    /**
     * Optional: a listener that only cares about dismissal can leave it out.
     */
    fun onShown() {}
}
