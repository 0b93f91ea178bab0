/*
 * Function object that forwards a dismissal to the menu handler's activity.
 */
package app.main.actions

class DismissHandler(private val host: MainMenuHandler) : () -> Unit {
    override fun invoke() {
        host.activity.onDismiss()
    }
}
