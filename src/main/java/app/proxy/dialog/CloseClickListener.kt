package app.proxy.dialog

import android.view.View

/**
 * A [android.view.View.OnClickListener] that simply closes the associated [dialog]
 */
internal class CloseClickListener(
    private val dialog: BaseProxyDialog
) : View.OnClickListener {
    /**
     * Delegates to onCloseClicked so subclasses can override closing.
     */
    override fun onClick(v: View?) {
        dialog.onCloseClicked()
    }
}
