/*
 * Closes the host activity when the back key is released over a NoTabsDialog.
 */
package app.proxy.dialog

import android.content.DialogInterface
import android.view.KeyEvent

class BackKeyListener(private val dialogFragment: NoTabsDialog) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false
        }
        // Both down and up events reach this listener, so acting only on release finishes the
        // activity once per press. A null event also returns false here.
        if (event?.action != KeyEvent.ACTION_UP) {
            return false
        }
        val activity = dialogFragment.getActivityOrNull()
        if (activity != null) {
            activity.finish()
        }
        // Returns true even when no activity is attached, so the dialog's own back handling never
        // runs.
        return true
    }
}
