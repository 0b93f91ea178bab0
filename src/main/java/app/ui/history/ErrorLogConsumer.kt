/*
 * Error handler for Rx streams that only prints the throwable's stack trace.
 */
package app.ui.history

import io.reactivex.functions.Consumer

internal object ErrorLogConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
