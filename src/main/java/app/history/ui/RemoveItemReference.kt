/*
 * Function object that triggers a history reload after removal.
 */
package app.history.ui

class RemoveItemReference(private val historyFragment: BaseHistoryFragment) : () -> Unit {

    override fun invoke() = this.historyFragment.onHistoryItemRemoved()
}
