/*
 * Shows HistoryItem entries, either pages or folders, as tab-style rows, with ad rows supplied by
 * AdListAdapter from a bookmark ad unit string. Taps and delete presses go through
 * HistoryItemClickListener to the click and delete callbacks. Long presses are handled by the
 * holder itself, which first converts its adapter position to an index in items. Binding picks the
 * favicon, the themed page icon or the folder icon, and sets the visibility of the link and delete
 * button on every bind.
 */
package app.home.list

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.history.ui.HistoryItem
import app.ui.common.FaviconLoader
import app.utils.ThemeUtils
import com.evtefen.antiblokirproxy.unblockwebsitefree.R

/**
 * Items start empty and are supplied through AdListAdapter, which mixes ads into the list using an
 * adInterval of 10 and a minItemsForAds of 2.
 */
internal class TabListAdapter(
	private val activity: Activity,
	private val onItemLongClickListener: (item: HistoryItem) -> Boolean,
	onItemClickListener: (item: HistoryItem) -> Unit,
	onDeleteClickListener: (item: HistoryItem) -> Unit,
	isDarkTheme: Boolean
) : AdListAdapter<HistoryItem, RecyclerView.ViewHolder>(
	activity,
	ArrayList(),
	adInterval = 10,
	minItemsForAds = 2
) {
	
	/**
	 * Action 0 calls the delete callback and 1 the item callback; any other value does nothing.
	 */
	private class HistoryItemClickListener internal constructor(
		private val action: Int,
		private val adapter: TabListAdapter,
		private val item: HistoryItem
	)
		: View.OnClickListener
	{
		override fun onClick(view: View) {
			when(action) {
				0 -> adapter.onDeleteClickListener(item)
				1 -> adapter.onItemClickListener(item)
			}
		}
	}
	
	private class TabViewHolder internal constructor(
		itemView: View,
		private val adapter: TabListAdapter,
		private val onItemLongClickListener: (item: HistoryItem) -> Boolean
	)
		: RecyclerView.ViewHolder(itemView), View.OnLongClickListener
	{
		internal val favicon : ImageView = itemView.findViewById(R.id.faviconTab)
		internal val titleText : TextView = itemView.findViewById(R.id.tab_title_tv)
		internal val linkText : TextView? = itemView.findViewById(R.id.tab_link_tv)
		
		internal val deleteButton : ImageButton = itemView.findViewById(R.id.deleteButton)
		
		private val itemBackground : LinearLayout = itemView.findViewById(R.id.tab_item_background)
		
		init {
			// Both the inner background and the row itself report long presses, so a press
			// anywhere on the row reaches onLongClick.
			itemBackground.setOnLongClickListener(this)
			itemView.setOnLongClickListener(this)
		}
		
		override fun onLongClick(v: View): Boolean {
			// The adapter position includes ad rows, so toItemPosition maps it to an index in
			// items. NO_POSITION means the holder is being laid out or removed. In that case
			// the press is not consumed.
			val pos = adapterPosition
			if(pos != RecyclerView.NO_POSITION) {
				val item = adapter.items[adapter.toItemPosition(pos)]
				return onItemLongClickListener(item)
			}
			return false
		}
		
	}
	
	private val onItemClickListener: (HistoryItem) -> Unit
	private val onDeleteClickListener: (HistoryItem) -> Unit
	/**
	 * Themed placeholder icons are loaded once at construction rather than on each bind.
	 */
	private var webpageIcon: Bitmap
	private var folderIcon : Bitmap
	
	init {
		this.onItemClickListener = onItemClickListener
		this.onDeleteClickListener = onDeleteClickListener
		webpageIcon = ThemeUtils.loadIcon(activity, R.drawable.ic_webpage, isDarkTheme)
		folderIcon = ThemeUtils.loadIcon(activity, R.drawable.ic_folder, isDarkTheme)
	}
	
	override fun createItemViewHolder(parent: ViewGroup, itemType: Int): RecyclerView.ViewHolder {
		val itemView = layoutInflater.inflate(R.layout.layout_tab_list_item, parent, false)
		return TabViewHolder(itemView, this, onItemLongClickListener)
	}
	
	override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val tabViewHolder = holder as TabViewHolder
		holder.itemView.jumpDrawablesToCurrentState()
		
		// The position given here already indexes items directly. The long-click path converts
		// its position itself.
		val item = items[position]
		
		tabViewHolder.titleText.setText(item.title)
		
		// Visibility is set in both branches because a recycled holder may have last shown the
		// other kind of item.
		if(!item.isFolder) {
			tabViewHolder.linkText?.setText(item.url)
			tabViewHolder.linkText?.setVisibility(View.VISIBLE)
			
			var favicon = item.favicon
			if(favicon == null) {
				tabViewHolder.favicon.setImageBitmap(webpageIcon)

				val url = item.url
				
				// Tagging the view with the URL hash marks which page it shows; the loaded bitmap
				// is applied only if the tag still matches.
				tabViewHolder.favicon.setTag(url.hashCode())
				
				favicon = FaviconLoader.getInstance().loadFavicon(holder.itemView.context, url)
				
				val tag = tabViewHolder.favicon.getTag()
				// Without a favicon the generic page icon stays.
				if(favicon != null && tag != null && tag == url.hashCode()) {
					tabViewHolder.favicon.setImageBitmap(favicon)
				}

				// Caches the result on the item so later binds skip loading; a null result stays
				// null, and loading is tried again on the next bind.
				item.favicon = favicon
			}
			else {
				tabViewHolder.favicon.setImageBitmap(favicon)
			}
			
			tabViewHolder.deleteButton.setVisibility(View.VISIBLE)
			tabViewHolder.deleteButton.setOnClickListener(HistoryItemClickListener(0, this, item))
		}
		else {
			tabViewHolder.favicon.setImageBitmap(folderIcon)
			
			tabViewHolder.linkText?.setVisibility(View.GONE)
			
			// INVISIBLE, unlike GONE, keeps the button's space in the layout; no delete listener
			// is set for folders.
			tabViewHolder.deleteButton.setVisibility(View.INVISIBLE)
		}
		
		tabViewHolder.itemView.setOnClickListener(HistoryItemClickListener(1, this, item))
	}
	
	override fun getAdUnitId(): String {
		return activity.getString(R.string.bookmark_advanced_ad_unit_id)
	}
}
