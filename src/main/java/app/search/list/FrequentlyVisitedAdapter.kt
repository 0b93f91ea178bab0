/*
 * Fills ten fixed slots from a list of HistoryItem links, which are sorted once with
 * HistoryComparator when the adapter is built. A slot with a link shows its title and favicon,
 * falling back to the launcher icon, and reports taps with the entry and 0. Slots past the end of
 * the list show the empty-string resource and ignore taps. showLabels goes to each holder, where
 * it decides whether the background view is tinted.
 */
package app.search.list

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.browser.core.main.comparator.HistoryComparator
import app.history.ui.HistoryItem
import com.evtefen.antiblokirproxy.unblockwebsitefree.R
import java.util.Collections

/**
 * An adapter for a [RecyclerView] of frequently accessed websites.
 */
class FrequentlyVisitedAdapter(context: Context,
                               private var links: List<HistoryItem>,
                               private val onItemClicked: (HistoryItem, Int) -> Unit,
                               private val showLabels: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Read from resources once in init, so binding an empty slot does no resource lookup.
     */
    private val emptyTitle: String

    /**
     * Collections.sort reorders the list that was passed in, in place, so the caller's list ends
     * up in display order too.
     */
    init {

        emptyTitle = context.getString(R.string.empty)

        // Sort the links for display.
        Collections.sort(links, HistoryComparator())
    }

    // Always a fixed number of slots; slots without a link show the empty title.
    override fun getItemCount(): Int = 10

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as FrequentlyVisitedHolder).let {
            when {
                // With 3 links, positions 0 to 2 bind entries and positions 3 to 9 show the empty
                // title; with more than 10 links, those from index 10 on are never shown.
                position >= links.size -> {
                    it.title.text = emptyTitle
                    it.iconView.setImageResource(R.mipmap.ic_launcher)
                    // The shared no-op listener overwrites any listener left from a link slot when
                    // this holder is recycled, so an empty slot cannot fire a previous entry's
                    // callback.
                    it.itemView.setOnClickListener(NoOpClickListener)
                }
                else -> {
                    val entry = links[position]
                    it.title.text = entry.title
                    val bitmap = entry.favicon
                    // A link may have no favicon; the launcher icon is set then, so a recycled
                    // view never keeps another link's bitmap.
                    if (bitmap != null) {
                        it.iconView.setImageBitmap(bitmap)
                    } else {
                        it.iconView.setImageResource(R.mipmap.ic_launcher)
                    }
                    it.itemView.setOnClickListener {
                        // The second argument is always 0 from this adapter.
                        onItemClicked(entry, 0)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FrequentlyVisitedHolder(inflater.inflate(R.layout.layout_frequently_visited_item, parent, false), showLabels)
    }

    /**
     * useBackground receives the adapter's showLabels value from onCreateViewHolder.
     */
    internal class FrequentlyVisitedHolder(var view: View, useBackground: Boolean) : RecyclerView.ViewHolder(view) {
        var iconView: ImageView = view.findViewById(R.id.link_icon)
        var backgroundView: ImageView = view.findViewById(R.id.link_background)
        var title: TextView = view.findViewById(R.id.link_title)

        init {
            view.run {
                when {
                    useBackground -> {
                        // With SRC_IN the colour replaces the image's pixels only where the image
                        // is opaque, so the background keeps its shape but takes a solid colour.
                        backgroundView.setColorFilter(ContextCompat.getColor(itemView.context,
                                R.color.dark_secondary_background), PorterDuff.Mode.SRC_IN)
                    }
                }
            }
        }
    }

}
