package app.proxy.dialog

import android.view.View

/**
 * A [android.view.View.OnClickListener] that simply runs the specified
 * function when the associated view is clicked.
 */
internal class ActionClickListener(
    private val action: () -> Unit
) : View.OnClickListener {
    /**
     * The clicked view is ignored; only the action runs.
     */
    override fun onClick(v: View?) {
        action.invoke()
    }
}
