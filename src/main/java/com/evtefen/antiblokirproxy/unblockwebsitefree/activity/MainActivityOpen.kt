package com.evtefen.antiblokirproxy.unblockwebsitefree.activity

import android.content.DialogInterface

/**
 * The "Open" button of a confirm dialog: runs [action].
 */
class MainActivityOpen(private val action: () -> Unit) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The button index is ignored, so the action always runs.
        action()
    }
}
