/*
 * Lays out grouped history entries as one flat list. Each group in groups becomes a header row
 * followed by its items, with an ad row after the 2nd item overall and after every 10th item after
 * that, plus an optional progress row at the end. recalculateItemCount, getItemViewType and
 * onBindViewHolder each rebuild this layout by walking groups in insertion order, so they must
 * follow the same ad rule. Binding the progress row requests more data through
 * loadCompletedListener, and header and item binding cast to String, HistoryItem and
 * HistoryAdapter.
 */
package app.home.list

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.search.list.HistoryAdapter
import app.search.list.HistoryClickListener
import app.search.list.HistoryLongClickListener
import app.history.ui.HistoryItem
import app.utils.TimeFormatter
import com.evtefen.antiblokirproxy.unblockwebsitefree.R
import com.evtefen.antiblokirproxy.unblockwebsitefree.view.ads.InListAdvancedAdView

abstract class GroupedListAdapter<HeaderModel: Any, ObjectModel: Any> protected constructor(
	context: Context, data: List<ObjectModel>, private val loadCompletedListener: (onLoadCompleted: (success: Boolean) -> Unit) -> Unit
): RecyclerView.Adapter<RecyclerView.ViewHolder>()
{

	// View holders.
	protected inner class HeaderViewHolder internal constructor(itemView: View): RecyclerView.ViewHolder(itemView)

	protected val inflater : LayoutInflater

	/**
	 * The insertion order of this map is the on-screen order of the groups.
	 */
	val groups = LinkedHashMap<HeaderModel, ArrayList<ObjectModel>>()

	/**
	 * Holds the ad views created in onCreateViewHolder, so destroyAds can release their native
	 * ads.
	 */
	private val inListAds = ArrayList<InListAdvancedAdView>()

	private var itemCount : Int = 0

	/**
	 * The number of items before the first ad row; after that, an ad follows every 10 items.
	 */
	private val firstPageSize = 2
	
	protected var isLoading = false
	
	var showProgress = true
	
	abstract fun loadItems(list: List<ObjectModel>)
	
	/**
	 * loadItems runs inside this constructor, before any subclass property initializers, so an
	 * override can rely only on what this class has already set up.
	 */
	init {
		inflater = LayoutInflater.from(context) // Create an inflater.
		
		// Load list.
		loadItems(data)
		
		recalculateItemCount() // Update item count.
	}
	
	override fun getItemCount(): Int {
		return itemCount
	}
	
	fun destroyAds() {
		for(adView in inListAds) {
			adView.currentUnifiedNativeAd?.destroy()
		}
	}
	
	fun recalculateItemCount() {
		var headers = 0
		var itemCount = 0
		for(group in groups.keys) { // Calculate number of groups and total number of items.
			headers++ // Add a header.
			itemCount += groups[group]!!.size // Add list size.
		}
		
		// Rows = items + progress + headers + ads. Example: 25 items in 3 groups with progress
		// shown gives 25 + 1 + 3 + 23 / 10 (2) + 1 = 32, with ads after items 2, 12 and 22. Under
		// 2 items the division truncates to 0, so no ad is counted.
		this.itemCount = itemCount + (if(showProgress) 1 else 0) + headers + (itemCount - firstPageSize) / 10 +
				if(itemCount >= firstPageSize) 1 else 0
	}
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		var holder : RecyclerView.ViewHolder
		// Types are 1 history row, 2 header, 3 progress and 4 ad; getItemViewType must return the
		// same numbers.
		when(viewType) {
			2 -> holder = HistoryAdapter.HistoryHeaderHolder(inflater.inflate(R.layout.layout_history_header, parent, false))
			3 -> {
				val context = parent.context
				val progressBar = ProgressBar(context)
				progressBar.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
				holder = HeaderViewHolder(progressBar)
			}
			// An ad starts loading when its holder is created, so binding an ad row does nothing.
			4 -> {
				holder = ItemListAdapter.AdViewHolder(inflater.inflate(R.layout.layout_ads_view_holder, parent, false)) // Inflate an ad layout.
				holder.adView.loadAd(parent.context.getString(R.string.history_advanced_ad_unit_id)) // Load ad into the layout.
				inListAds.add(holder.adView) // Save ad view in the list.
			}
			else -> holder = HistoryAdapter.TabHolder(
				inflater.inflate(
					R.layout.layout_recently_visited_item,
					parent, false
				)
			)
		}
		
		return holder
	}
	
	override fun getItemViewType(position: Int): Int {
		// When shown, the progress row is always the last position and is checked before the group
		// walk.
		if(showProgress && position == itemCount - 1) return 3
		
		// groupsIndex is the row being walked and totalIndex the items seen across all groups.
		// Example with a first group of 3: row 0 is the header, rows 1 and 2 are items, row 3 is
		// an ad and row 4 is an item.
		var groupsIndex = 0
		var totalIndex = 0
		for (headerModel in groups.keys) {
			if (position == groupsIndex) { return 2 }
			groupsIndex++
			
			val group = groups[headerModel]!!
			for(objModel in group) {
				if (position == groupsIndex) { return 1 }
				totalIndex++
				groupsIndex++
				
				if(totalIndex == firstPageSize
					|| (totalIndex > 0 && (totalIndex - firstPageSize) % 10 == 0)) {
					// After item 2, 12, 22 and so on an ad row follows; if it is not the requested
					// row, it is stepped over.
					if(position == groupsIndex) { return 4 }
					else { groupsIndex++ }
				}
			}
		}
		
		return 1
	}
	
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		var itemType = 1
		
		// Recomputes the type from the position with the same walk as getItemViewType.
		if(showProgress && position == itemCount - 1) itemType = 3
		else {
			var groupsIndex = 0
			var totalIndex = 0
			
			typeSearch@ for (headerModel in groups.keys) {
				if (position == groupsIndex) {
					itemType = 2
					break
				}
				groupsIndex++
				
				val group = groups[headerModel]!!
				for (objModel in group) {
					if (position == groupsIndex) {
						itemType = 1
						break@typeSearch
					}
					groupsIndex++
					totalIndex++
					
					if(totalIndex == firstPageSize || (totalIndex > 0 && (totalIndex - firstPageSize) % 10 == 0)) {
						if(position == groupsIndex) {
							itemType = 4
							break@typeSearch
						}
						groupsIndex++
					}
				}
			}
		}
		
		when(itemType) {
			2 -> {
				// Find current header and calculate corresponding lists.
				var groupsIndex = 0
				var totalIndex = 0
				var headerModel : HeaderModel? = null
				
				for(header in groups.keys) {
					// A header's row is the number of headers and items before it plus the ads
					// before it. Example with a first group of 3: the second header is at 4 + 1 /
					// 10 + 1 = 5.
					if(position == totalIndex + (groupsIndex - firstPageSize) / 10 + if(groupsIndex >= firstPageSize) 1 else 0) { // Check for the header position.
						headerModel = header // Get header data.
						break // Exit from the for loop.
					}
					totalIndex++
					
					val list = groups[header]!! // Get a list of a group.
					val listSize = list.size // Get list size.
					
					groupsIndex += listSize
					totalIndex += listSize
				}

				// Headers must be Strings here; any other HeaderModel fails this cast.
				val text = headerModel!! as String
				
				val itemViewHolder = holder as HistoryAdapter.HistoryHeaderHolder
				itemViewHolder.headerView.text = text
				val padding = itemViewHolder.headerView.paddingLeft
				
				val top: Int
				// Only row 0 gets a 16dp top inset; the others are set to 0 because holders are
				// recycled.
				if(position == 0) {
					top = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).toInt()
				}
				else {
					top = 0
				}
				
				itemViewHolder.headerView.setPadding(padding, top, itemViewHolder.headerView.paddingRight, itemViewHolder.headerView.paddingBottom)
				
			}
			3 -> {
				// Reaching the progress row triggers the next load. The isLoading flag stops a second
				// request while the first is still running.
				if(!isLoading && !groups.isEmpty()) {
					isLoading = true // Set 'data loading' flag.
					
					// On failure the progress row is removed, so while showProgress stays false no
					// bind triggers another load; on success only isLoading is cleared here.
					loadCompletedListener { loadSuccess ->
						if(!loadSuccess) {
							if(showProgress) {
								showProgress = false
								
								// Recalculate item count.
								recalculateItemCount()
								
								// The new count is the removed progress row's old position.
								notifyItemRemoved(itemCount)
							}
						}
						
						isLoading = false
					} // Load history, then reset 'data loading' flag.
				}
			}
			4 -> { }
			else -> {
				// Find current history model and calculate corresponding lists.
				var groupsIndex = 0 // Set start position to 0 (the first position).
				var totalIndex = 0
				var historyItem : HistoryItem? = null
				itemSearch@ for(key in groups.keys) {
					// This counts the headers up to and including this group's.
					groupsIndex++
					
					val list = groups[key]!!
					
					for (i in list.indices) {
						// The row of item i = headers so far + items in earlier groups + i + ads
						// before it. Example for the third item of the first group: 1 + 0 + 2 + 0
						// / 10 + 1 = 4, which the next line maps back to list index 4 - 0 - 0 - 1
						// - 1 = 2.
						if (position == groupsIndex + totalIndex + i + (totalIndex + i - firstPageSize) / 10 + if(totalIndex + i >= firstPageSize) 1 else 0) {
							historyItem = list[position - totalIndex - (totalIndex - firstPageSize + i) / 10 - (if(totalIndex + i >= firstPageSize) 1 else 0) - groupsIndex] as HistoryItem
							break@itemSearch
						}
					}
					
					totalIndex += list.size
				}

				val item = historyItem!!
				// Item rows need this adapter to be a HistoryAdapter; the cast fails otherwise.
				val historyAdapter = this as HistoryAdapter
				val itemViewHolder = holder as HistoryAdapter.TabHolder
				itemViewHolder.titleView.text = item.title
				
				if(item.url.isEmpty()) {
					itemViewHolder.linkView.text = ""
				}
				else {
					itemViewHolder.linkView.text = item.url
				}

				itemViewHolder.timeView.text = TimeFormatter.format(item.time, true)
				
				if(historyAdapter.showFavicons) {
					itemViewHolder.faviconView.setImageBitmap(item.favicon)
				}
				else {
					itemViewHolder.faviconView.visibility = View.GONE
				}
				
				itemViewHolder.itemView.setOnClickListener(HistoryClickListener(historyAdapter, item))
				itemViewHolder.itemView.setOnLongClickListener(HistoryLongClickListener(historyAdapter, item))
			}
		}
	}
}
