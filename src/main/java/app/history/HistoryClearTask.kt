/*
 * Deletes every history row, then invokes each of the manager's pending listeners.
 */
package app.history

import io.reactivex.functions.Action

class HistoryClearTask(val manager: HistoryManager) : Action {
    override fun run() {
        manager.database.delete("history", null, null)
        manager.pendingListeners.forEach { it() }
    }

}
