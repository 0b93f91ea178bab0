/*
 * Shows up to ten history entries, one per host, in a five-column grid that never scrolls itself,
 * and hides a progress bar once the grid is filled. The layout and grid are set up in init.
 * showFrequentlyVisited then groups the given list by host and sorts each group with
 * HistoryComparator. It takes the first entry of each group and passes at most ten of them to a
 * new FrequentlyVisitedAdapter. Which ten are kept follows the HashMap's iteration order, not the
 * order of the input list.
 */
package com.evtefen.antiblokirproxy.unblockwebsitefree.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.search.list.FrequentlyVisitedAdapter
import app.ui.ids.ViewIds
import app.browser.core.main.comparator.HistoryComparator
import app.history.ui.HistoryItem
import project.browser.core.main.utils.UrlUtils
import com.evtefen.antiblokirproxy.unblockwebsitefree.R
import java.util.Collections

class FrequentlyVisitedView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.autoCompleteTextViewStyle) : LinearLayout(context, attrs, defStyleAttr) {

    private val recyclerView: RecyclerView
    /**
     * Only assigned by showFrequentlyVisited, and replaced with a new adapter on each call.
     */
    private lateinit var tabsAdapter: FrequentlyVisitedAdapter
    private val progressBar: ProgressBar

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.frequently_visitied_layout, this, true)
        recyclerView = findViewById(ViewIds.frequently_visited_recyclerview)
        progressBar = findViewById(ViewIds.progress)
        // Both scroll directions are switched off, so the grid lays out all its rows inside the
        // parent; ten items fill two rows of five.
        val gridLayoutManager = object : GridLayoutManager(context, 5) {
            override fun canScrollVertically(): Boolean {
                return false
            }

            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        recyclerView.layoutManager = gridLayoutManager
    }

    fun showFrequentlyVisited(list: List<HistoryItem>, isIncognito: Boolean, onItemClicked: Function2<HistoryItem, Int, Unit>) {
        val context = getContext()
        // Group the history entries by host, then keep the first entry of each sorted group (at most 10)
        val frequentItemMap = HashMap<String, ArrayList<HistoryItem>>()
        for (item in list) {
            // Entries whose URLs share a host end up in the same list.
            val baseUrl = UrlUtils.hostOf(item.url)
            if (frequentItemMap.containsKey(baseUrl)) {
                frequentItemMap[baseUrl]?.add(item)
            } else {
                val tempList = ArrayList<HistoryItem>()
                tempList.add(item)
                frequentItemMap[baseUrl] = tempList
            }
        }
        val result = ArrayList<HistoryItem>()
        for ((key, value) in frequentItemMap) {
            // Sorts the group in place; value[0] cannot be out of range because a group is only
            // created together with its first item.
            Collections.sort(value, HistoryComparator())
            result.add(value[0])
        }
        // For example, 14 hosts give 10 items, while 3 hosts give 3.
        val maxItemToShow = if (result.size < 10) result.size else 10
        val completeList = ArrayList<HistoryItem>(maxItemToShow)
        for (index in 0 until maxItemToShow) {
            completeList.add(result[index])
        }
        tabsAdapter = FrequentlyVisitedAdapter(context, completeList, onItemClicked, isIncognito)
        recyclerView.adapter = tabsAdapter
        // Also runs for an empty input, which gives an empty adapter with the progress bar gone.
        progressBar.visibility = View.GONE
    }
}
