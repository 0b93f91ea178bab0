/*
 * Groups history items by calendar day into the inherited groups map of GroupedListAdapter, which
 * also receives the list and the load callback. loadItems gives each item the key "Today",
 * "Yesterday", or its date formatted as an abbreviated month, two-digit day and year in the
 * default locale. Items with the same key keep their input order. Two holder types are declared:
 * one for an entry row and one for a date header.
 */
package app.search.list

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.home.list.GroupedListAdapter
import app.history.ui.HistoryItem
import com.evtefen.antiblokirproxy.unblockwebsitefree.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class HistoryAdapter(context: Context,
                     list: List<HistoryItem>,
                     private val relativeDates: Boolean,
                     val onItemClicked: (HistoryItem) -> Unit,
                     val onItemLongClick: (HistoryItem) -> Unit,
                     loadCompletedListener: ((isLoaded: Boolean) -> Unit) -> Unit) : GroupedListAdapter<String, HistoryItem>(context, list, loadCompletedListener) {
    /** Rows show each site's favicon beside its title. */
    val showFavicons = true

    /**
     * A new "now" Calendar is taken for each item, and the timestamp is read in the default time
     * zone.
     */
    override fun loadItems(items: List<HistoryItem>) {
        // This is where we do all the grouping.
        items.forEach {
            val time = it.time

            val now = Calendar.getInstance()
            val timestamp = Calendar.getInstance().apply { timeInMillis = time }

            // Day, month and year are compared rather than the gap in milliseconds, so the
            // boundary is midnight, not 24 hours: an item from one minute before midnight is keyed
            // "Yesterday" once midnight has passed.
            val today = now[Calendar.DAY_OF_MONTH] == timestamp[Calendar.DAY_OF_MONTH]
                    && (now[Calendar.MONTH] == timestamp[Calendar.MONTH]
                    && now[Calendar.YEAR] == timestamp[Calendar.YEAR])

            // Adding -1 to DAY_OF_YEAR rolls back the month and year as needed, so on the first of
            // a month, yesterday matches the last day of the previous month.
            val previousDay = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) }
            val yesterday = (previousDay[Calendar.DAY_OF_MONTH] == timestamp[Calendar.DAY_OF_MONTH]
                    && previousDay[Calendar.MONTH] == timestamp[Calendar.MONTH]
                    && previousDay[Calendar.YEAR] == timestamp[Calendar.YEAR])

            // "Today" and "Yesterday" are fixed English keys, while older keys follow the default
            // locale's month names.
            val key = when {
                today -> "Today"
                yesterday -> "Yesterday"
                else -> SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(timestamp.time)
            }

            // A new list is created the first time a key is seen, and later items are appended to
            // it, which keeps their input order.
            if (groups.containsKey(key)) {
                // If the key exists, just add the current item to the array of values.
                groups[key]?.add(it)
            } else {
                // Otherwise, create a new array list and add it to that.
                groups[key] = arrayListOf<HistoryItem>().apply { add(it) }
            }
        }
    }

    /**
     * Caches the favicon, title, link and time views of an entry row, looked up once from
     * itemView.
     */
    class TabHolder(var view: View) : RecyclerView.ViewHolder(view) {
        val faviconView: ImageView = itemView.findViewById(R.id.faviconTab)
        var titleView: TextView = itemView.findViewById(R.id.tab_title_tv)
        var linkView: TextView = itemView.findViewById(R.id.tab_link_tv)
        var timeView: TextView = itemView.findViewById(R.id.time_tv)
    }

    /**
     * Caches the single text view that shows a group's date key.
     */
    class HistoryHeaderHolder(var view: View) : RecyclerView.ViewHolder(view) {
        var headerView: TextView = view.findViewById(R.id.history_header_tv)
    }


}
