package app.search.list

import android.view.View

/** No Operation Click Listener. */
object NoOpClickListener : View.OnClickListener {
    /**
     * Does nothing, so one shared instance can serve every view.
     */
    override fun onClick(view: View) {}
}
