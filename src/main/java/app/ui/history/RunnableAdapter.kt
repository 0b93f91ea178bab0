/*
 * Wraps a Kotlin function as an Rx Action, calling it on each run.
 */
package app.ui.history

import io.reactivex.functions.Action

class RunnableAdapter(private val action: () -> Unit) : Action {
    override fun run() = action()
}
