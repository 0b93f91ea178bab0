/*
 * Wraps a Kotlin lambda as an RxJava Action.
 */
package app.history.ui

class FunctionRunnable(private val function: () -> Unit) : io.reactivex.functions.Action {

    override fun run() = this.function.invoke()
}
