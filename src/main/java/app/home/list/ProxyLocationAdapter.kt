/*
 * Shows proxy locations with unlocked ones first; each locked one shows either a countdown or a
 * premium button. loadUnlockTimes sorts locations in place and then reads one saved unlock time
 * per location, keyed by host, so lastUnlockTimes matches adapter positions. init and refresh run
 * it before any binding. onBindViewHolder picks a row state from isLocked and isLockActive and
 * passes the first two states to bindTimer. Clicks reach the caller's callbacks through the
 * listener classes.
 */
package app.home.list

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.ids.prefs.PreferenceHolder
import com.gauravbhola.ripplepulsebackground.RipplePulseLayout
import com.evtefen.antiblokirproxy.unblockwebsitefree.R
import com.evtefen.antiblokirproxy.unblockwebsitefree.model.ProxyLocation
import java.util.Collections
import java.util.Comparator

class ProxyLocationAdapter(private var context: Context, private var locations: ArrayList<ProxyLocation>,
                           var selectedLocation: ProxyLocation, private var useWhiteText: Boolean,
                           var onLocationClicked: (location: ProxyLocation) -> Unit,
                           var onPremiumClicked: (location: ProxyLocation) -> Unit):
        RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    private val inflater = LayoutInflater.from(context)
    /**
     * Saved unlock times in epoch milliseconds, at the same index as locations; 0 when none is
     * stored.
     */
    private var lastUnlockTimes = ArrayList<Long>()
    private var tabBackground: Drawable = ContextCompat.getDrawable(context, R.drawable.tab_item_background)!!

    init {
        loadUnlockTimes()
    }

    override fun getItemCount(): Int {
        return locations.size
    }

    /**
     * Loading may reorder locations, so every row is redrawn.
     */
    fun refresh() {
        loadUnlockTimes()
        notifyDataSetChanged()
    }

    /**
     * The sort must come first, because lastUnlockTimes is filled in list order and read by
     * position. PreferenceHolder.preferences must already be set, or the !! throws.
     */
    fun loadUnlockTimes() {
        lastUnlockTimes = ArrayList()
        Collections.sort(locations, LocationComparator())
        for (location in locations) {
            lastUnlockTimes.add(PreferenceHolder.preferences!!.getLong(location.host, 0))
        }
    }

    /**
     * remaining is the milliseconds left. It is ignored for unlocked locations, which
     * onBindViewHolder passes as -1.
     */
    fun bindTimer(holder: LocationViewHolder, location: ProxyLocation, remaining: Long) {
        holder.premiumButton.visibility = View.INVISIBLE
        holder.lockImage.visibility = View.INVISIBLE

        if (!location.isLocked) {
            holder.remainingTimeLayout.visibility = View.INVISIBLE
            holder.activeProgress.visibility = View.INVISIBLE
            holder.inactiveProgress.visibility = View.INVISIBLE
            holder.freeText.visibility = View.VISIBLE
        } else {
            holder.freeText.visibility = View.INVISIBLE
            holder.remainingTimeLayout.visibility = View.VISIBLE
            // For example, 125000 gives "2m 5s", 45000 gives "45s", and anything under 1000,
            // negative values included, gives "0s".
            holder.remainingText.text = if (remaining < 1000) "0s" else if (remaining < 60 * 1000)
                "${remaining / 1000}s" else "${(remaining / 1000) / 60}m " +
                    "${(remaining / 1000) % 60}s"

            // Only the selected location uses the active bar, and each branch hides the other bar
            // for recycled views.
            if (location == selectedLocation) {
                holder.activeProgress.visibility = View.VISIBLE
                holder.inactiveProgress.visibility = View.INVISIBLE
                // The bar fills as time runs out: with a max of 600000 and 150000 left, progress
                // is 450000.
                holder.activeProgress.progress = holder.activeProgress.max - remaining.toInt()
            } else {
                holder.inactiveProgress.visibility = View.VISIBLE
                holder.activeProgress.visibility = View.INVISIBLE
                holder.inactiveProgress.progress = holder.inactiveProgress.max - remaining.toInt()
            }
        }

        // Only a selected unlocked row gets the tab background; every other row is reset to
        // transparent.
        if (location == selectedLocation && !location.isLocked) {
            holder.itemView.background = tabBackground
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT)
        }

        holder.itemView.setOnClickListener(LocationClickListener(this, location))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.layout_location_list_item, parent, false)
        return LocationViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates LocationViewHolder.
        val holder = viewHolder as LocationViewHolder
        val item = locations[position]
        holder.locationImage.setImageResource(item.category)
        holder.locationName.setText(item.priority)
        if (useWhiteText) {
            holder.locationName.setTextColor(Color.WHITE)
        }
        // Stopping the ripple on other rows keeps a recycled view from carrying it over.
        if (item == selectedLocation) {
            holder.ripplePulse.startRippleAnimation()
        } else {
            holder.ripplePulse.stopRippleAnimation()
        }

        val lastUnlockTime = lastUnlockTimes[position]
        if (!item.isLocked) {
            bindTimer(holder, item, -1)
        } else if (!item.isLockActive()) {
            // This is the time left in a 600000 ms window that starts at the saved unlock.
            // Unlocked 240000 ms ago leaves 360000. With no saved time (0), the result is far
            // below zero and shows as "0s".
            val remainingTime = (1000 * 60 * 10L) - (System.currentTimeMillis() - lastUnlockTime)
            bindTimer(holder, item, remainingTime)
        } else {
            // Only the premium button and lock icon show, and the row itself ignores clicks.
            holder.remainingTimeLayout.visibility = View.INVISIBLE
            holder.premiumButton.visibility = View.VISIBLE
            holder.lockImage.visibility = View.VISIBLE
            holder.freeText.visibility = View.INVISIBLE
            holder.activeProgress.visibility = View.INVISIBLE
            holder.inactiveProgress.visibility = View.INVISIBLE
            // A locked location is never shown as selected, even on a recycled row.
            holder.itemView.setBackgroundColor(Color.TRANSPARENT)
            holder.premiumButton.setOnClickListener(PremiumClickListener(this, item))
            holder.itemView.setOnClickListener(NoOpClickListener)
        }
    }

    /**
     * Both bars share the 600000 ms maximum of the countdown window in onBindViewHolder.
     */
    class LocationViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        var locationImage: AppCompatImageView = view.findViewById(R.id.location_image)
        var locationName: TextView = view.findViewById(R.id.location_name)
        var premiumButton: LinearLayout = view.findViewById(R.id.premium_button)
        var remainingTimeLayout: LinearLayout = view.findViewById(R.id.remaining_time_layout)
        var remainingText: TextView = view.findViewById(R.id.remaining_text_view)
        var activeProgress: ProgressBar = view.findViewById(R.id.active_time_progress)
        var inactiveProgress: ProgressBar = view.findViewById(R.id.inactive_time_progress)
        var freeText: TextView = view.findViewById(R.id.free_tv)
        var lockImage: AppCompatImageView = view.findViewById(R.id.lock_image)
        var ripplePulse: RipplePulseLayout = view.findViewById(R.id.layout_ripplepulse)

        init {
            activeProgress.max = 1000 * 60 * 10
            inactiveProgress.max = 1000 * 60 * 10
        }
    }

    /**
     * Puts unlocked locations before locked ones. Two of the same kind compare equal, so a stable
     * sort keeps their order.
     */
    class LocationComparator: Comparator<ProxyLocation> {
        override fun compare(o1: ProxyLocation?, o2: ProxyLocation?): Int {
            return if (o1?.isLocked!! && !o2?.isLocked!!) {1}
            else if (!o1.isLocked && o2?.isLocked!!) {-1}
            else 0
        }

    }
}
