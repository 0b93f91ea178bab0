/*
 * A Boolean callback that discards its argument, for callers that need a no-op handler.
 */
package app.ui.history

internal object BooleanIgnoreFunction : (Boolean) -> Unit {
    override fun invoke(ignore: Boolean) { }
}
