/*
 * Shared listener that ignores clicks and replaces a row's earlier listener.
 */
package app.home.list

import android.view.View

object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {}
}
