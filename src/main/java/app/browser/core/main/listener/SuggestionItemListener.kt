package app.browser.core.main.listener

import app.history.ui.HistoryItem
import com.evtefen.antiblokirproxy.unblockwebsitefree.view.SuggestionResultsList

/** A tapped suggestion row: handed to the list's [SuggestionResultsList.onSuggestionClicked]. */
class SuggestionItemListener(private val list: SuggestionResultsList) : (HistoryItem) -> Unit {
    override fun invoke(item: HistoryItem) {
        // Only forwards the tapped row; the list decides what the tap does.
        list.onSuggestionClicked(item)
    }
}
