/*
 * Shows DownloadItem rows in a list whose ad rows are mixed in by AdListAdapter, using an ad unit
 * read from string resources. Each bind fills in the name, details and icon. It then attaches new
 * click and long-click listener objects that call back into this adapter's onItemClick and
 * onItemLongClick.
 */
package app.home.list

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.download.db.DownloadItem
import com.evtefen.antiblokirproxy.unblockwebsitefree.R

internal class DownloadListAdapter(
	private val activity: Activity, private val downloadList: ArrayList<DownloadItem>,
	internal val onItemClick: (DownloadItem) -> Unit,
	internal val onItemLongClick: (DownloadItem) -> Unit)
: AdListAdapter<DownloadItem, RecyclerView.ViewHolder>(activity, downloadList, adInterval = 10, minItemsForAds = 2) {

	override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val downloadViewHolder = holder as DownloadViewHolder
		// Snaps drawable state so a recycled row shows no leftover pressed or ripple animation
		// from its previous item.
		holder.itemView.jumpDrawablesToCurrentState()
		
		val download = downloadList[position]
		
		downloadViewHolder.fileName.setText(download.name)
		downloadViewHolder.fileDetails.setText(download.details)
		downloadViewHolder.fileIcon.setImageDrawable(download.icon)
		
		// New listeners are attached on every bind, so a recycled row reports the item it now
		// shows, not the one it held before.
		holder.itemView.setOnClickListener(DownloadClickListener(this, download))
		holder.itemView.setOnLongClickListener(DownloadLongClickListener(this, download))
	}
	
	override fun getAdUnitId(): String {
		return activity.getString(R.string.download_advanced_ad_unit_id)
	}
	
	override fun createItemViewHolder(parent: ViewGroup, itemType: Int): RecyclerView.ViewHolder {
		val itemView = layoutInflater.inflate(R.layout.layout_download_list_item, parent, false)
		return DownloadViewHolder(itemView)
	}
		
	private class DownloadViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
		internal val fileIcon : AppCompatImageView = itemView.findViewById(R.id.file_icon)
		internal val fileName : TextView = itemView.findViewById(R.id.file_name)
		internal val fileDetails: TextView = itemView.findViewById(R.id.file_details)
	}
	
}
