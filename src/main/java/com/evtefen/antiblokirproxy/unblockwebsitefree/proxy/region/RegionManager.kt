package com.evtefen.antiblokirproxy.unblockwebsitefree.proxy.region

import android.content.Context
import com.evtefen.antiblokirproxy.unblockwebsitefree.R

/**
 * The regions that ship with the app (values resource `proxy_regions`): each one a record of flag
 * drawable, name string, host, port and locked. This manager keeps what the user sees of a region
 * (flag, name, locked); ConfigManager reads where it connects.
 */
class RegionManager private constructor() {

    /** One shipped region; [record] is its values record, read by ConfigManager for host and port. */
    class Region(val flag: Int, val name: Int, val locked: Boolean, val record: Int)

    @Volatile
    private var loaded: List<Region>? = null

    val regions: List<Region>
        get() = loaded ?: emptyList()

    @Synchronized
    fun init(context: Context): RegionManager {
        // Resources are read only once; later calls return at once, whatever context they pass.
        if (loaded != null) return this
        val result = ArrayList<Region>()
        val list = context.resources.obtainTypedArray(R.array.proxy_regions)
        try {
            for (i in 0 until list.length()) {
                val record = list.getResourceId(i, 0)
                // An entry that is not a record reference is skipped.
                if (record == 0) continue
                val fields = context.resources.obtainTypedArray(record)
                try {
                    // Fields: 0 is the flag, 1 the name and 4 locked. A missing locked field
                    // counts as locked.
                    result.add(Region(fields.getResourceId(0, 0), fields.getResourceId(1, 0), fields.getBoolean(4, true), record))
                } finally {
                    fields.recycle()
                }
            }
        } finally {
            list.recycle()
        }
        // Set only once the list is complete; @Volatile lets readers on other threads see it
        // without the lock.
        loaded = result
        return this
    }

    companion object {
        private val instance = RegionManager()

        @JvmStatic
        fun getInstance(): RegionManager = instance
    }
}
