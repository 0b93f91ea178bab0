/*
 * Lists history suggestions for a query in a vertical RecyclerView, and acts as the HistoryAdapter
 * for its own HistoryPresenter. search first clears the presenter and the shown items, then asks
 * the presenter to fetch. addItems appends each batch it is given to the end of the
 * SuggestionAdapter's list.
 */
package com.evtefen.antiblokirproxy.unblockwebsitefree.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.list.SuggestionAdapter
import app.browser.core.main.search.HistoryAdapter
import app.history.ui.HistoryItem
import app.browser.core.main.presenter.HistoryPresenter
import app.browser.core.main.listener.SuggestionItemListener
import com.evtefen.antiblokirproxy.unblockwebsitefree.R

class SuggestionResultsList @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyles: Int = 0
) : RelativeLayout(context, attributeSet, defStyles), HistoryAdapter {

    /**
     * Created while the view is being constructed, with this view passed as its HistoryAdapter.
     */
    private val suggestionFetcher = HistoryPresenter(this, context)
    private val suggestionsAdapter: SuggestionAdapter
    private val recyclerView: RecyclerView
    /**
     * Must be assigned before it is read; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onSuggestionClicked: ((HistoryItem) -> Unit)

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_suggestion_list, this, true)
        recyclerView = findViewById<RecyclerView>(R.id.suggestion_list)
        // The item listener is given this view, not the click callback.
        suggestionsAdapter =
            SuggestionAdapter(context, SuggestionItemListener(this))
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = suggestionsAdapter
    }

    /**
     * Resets the presenter as well as the list, then redraws the whole list because every item is
     * removed.
     */
    override fun clear() {
        suggestionFetcher.clear()
        suggestionsAdapter.items.clear()
        suggestionsAdapter.notifyDataSetChanged()
    }

    /**
     * Appends after the current items, and kind is not used. For example, 3 existing items plus 4
     * new ones report an insert at positions 3 to 6.
     */
    override fun addItems(suggestions: List<HistoryItem>, kind: Int) {
        val lastIndex = suggestionsAdapter.items.size
        suggestionsAdapter.items.addAll(suggestions)
        suggestionsAdapter.notifyItemRangeInserted(lastIndex, suggestions.size)
    }

    fun search(query: String) {
        // Clearing first keeps results from the previous query out of the new list.
        clear()
        suggestionFetcher.fetch(query)
    }
}
