/*
 * Shows a list of HistoryItem entries, each row holding a title and an icon resource, and hands
 * the bound entry to onItemClicked when a row is tapped. The backing list is exposed as mutable
 * through items, and the adapter never notifies itself, so callers that change it must call
 * RecyclerView's notify methods afterwards. Rows are inflated from one layout, and each holder
 * caches its two child views.
 */
package app.home.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.history.ui.HistoryItem
import com.evtefen.antiblokirproxy.unblockwebsitefree.R

/**
 * Adapter for the [RecyclerView] list of suggestions.
 */
class SuggestionAdapter internal constructor(context: Context,
                                             var onItemClicked: (HistoryItem) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val suggestions: ArrayList<HistoryItem> = ArrayList()
    /**
     * Returns the backing ArrayList itself, not a copy, so edits through items change what
     * getItemCount and onBindViewHolder see.
     */
    val items: MutableList<HistoryItem> get() = suggestions
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getItemCount(): Int = suggestions.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SuggestionHolder).let {
            val entry = suggestions[position]
            it.titleView.text = entry.title
            // The listener is replaced on every bind so that a recycled row reports the entry now
            // bound to it, not the one it showed before.
            it.itemView.setOnClickListener {
                onItemClicked(entry)
            }
            it.iconView.setImageResource(entry.iconRes)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SuggestionHolder(inflater.inflate(R.layout.layout_suggestion_list_item, parent, false))
    }

    internal class SuggestionHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Views are looked up once when the holder is created, so binding does not search the view
         * tree again.
         */
        val titleView: TextView = view.findViewById(R.id.suggestion_text)
        val iconView: AppCompatImageView = view.findViewById(R.id.suggestion_image)
    }

}
