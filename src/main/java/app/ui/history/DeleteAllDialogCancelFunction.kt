package app.ui.history

/**
 * Cancelling the delete-all dialog leaves the downloads as they are.
 */
object DeleteAllDialogCancelFunction : () -> Unit {
    /**
     * There is nothing to undo, since nothing is deleted until the dialog is confirmed.
     */
    override fun invoke() {}
}
