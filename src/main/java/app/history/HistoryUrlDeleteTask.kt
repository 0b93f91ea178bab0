/*
 * Deletes the history row whose stored url equals the given string exactly.
 */
package app.history

import io.reactivex.functions.Action

class HistoryUrlDeleteTask(val manager: HistoryManager, val url: String) : Action {
    override fun run() {
        manager.database.delete("history", "url = ?", arrayOf(url))
    }

}
