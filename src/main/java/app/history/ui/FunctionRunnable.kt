package app.history.ui

/**
 * Adapts a Kotlin function to the scheduler's runnable type.
 */
private class FunctionRunnable(private val function: () -> Unit) : g.d.d.a_2 {

    override fun run() = this.function.invoke()
}
