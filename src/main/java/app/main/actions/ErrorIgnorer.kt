package app.main.actions

import io.reactivex.functions.Consumer

/**
 * Error consumer that drops every throwable, null included, without logging.
 */
object ErrorIgnorer : Consumer<Throwable> {
    // errors are deliberately ignored
    override fun accept(throwable: Throwable?) {}
}
